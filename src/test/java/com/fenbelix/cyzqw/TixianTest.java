/*
 * Tests TixianActivity against GameServer. setUp registers a device and seeds it as logged in,
 * with a nickname, a mobile number and 3000 cents. Each test may change those fields before open()
 * builds the screen and waits for the server's data to show. Withdrawals pass through two alert
 * dialogs and a reward video, and results appear in fragments found by tag. Each test checks both
 * the labels on screen and what the Device record holds afterwards.
 */
package com.fenbelix.cyzqw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.RewardVideoActivity;
import com.fenbelix.cyzqw.ui.mine.*;
import com.fenbelix.cyzqw.ui.note.MoneyDetailActivity;
import com.fenbelix.cyzqw.ui.word_new.TixianActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class TixianTest {
    GameServer server;
    GameServer.Device dev;
    ActivityController<TixianActivity> c;
    /**
     * The controller lets tests stop and restart the screen around videos and the phone-bind
     * screen.
     */
    TixianActivity a;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
        // The device exists only after register, so its fields are seeded afterwards. isLogin is
        // set after startServer, which resets it to false.
        dev = server.device(TestEnv.register());
        dev.isLogin = true;
        dev.nickname = "小张";
        dev.mobile = "13800138000";
        dev.moneyCents = 3000;
        BaseApplication.isLogin = true;
    }

    @After
    public void tearDown() {
        TestEnv.stop(server);
    }

    void open() {
        c = Robolectric.buildActivity(TixianActivity.class).setup();
        a = c.get();
        // The nickname shows only once the first server reply is applied, so later reads see
        // server data.
        TestEnv.waitFor(() -> text(a, R.id.tv_mine_name).equals("小张"));
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after the click so posted work, such as opening dialogs, has run.
        TestEnv.idle();
    }

    DialogFragment dialog(String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    View alert() {
        // Read again at each call: after tv_ok, the next call returns the second confirm dialog.
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    /** Taps the amount, both confirm dialogs' buttons, and waits for the server's answer. */
    void withdraw(int amountId, String shown, int centsLeft) {
        click(a.getWindow().getDecorView(), amountId);
        assertEquals(shown, ((TextView) alert().findViewById(R.id.tv_mon)).getText().toString());
        click(alert(), R.id.tv_ok);
        click(alert(), R.id.dialog_tixian_go);
        // Money is shown as yuan with two decimals, so 1000 cents must read "10.00". The video
        // starts only after the server has answered.
        TestEnv.waitFor(() -> text(a, R.id.tv_mine_account).equals(String.format("%d.%02d", centsLeft / 100, centsLeft % 100)));
        TestEnv.watchVideo(c);
        assertEquals(centsLeft, dev.moneyCents);
    }

    @Test
    public void signedInHomeOpensScreenWithNameBalanceAndCounters() {
        // Logged out on the server, with counters seeded, then registered again so the app's start
        // reads them.
        dev.isLogin = false;
        dev.finish.put("watch_video", 3);
        dev.finish.put("turntable3", 7);
        TestEnv.register();
        LoginActivity login = TestEnv.start(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.tv_login_go);
        TestEnv.waitFor(() -> login.isFinishing());
        Activity home = TestEnv.follow(login);
        click(home.getWindow().getDecorView(), R.id.tv_tixian1);
        Activity t = TestEnv.follow(home);
        assertTrue(t instanceof TixianActivity);
        // 3000 cents shows as "30.00".
        TestEnv.waitFor(() -> text(t, R.id.tv_mine_account).equals("30.00"));
        assertEquals("小张", text(t, R.id.tv_mine_name));
        assertEquals("观看激励视频次数(3/10)", text(t, R.id.tv_mine_dojob1));
        assertEquals("玩幸运转盘次数(7/60)", text(t, R.id.tv_mine_dojob2));
    }

    @Test
    public void videoTaskAdvancesByOnePerVideo() {
        open();
        for (int i = 1; i <= 2; i++) {
            click(a.getWindow().getDecorView(), R.id.tv_mine_finish1);
            // Each task round is a tap plus one video; the counter and the server's "watch_video"
            // both go up by one.
            TestEnv.watchVideo(c);
            String want = "观看激励视频次数(" + i + "/10)";
            TestEnv.waitFor(() -> text(a, R.id.tv_mine_dojob1).equals(want));
        }
        assertEquals(2, (int) dev.finish.get("watch_video"));
    }

    @Test
    public void withdrawal20GoesThroughDialogsAndVideoThenShowsResultAndDetails() {
        dev.moneyCents = 3037;
        open();
        withdraw(R.id.tv_mine_transfer2, "20.0元", 1037); // the balance left keeps its cents: 10.37
        TestEnv.waitFor(() -> dialog("8") != null && dialog("8").getView() != null);
        assertEquals("20.0元", ((TextView) dialog("8").getView().findViewById(R.id.tv_result_money)).getText().toString());
        click(dialog("8").getView(), R.id.tv_result_ok);
        assertNull(dialog("8"));
        for (int i = 0; i < 16; i++) {
            // Inserted at the front, so the withdrawal is now at the end of the list and the
            // 100-cent entry is first.
            dev.transfers.add(0, new GameServer.Transfer());
        }
        dev.transfers.get(0).cents = 100;
        click(a.getWindow().getDecorView(), R.id.tv_mine_detail);
        Activity detail = TestEnv.follow(a);
        assertTrue(detail instanceof MoneyDetailActivity);
        RecyclerView rv = detail.findViewById(R.id.rv_money_detail);
        TestEnv.waitFor(() -> rv.getChildCount() > 0);
        // The screen shows the list in reverse: the withdrawal comes first, and the 100-cent entry
        // is row 16 of 17.
        assertEquals("提现20.00元", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_money)).getText());
        assertEquals(17, rv.getAdapter().getItemCount());
        // Scrolls far enough that row 16 gets bound and can be read.
        rv.scrollBy(0, 100000);
        TestEnv.waitFor(() -> rv.getLayoutManager().findViewByPosition(16) != null);
        assertEquals("提现1.00元", ((TextView) rv.getLayoutManager().findViewByPosition(16).findViewById(R.id.tv_money)).getText());
    }

    @Test
    public void tooLowBalanceOpensTooLowDialog() {
        dev.moneyCents = 1999;
        open();
        TestEnv.waitFor(() -> text(a, R.id.tv_mine_account).equals("19.99"));
        click(a.getWindow().getDecorView(), R.id.tv_mine_transfer2);
        // 1999 cents is below the 20 yuan amount, so no confirm dialog opens; a dialog tagged "8"
        // opens instead, the same tag as the result dialog. The balance is left as it was.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(dialog("8").getView(), R.id.tv_more_game_ok);
        assertNull(dialog("8"));
        assertEquals(1999, dev.moneyCents);
    }

    @Test
    public void noMobileOpensBindScreenThenWithdrawalProceeds() {
        dev.mobile = "";
        open();
        TestEnv.waitFor(() -> text(a, R.id.tv_mine_account).equals("30.00"));
        click(a.getWindow().getDecorView(), R.id.tv_mine_transfer2);
        // Stops the screen as the bind screen takes over; it is restarted after binding.
        c.pause().stop();
        Activity bind = TestEnv.follow(a);
        assertTrue(bind instanceof PhoneBindActivity);
        EditText et = bind.findViewById(R.id.et_phone);
        click(bind.getWindow().getDecorView(), R.id.tv_bind);
        // Binding with an empty field only shows a toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        et.setText("13800138000");
        click(bind.getWindow().getDecorView(), R.id.tv_bind);
        TestEnv.waitFor(bind::isFinishing);
        assertEquals("13800138000", dev.mobile);
        c.restart().start().resume();
        // With the number bound, the same button now withdraws: 3000 cents minus 2000 leaves 1000.
        withdraw(R.id.tv_mine_transfer2, "20.0元", 1000);
    }

    @Test
    public void boxVideoAdds30Gold() {
        open();
        click(a.getWindow().getDecorView(), R.id.iv_box);
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        c.pause().stop();
        // Only creates the video screen; the test does not step it through further lifecycle
        // calls.
        Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(a).getNextStartedActivity()).create();
        TestEnv.waitFor(() -> dialog("13") != null); // the report's reply before the screen is back
        c.restart().start().resume();
        TestEnv.idle();
        assertTrue(dialog("13").getDialog().isShowing());
        // One box video pays 30 gold and counts once under "box".
        assertEquals(30, dev.gold);
        assertEquals(1, (int) dev.finish.get("box"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        open();
        View more = a.findViewById(R.id.view_mine_more);
        ScrollView sv = (ScrollView) more.getParent().getParent();
        Rect r = new Rect();
        // Scrolls until view_mine_more is fully visible: its visible rectangle is as tall as the
        // view.
        TestEnv.waitFor(() -> {
            sv.scrollBy(0, 100000); // the last row, 更多设置, is below the short window until scrolled to
            return more.getGlobalVisibleRect(r) && r.height() == more.getHeight();
        });
        // The first back plus tv_exit_stay keeps the screen; the second back plus tv_exit_leave
        // finishes it.
        for (int id : new int[]{R.id.tv_exit_stay, R.id.tv_exit_leave}) {
            assertFalse(a.isFinishing());
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            TestEnv.idle();
            click(dialog("6").getView(), id);
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void newPlayerNeeds3000GoldThenGetsGiftAndWithdraws03() {
        dev.moneyCents = 0;
        dev.gold = 1200;
        open();
        click(a.getWindow().getDecorView(), R.id.tv_mine_transfer4);
        // 1200 of the 3000 gold needed leaves 1800 to go.
        assertEquals("再赚1800金币即可提现0.3元", ((TextView) dialog("37").getView().findViewById(R.id.tv_not_money_tip)).getText());
        dev.gold = 3000;
        // After the gold is raised, the lifecycle cycle makes the screen fetch again; 3000 gold
        // turns into 30 cents, shown as "0.3" with no second decimal.
        c.pause().stop().restart().start().resume();
        TestEnv.waitFor(() -> text(a, R.id.tv_mine_account).equals("0.3"));
        assertEquals(30, dev.moneyCents);
        click(a.getWindow().getDecorView(), R.id.tv_mine_transfer4);
        click(dialog("39").getView(), R.id.tv_apply_ok);
        TestEnv.waitFor(() -> "提现0.3元已申请，余额0.00元".equals(ShadowToast.getTextOfLatestToast()));
        // The server marks the gift as used with newGift = 2, and the next refresh hides
        // tv_mine_transfer4.
        assertEquals(2, dev.newGift);
        c.pause().stop().restart().start().resume();
        TestEnv.waitFor(() -> a.findViewById(R.id.tv_mine_transfer4).getVisibility() == View.GONE);
    }

    @Test
    public void dailyLimitsTasksDoneUnlockOneYuanOnceAndBoxUsedUp() {
        // Both task counters are seeded at their limits, which makes tv_mine_finish2 available,
        // and the box at 5.
        dev.finish.put("watch_video", 10);
        dev.finish.put("turntable3", 60);
        dev.finish.put("box", 5);
        TestEnv.register();
        open();
        assertEquals("观看激励视频次数(10/10)", text(a, R.id.tv_mine_dojob1));
        // A 1 yuan withdrawal takes 3000 cents to 2900.
        withdraw(R.id.tv_mine_finish2, "1.0元", 2900);
        click(a.getWindow().getDecorView(), R.id.tv_mine_finish2);
        assertEquals("今日你已提现过啦，明天再来！", ShadowToast.getTextOfLatestToast());
        click(a.getWindow().getDecorView(), R.id.iv_box);
        assertEquals("今日次数已用完，明天再来吧！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
        // The second tap and the box tap only show toasts: no video starts, and the server holds
        // one transfer.
        assertEquals(1, dev.transfers.size());
    }
}
