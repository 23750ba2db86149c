/*
 * Drives LotteryActivity, the lucky wheel, against an in-process GameServer, and then drives
 * MyWebViewActivity. setUp starts the server and registers a device. wheel() seeds the device's
 * used-spin count and builds the screen. Tests then click views and move the main looper's clock
 * with clock(), and read outcomes from the fragments tagged "0" and "1". What the server recorded
 * is checked on the Device record after TestEnv.waitFor lets its replies arrive. The last tests
 * build MyWebViewActivity on their own through page().
 */
package com.fenbelix.cyzqw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenbelix.cyzqw.ui.MainActivity;
import com.fenbelix.cyzqw.ui.MyWebViewActivity;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;
import com.fenbelix.cyzqw.ui.earn.LotteryActivity;
import com.fenbelix.cyzqw.util.ShareManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.GameServer;

/** The lucky wheel and its reward dialogs, and the web page. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    private GameServer server;
    /**
     * The server's record for this test's token; tests seed it before a screen opens and read
     * gold, finish counts and doubleReports from it afterwards.
     */
    private GameServer.Device dev;
    /**
     * The controller is kept so tests can pause, stop, save and restart the wheel screen around
     * videos and state restores.
     */
    private ActivityController<LotteryActivity> c;
    private LotteryActivity w;

    @Before
    public void setUp() {
        // startServer must come before register: it points Constant.BASE_URL at this server and
        // resets the app's statics, so registering first would reach the wrong address.
        server = TestEnv.startServer();
        dev = server.device(TestEnv.register());
    }

    @After
    public void tearDown() {
        // Besides stopping the server, this removes every window left open, so the wheel's
        // animations do not ask for frames in the next test.
        TestEnv.stop(server);
    }

    /**
     * Moves the clock 20 ms through TestEnv.idle and then by ms, so clock(3000) advances 3020 ms
     * in all. The tests rely on this being long enough for a spin to stop.
     */
    private static void clock(long ms) {
        TestEnv.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Registers again after seeding, so the app's start runs once more and picks up the new count
     * before the screen is built. For example, wheel(37) leaves 63 of the 100 spins.
     */
    private void wheel(int spinsUsedOnServer) {
        dev.finish.put("turntable3", spinsUsedOnServer);
        TestEnv.register();
        c = Robolectric.buildActivity(LotteryActivity.class).setup();
        w = c.get();
        TestEnv.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Keeps only the digits of the label, so the label must hold no digits besides the count.
     */
    private int left() {
        return Integer.parseInt(text(w.getWindow().getDecorView(), R.id.tv_times).replaceAll("\\D", ""));
    }

    private static DefaultDialogFragment dialog(FragmentActivity a, String tag) {
        return (DefaultDialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private DefaultDialogFragment result() {
        // Gold ("0") is checked first, then the other reward ("1"); the result is null when
        // neither is open.
        return dialog(w, "0") != null ? dialog(w, "0") : dialog(w, "1");
    }

    private static void close(DefaultDialogFragment d) {
        // The dialog's view must already exist; a dialog not yet created makes getView() null
        // here.
        d.getView().findViewById(R.id.iv_dialog_close).performClick();
    }

    private void spin() {
        w.findViewById(R.id.iv_go).performClick();
    }

    /** Lets the wheel stop, closing each result but the wanted one (tag "0" gold, "1" cash) and spinning again. */
    private View spinTo(String tag) {
        // Each round moves 3000 ms, returns the wanted dialog's view if it is open, and otherwise
        // closes the result. It spins by hand only when iv_go is clickable, because closing can
        // already have started the next spin. After 40 rounds it gives up.
        for (int i = 0; i < 40; i++) {
            clock(3000);
            if (dialog(w, tag) != null) {
                return dialog(w, tag).getView();
            }
            close(result());
            TestEnv.idle();
            if (w.findViewById(R.id.iv_go).isClickable()) {
                spin();
            }
        }
        throw new AssertionError("the wheel never stopped on " + tag);
    }

    @Test
    public void theWheelShowsTheStoredSpinsLeft() {
        wheel(37);
        // 100 spins minus the 37 used gives 63, and the progress bar shows the used count.
        assertEquals(63, left());
        assertEquals(37, ((ProgressBar) w.findViewById(R.id.pb_liwu)).getProgress());
    }

    @Test
    public void aGoldResultReportsItAndClosingSpinsAgainOnlyWithAutoOn() {
        wheel(0);
        View go = w.findViewById(R.id.iv_go);
        spin();
        // iv_go stays unclickable while the wheel turns.
        assertFalse(go.isClickable());
        View gold = spinTo("0");
        // Drops the first character of the amount label, so "+25" gives 25.
        int g = Integer.parseInt(text(gold, R.id.tv_dialog_coin).substring(1));
        TestEnv.waitFor(() -> dev.gold == g);
        // The spins left once the gold spin is counted.
        int n = left();
        // The close icon is checked only after a further 3000 ms.
        clock(3000);
        assertEquals(View.VISIBLE, gold.findViewById(R.id.iv_dialog_close).getVisibility());
        gold.findViewById(R.id.iv_dialog_close).performClick();
        // Before view_auto is clicked, closing the result starts another spin at once: one spin
        // fewer, and iv_go disabled.
        assertEquals(n - 1, left());
        assertFalse(go.isClickable());

        // After the click, closing leaves the count unchanged and iv_go enabled, so only the
        // manual spin takes the count down to n - 2.
        w.findViewById(R.id.view_auto).performClick();
        clock(3000);
        close(result());
        assertEquals(n - 1, left());
        assertTrue(go.isClickable());
        spin();
        assertEquals(n - 2, left());
    }

    @Test
    public void theCashResultOpensTheWebPage() {
        wheel(0);
        spin();
        View cash = spinTo("1");
        // Waits until the server's used count matches the screen, for example 3 used when 97 are
        // left.
        TestEnv.waitFor(() -> dev.finish.get("turntable3") == 100 - left());
        // Clears earlier starts so the next started activity read below is the one the claim
        // button opened.
        shadowOf(w).clearNextStartedActivities();
        cash.findViewById(R.id.iv_dialog_lingqu).performClick();
        TestEnv.idle();
        assertNull(dialog(w, "1"));
        Intent page = shadowOf(w).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BaseApplication.banner_url, page.getStringExtra("url"));
    }

    @Test
    public void doublingThroughTheVideoReportsTwiceTheGold() {
        wheel(0);
        spin();
        View gold = spinTo("0");
        int g = Integer.parseInt(text(gold, R.id.tv_dialog_coin).substring(1));
        TestEnv.waitFor(() -> dev.gold == g);
        shadowOf(w).clearNextStartedActivities();
        // The doubled amount comes back in a new dialog tagged "1", the same tag the cash result
        // uses.
        gold.findViewById(R.id.tv_dialog_double).performClick();
        TestEnv.watchVideo(c);
        TestEnv.waitFor(() -> dev.doubleReports == 1);
        // g was paid at the stop and 2g more by the doubling, so the server holds 3g.
        assertEquals(3 * g, dev.gold);
        assertNull(dialog(w, "0"));
        assertEquals("+" + 2 * g, text(dialog(w, "1").getView(), R.id.tv_dialog_coin));
    }

    @Test
    public void doublingBeforeTheVideoHasLoadedDoublesNothing() {
        wheel(0);
        w.findViewById(R.id.view_auto).performClick();
        // View_auto is clicked first so that closing a result does not spin by itself; each round
        // then spins by hand.
        for (int i = 0; dialog(w, "0") == null && i < 40; i++) {
            TestEnv.idle();
            spin();
            // Stops 1 ms short of the wheel's stop, then runs queued tasks one by one, at most
            // 100, until a result dialog has a view. Nothing queued after that runs before the
            // double click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1);
            for (int t = 0; (result() == null || result().getView() == null) && t < 100; t++) {
                shadowOf(Looper.getMainLooper()).runOneTask(); // the wheel stops: the result opens, its video not yet loaded
            }
            if (dialog(w, "0") == null) {
                close(result());
            }
        }
        dialog(w, "0").getView().findViewById(R.id.tv_dialog_double).performClick();
        // The pause-to-resume cycle stands for a trip away and back; neither a doubled dialog nor
        // a server report may follow.
        c.pause().stop().restart().start().resume();
        TestEnv.idle();
        assertNull(dialog(w, "1"));
        assertEquals(0, dev.doubleReports);
    }

    @Test
    public void aRewardDialogTheSystemRestoresClosesAndPaysNothingTwice() {
        wheel(0);
        spin();
        int g = Integer.parseInt(text(spinTo("0"), R.id.tv_dialog_coin).substring(1));
        TestEnv.waitFor(() -> dev.gold == g);
        Bundle state = new Bundle();
        // Saves and destroys the screen while the gold dialog is open, then rebuilds it from that
        // saved state.
        c.pause().saveInstanceState(state).stop().destroy();
        c = Robolectric.buildActivity(LotteryActivity.class).setup(state);
        w = c.get();
        TestEnv.idle();
        // The restored gold dialog is gone rather than shown again.
        assertNull(dialog(w, "0"));
        int n = left();
        spin();
        clock(3000);
        // One spin after the restore is counted once: with n left, used becomes 100 - n + 1. For
        // example, n = 98 gives 3.
        TestEnv.waitFor(() -> dev.finish.get("turntable3") == 101 - n);
        assertNull(dev.finish.get("unknown"));
    }

    @Test
    public void theTwentySpinGiftOpensOnceTwentySpinsAreUsedAndOnlyOnce() {
        // Starting MainActivity makes the app store "0" under "jiangli2", which the gift check
        // reads.
        TestEnv.start(MainActivity.class);
        ShareManager sp = new ShareManager(RuntimeEnvironment.getApplication(), "user");
        TestEnv.waitFor(() -> sp.getShare("jiangli2").equals("0"));
        // With 19 spins used, the iv_liwu2 gift is not yet open.
        wheel(19);
        View gift = w.findViewById(R.id.iv_liwu2);
        gift.performClick();
        TestEnv.idle();
        assertNull(dialog(w, "0"));

        // View_auto is clicked so that closing the result below does not spin again, leaving the
        // used count at exactly 20.
        w.findViewById(R.id.view_auto).performClick();
        spin();
        clock(3000);
        close(result());
        TestEnv.waitFor(() -> dev.finish.get("turntable3") == 20);
        int before = dev.gold;
        gift.performClick();
        TestEnv.idle();
        View d = dialog(w, "0").getView();
        int g = Integer.parseInt(text(d, R.id.tv_dialog_coin).substring(1));
        TestEnv.waitFor(() -> dev.gold == before + g);
        // The server records the gift under "cumulative_times3".
        assertEquals(1, (int) dev.finish.get("cumulative_times3"));
        d.findViewById(R.id.iv_dialog_close).performClick();
        TestEnv.idle();
        gift.performClick();
        TestEnv.idle();
        assertNull(dialog(w, "0"));
        // A second tap opens nothing, and "1" is now stored under "jiangli2".
        assertEquals("1", sp.getShare("jiangli2"));
    }

    @Test
    public void theGiftOpensOnceAndClosingAGiftNeverSpins() {
        TestEnv.start(MainActivity.class);
        ShareManager sp = new ShareManager(RuntimeEnvironment.getApplication(), "user");
        TestEnv.waitFor(() -> sp.getShare("jiangli1").equals("0"));
        wheel(19);
        View gift = w.findViewById(R.id.iv_liwu1);
        gift.performClick();
        TestEnv.idle();
        close(dialog(w, "0"));
        TestEnv.idle();
        // Closing the iv_liwu1 gift starts no spin: 81 left from the 19 used.
        assertEquals(81, left());
        gift.performClick();
        TestEnv.idle();
        assertNull(dialog(w, "0"));

        spin();
        // The spin above makes 20 used, so iv_liwu2 opens while the wheel is still turning.
        w.findViewById(R.id.iv_liwu2).performClick();
        TestEnv.idle();
        close(dialog(w, "0"));
        clock(3000);
        assertEquals(80, left());
        // Closing that gift mid-spin neither spins again nor hides the result: it shows when the
        // wheel stops, with iv_go disabled.
        assertFalse(w.findViewById(R.id.iv_go).isClickable());
        assertTrue(result().isVisible());
    }

    @Test
    public void autoGoesOnAfterTheFifthSpinsVideoAndAfterADoubledReward() {
        wheel(4);
        spin();
        clock(3000); // the spin that leaves 95 plays the video; its result shows on return
        TestEnv.watchVideo(c);
        close(result());
        TestEnv.idle();
        // Closing the result after the video started one more spin by itself: 94 left.
        assertEquals(94, left());
        // With automatic spinning on, each close starts the next spin, so this loop never clicks
        // iv_go.
        for (int i = 0; dialog(w, "0") == null && i < 40; i++) {
            clock(3000);
            if (dialog(w, "0") == null) {
                close(result());
                TestEnv.idle();
            }
        }
        int n = left();
        shadowOf(w).clearNextStartedActivities();
        dialog(w, "0").getView().findViewById(R.id.tv_dialog_double).performClick();
        TestEnv.watchVideo(c);
        dialog(w, "1").getView().findViewById(R.id.tv_dialog_double).performClick();
        // The double button on the doubled dialog starts one more spin: n - 1.
        assertEquals(n - 1, left());
    }

    @Test
    public void theLastSpinStopsAutoAndThenAToastSaysTheSpinsAreUsedUp() {
        wheel(99);
        spin();
        clock(3000);
        close(result());
        TestEnv.idle();
        assertEquals(0, left());
        // With 99 used, the last spin leaves 0, and the app stores "100" under "lottery".
        assertEquals("100", new ShareManager(w, "user").getShare("lottery"));
        // After the last spin, iv_go is clickable again instead of spinning on its own.
        assertTrue(w.findViewById(R.id.iv_go).isClickable());
        spin();
        assertEquals("次数已经用完啦！", ShadowToast.getTextOfLatestToast());
        // The tap after that only shows the toast; 3000 ms later the count is still 0 and no
        // result opened.
        clock(3000);
        assertEquals(0, left());
        assertNull(dialog(w, "0"));
        assertNull(dialog(w, "1"));
    }

    @Test
    public void theRulesOpenAndClose() {
        wheel(0);
        w.findViewById(R.id.iv_huodongguize).performClick();
        AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tv_cancel).performClick();
        assertFalse(rules.isShowing());
    }

    private static MyWebViewActivity page() {
        // Builds the page with the same "url" extra that the cash result's claim button sends.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class).putExtra("url", BaseApplication.banner_url);
        return Robolectric.buildActivity(MyWebViewActivity.class, i).setup().get();
    }

    @Test
    public void theWebPageLoadsTheStandInsPage() {
        MyWebViewActivity page = page();
        WebView web = page.findViewById(R.id.web);
        // banner_url was set by TestEnv.startServer from this server's port.
        assertEquals(Constant.BASE_URL + "banner.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // With activity checks on, starting an activity that no installed app can handle throws,
        // so this override must return without crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A URL with a non-http scheme is taken over by the client, which returns true, instead of
        // being loaded by the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        page.findViewById(R.id.toolbar_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The download the page starts calls the page's setDo(false) when it completes. */
    @Test
    public void aPageDownloadAsksForStorageAndRunsOneAtATime() {
        MyWebViewActivity page = page();
        DownloadListener dl = shadowOf((WebView) page.findViewById(R.id.web)).getDownloadListener();
        Runnable start = () -> dl.onDownloadStart(Constant.BASE_URL + "app.apk", "", "", "application/vnd.android.package-archive", 0);
        start.run();
        // Without the storage permission, the first start only asks for it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.run();
        assertEquals("开始下载应用...在任务栏可以查看", ShadowToast.getTextOfLatestToast());
        start.run();
        // A start while a download is running shows the busy toast and queues nothing more, so the
        // DownloadManager still holds one request.
        assertEquals("正在下载，请稍等", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        page.getApplicationContext().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        TestEnv.idle();
        // After the completion broadcast, a new start queues a second request.
        start.run();
        assertEquals("开始下载应用...在任务栏可以查看", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(dm).getRequestCount());
    }
}
