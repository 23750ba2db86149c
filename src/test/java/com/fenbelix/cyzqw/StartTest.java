/*
 * Follows the app's launch path against GameServer, with native graphics on so the home screen can
 * be drawn into a bitmap. launch() taps FirstActivity and then builds each started screen in turn
 * with TestEnv.follow. It waits for the splash to start its next screen once the server answers.
 * On a new device it also passes the reward screen. The tests check what the home shows, and that
 * a stopped server leaves the splash in place.
 */
package com.fenbelix.cyzqw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelix.cyzqw.ui.FirstActivity;
import com.fenbelix.cyzqw.ui.MainActivity;
import com.fenbelix.cyzqw.ui.NewUserRewardActivity;
import com.fenbelix.cyzqw.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import server.GameServer;

/** The start: FirstActivity → SplashActivity → (new device) NewUserRewardActivity → MainActivity's home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private GameServer server;

    @Before
    public void setUp() {
        // Resets the app's statics and points it at a new server before each test.
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stop(server);
    }

    /** Launches FirstActivity as the launcher does and follows each screen it opens until the home. */
    static Activity launch(boolean newDevice) {
        FirstActivity first = TestEnv.start(FirstActivity.class);
        first.findViewById(R.id.view_first).performClick();
        Activity splash = TestEnv.follow(first);
        assertTrue(splash instanceof SplashActivity);
        Activity[] next = new Activity[1];
        // The array cell lets the lambda keep the activity it built. follow returns null until the
        // splash has started something, so polling it is harmless.
        TestEnv.waitFor(() -> (next[0] = TestEnv.follow(splash)) != null);
        if (newDevice) {
            assertTrue(next[0] instanceof NewUserRewardActivity);
            next[0].findViewById(R.id.tv_go_earn).performClick();
            next[0] = TestEnv.follow(next[0]);
        }
        assertTrue(next[0] instanceof MainActivity);
        Activity home = next[0];
        // The level label holds a space only once it reads "Lv.N name", that is, after the
        // server's data arrived.
        TestEnv.waitFor(() -> text(home, R.id.tv_shengji).contains(" "));
        return home;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newDeviceGoesHomeThroughTheRewardAndASecondStartStraightHome() throws Exception {
        Activity home = launch(true);
        // A fresh device shows 10 in tv_tili_num, a money balance of 0 and level 1.
        assertEquals("10", text(home, R.id.tv_tili_num));
        assertEquals("0", text(home, R.id.tv_money1));
        assertEquals("Lv.1 " + BaseApplication.levelConfigs.get(1).getName(), text(home, R.id.tv_shengji));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_login).getVisibility());
        show(home);

        // Resets isNew and expects it still 0 after a second start on the same server:
        // launch(false) asserts the splash goes straight to MainActivity.
        BaseApplication.isNew = 0;
        launch(false);
        assertEquals(0, BaseApplication.isNew);
    }

    @Test
    public void aDeadServerToastsAndTheSplashStays() {
        // Stopped before the splash is built, so its first request fails.
        server.stop();
        Activity splash = TestEnv.start(SplashActivity.class);
        TestEnv.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // The splash starts nothing and does not finish, so the player can stay on it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** Prints what the home screen shows and saves a picture of it to target/home.png. */
    private static void show(Activity home) throws Exception {
        StringBuilder sb = new StringBuilder("Home screen shows:");
        collect(home.getWindow().getDecorView(), sb);
        System.out.println(sb);
        View root = home.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the write fails if target does not
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, StringBuilder sb) {
        // An invisible or gone view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Text is added in depth-first tree order, each non-empty label in brackets.
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
