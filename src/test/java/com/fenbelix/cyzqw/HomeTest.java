/*
 * Drives the home screen (MainActivity) under Robolectric against a GameServer started fresh for
 * each test. One device is registered in setUp, and its token names the device that every
 * assertion reads through dev(). Each test taps views, waits with TestEnv.waitFor for the app's
 * asynchronous replies, and finds dialogs by fragment tag. It then checks the screen text together
 * with the server's record of gold, stamina, cash, transfers and finish counts. The later tests
 * cover the sign-in gates, limits and lifecycle paths that the main flows depend on.
 */
package com.fenbelix.cyzqw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.ui.MainActivity;
import com.fenbelix.cyzqw.ui.mine.LoginActivity;
import com.fenbelix.cyzqw.util.BackgroundMusic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.GameServer;

/** The home screen's jobs, tapped through on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private GameServer server;
    private String token;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
        token = TestEnv.register();
        // Robolectric's shadow player can only prepare a data source that has media info
        // registered, so the bgm resource URI gets a 2000 ms duration and no preparation delay.
        // Without this, the home's background music would never report playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.fenbelix.cyzqw/" + R.raw.bgm),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void tearDown() {
        // Stopping the server after every test keeps one test's device state from leaking into the
        // next.
        TestEnv.stop(server);
    }

    /**
     * Looked up on every call, so assertions see the server's latest values for this device.
     */
    private GameServer.Device dev() {
        return server.device(token);
    }

    /** The home, built as a controller (videos need it), once its first load has arrived. */
    private static ActivityController<MainActivity> home() {
        // setup() takes the activity through create, start and resume. The controller is returned
        // so tests can pause and resume the home and play videos on it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The level text starts with "Lv.1 " only once the first server load has filled it in, so
        // later taps act on loaded data.
        TestEnv.waitFor(() -> text(c.get(), R.id.tv_shengji).startsWith("Lv.1 "));
        return c;
    }

    private static void signIn() {
        TestEnv.start(LoginActivity.class).findViewById(R.id.tv_login_go).performClick();
        TestEnv.waitFor(() -> BaseApplication.isLogin);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(DialogFragment d, int id) {
        return ((TextView) d.getView().findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestEnv.idle();
    }

    private static void tap(DialogFragment d, int id) {
        d.getView().findViewById(id).performClick();
        TestEnv.idle();
    }

    /** The dialog shown under tag, once it is up. */
    private static DialogFragment dialog(FragmentActivity a, String tag) {
        // Dialogs appear only after server replies and fragment commits, so the lookup waits
        // instead of reading the manager at once.
        TestEnv.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A text of the list's row at pos, once the row is laid out. */
    private static String row(RecyclerView rv, int pos, int id) {
        // findViewByPosition returns null until the row has been laid out.
        TestEnv.waitFor(() -> rv.getLayoutManager().findViewByPosition(pos) != null);
        return ((TextView) rv.getLayoutManager().findViewByPosition(pos).findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // showedToast matches any toast shown so far, not only the latest one.
        TestEnv.waitFor(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void signingInHidesTheLoginIcon() {
        MainActivity a = home().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_login).getVisibility());
        tap(a, R.id.iv_login);
        Activity login = TestEnv.follow(a);
        tap(login, R.id.tv_login_go);
        // The next screen starts only after the login request returns, so the test waits for that
        // intent before checking that the login screen finishes itself.
        TestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        Activity again = TestEnv.follow(login);
        TestEnv.waitFor(() -> again.findViewById(R.id.iv_login).getVisibility() == View.GONE);
        assertTrue(dev().isLogin);
    }

    @Test
    public void signingTodayPaysMarksTheDayAndOnlyOnce() {
        ActivityController<MainActivity> c = home();
        MainActivity a = c.get();
        tap(a, R.id.iv_qiandao);
        DialogFragment sign = dialog(a, "45");
        // A fresh device has signed 0 days, and today's sign pays 100.
        assertEquals("已签到0天，今日签到可得100金币", text(sign, R.id.tv_qd_tip));
        tap(sign, R.id.tv_qd_sign);
        assertEquals("+100金币", text(dialog(a, "44"), R.id.tv_qd3_gold));
        // Pausing and resuming the home makes it reload its numbers, which should now show the 100
        // gold.
        c.pause().resume();
        TestEnv.waitFor(() -> text(a, R.id.tv_money1).equals("100"));
        // Closing the reward dialog under tag 44 leads to the streak dialog under tag 49.
        tap(dialog(a, "44"), R.id.tv_qd3_ok);
        assertEquals("已连续签到1天", text(dialog(a, "49"), R.id.tv_qd2_days));
        tap(a, R.id.iv_qiandao);
        sign = dialog(a, "45");
        ImageView day1 = sign.getView().findViewById(R.id.iv_qd_day1);
        // The first day's icon switches to the signed drawable and the sign button disappears, so
        // today cannot pay twice; the server gold staying at 100 confirms this.
        assertEquals(R.drawable.home_sign_yes, shadowOf(day1.getDrawable()).getCreatedFromResId());
        assertEquals("已签到1天，今日已签到，明天再来吧", text(sign, R.id.tv_qd_tip));
        assertEquals(View.GONE, sign.getView().findViewById(R.id.tv_qd_sign).getVisibility());
        assertEquals(100, dev().gold);
    }

    @Test
    public void signingWithAVideoShowsWhatTheServerPaid() {
        ActivityController<MainActivity> c = home();
        MainActivity a = c.get();
        tap(a, R.id.iv_qiandao);
        // The double option goes through a video. The reward text must match the server's figure:
        // 200, which is twice the plain 100.
        tap(dialog(a, "45"), R.id.tv_qd_double);
        TestEnv.watchVideo(c);
        TestEnv.waitFor(() -> dev().signDays == 1);
        assertEquals("+" + dev().gold + "金币", text(dialog(a, "44"), R.id.tv_qd3_gold));
        assertEquals(200, dev().gold);
    }

    @Test
    public void theTreePaysUntilItsCountRunsOut() {
        ActivityController<MainActivity> c = home();
        MainActivity a = c.get();
        // Three paid taps; each one's "+N金币" must equal that round's real rise in the server's
        // gold.
        for (int i = 1; i <= 3; i++) {
            int before = dev().gold;
            tap(a, R.id.iv_tree_coin);
            DialogFragment tree = dialog(a, "39");
            TestEnv.watchVideo(c);
            assertEquals("+" + (dev().gold - before) + "金币", text(tree, R.id.tv_tree_gold));
            tap(tree, R.id.tv_tree_ok);
        }
        // After the third payout the coin icon turns invisible, yet a tap still answers with the
        // wait toast, and the server keeps its count under tree3 at 3.
        TestEnv.waitFor(() -> a.findViewById(R.id.iv_tree_coin).getVisibility() == View.INVISIBLE);
        tap(a, R.id.iv_tree_coin);
        toast("领取完了，请5分钟后再来吧~");
        assertEquals(3, (int) dev().finish.get("tree3"));
    }

    @Test
    public void theTreesReplyDuringTheVideoShowsItsRewardOnReturn() {
        ActivityController<MainActivity> c = home();
        MainActivity a = c.get();
        a.findViewById(R.id.iv_tree_coin).performClick();
        c.pause().stop(); // the video covers the home before the report's reply
        // The tree dialog is committed while the home is stopped, and it must actually be showing
        // once the home is back in front.
        DialogFragment tree = dialog(a, "39");
        c.restart().start().resume();
        TestEnv.idle();
        assertTrue(tree.getDialog().isShowing());
    }

    @Test
    public void theStaminaVideoRaisesStamina() {
        // Set before the home loads, so the first display shows 9.
        dev().stamina = 9;
        ActivityController<MainActivity> c = home();
        MainActivity a = c.get();
        tap(a, R.id.view_tili);
        DialogFragment tili = dialog(a, "32");
        assertEquals("当前体力：9", text(tili, R.id.tv_tili_dialog_num));
        tap(tili, R.id.tv_tili_dialog_video);
        TestEnv.watchVideo(c);
        // One video adds 2, taking stamina from 9 to 11.
        TestEnv.waitFor(() -> text(a, R.id.tv_tili_num).equals("11"));
        for (int i = 0; i < 100; i++) {
            TestEnv.idle(); // two seconds of the refill countdown
        }
        // At 11 the refill tip reads full, and the server agrees on 11.
        assertEquals("已满", text(a, R.id.tv_tili_tip));
        assertEquals(11, dev().stamina);
    }

    @Test
    public void aRedPacketWithdrawalSendsTheCashThenIsRefused() {
        // A withdrawal needs a signed-in device with a cash balance, here 60 cents.
        signIn();
        dev().cashCents = 60;
        MainActivity a = home().get();
        tap(a, R.id.tv_tixian2);
        DialogFragment hb = dialog(a, "16");
        assertEquals("0.60元", text(hb, R.id.tv_xjhb_money));
        tap(hb, R.id.tv_xjhb_tixian);
        // The dialog under tag 43 follows the withdrawal; the server balance drops to 0 and one
        // transfer of 60 cents is recorded.
        dialog(a, "43");
        assertEquals(0, dev().cashCents);
        assertEquals(60, dev().transfers.get(0).cents);
        tap(a, R.id.tv_tixian2);
        tap(dialog(a, "16"), R.id.tv_xjhb_tixian);
        // A second attempt with nothing left gets a toast and no new transfer.
        toast("暂无可提现的现金红包");
        assertEquals(1, dev().transfers.size());
    }

    @Test
    public void theLevelListShowsTheServersLevels() {
        MainActivity a = home().get();
        tap(a, R.id.iv_renwu);
        DialogFragment level = dialog(a, "45");
        assertEquals("Lv.1 童生", text(level, R.id.tv_guanjie_name));
        tap(level, R.id.tv_guanjie_go);
        Activity list = TestEnv.follow(a);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The level list holds 11 entries; row 2 shows a level name and its requirement.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("秀才", row(rv, 2, R.id.item_name));
        assertEquals("完成5轮挑战", row(rv, 2, R.id.item_gold));
    }

    @Test
    public void theRankListLoadsTwoPagesAndLastWeeksAwardIsClaimed() {
        signIn();
        MainActivity a = home().get();
        tap(a, R.id.iv_rank);
        tap(dialog(a, "41"), R.id.tv_rankn_go);
        FragmentActivity rank = (FragmentActivity) TestEnv.follow(a);
        RecyclerView rv = rank.findViewById(R.id.recyclerview);
        // The first page of the rank list brings 15 rows, and the signed-in player's own entry is
        // shown above the list.
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals("成语玩家1", text(rank, R.id.tv_eggrank_name));
        assertEquals("王小明", row(rv, 0, R.id.item_name));
        assertEquals("60000", row(rv, 0, R.id.item_gold));
        // Scrolling far past the end makes the list fetch its second page, bringing the total to
        // 30.
        rv.scrollBy(0, 100000);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 30);
        // The award dialog under tag 2 on the rank screen pays 3000 for last week's rank and is
        // removed after the claim.
        DialogFragment award = dialog(rank, "2");
        assertEquals("上周排名第1名", text(award, R.id.tv_rank_award_rank));
        tap(award, R.id.tv_rank_award_get);
        toast("领取成功，获得3000金币");
        assertEquals(3000, dev().gold);
        assertNull(rank.getSupportFragmentManager().findFragmentByTag("2"));
    }

    @Test
    public void theSoundButtonPausesAndResumesTheMusic() {
        MainActivity a = home().get();
        BackgroundMusic music = BackgroundMusic.getInstance(a);
        assertTrue(music.isBackgroundMusicPlaying());
        // Each tap on the sound icon toggles the shared player: first off, then on again.
        tap(a, R.id.iv_yinliang);
        assertFalse(music.isBackgroundMusicPlaying());
        tap(a, R.id.iv_yinliang);
        assertTrue(music.isBackgroundMusicPlaying());
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    public void signedOutTheRankAndRedPacketButtonsOpenSignIn() {
        MainActivity a = home().get();
        // getNextStartedActivity removes the intent it returns, so each pass of the loop checks
        // only the tap just made.
        for (int id : new int[]{R.id.iv_rank, R.id.tv_tixian2}) {
            tap(a, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Neither dialog that these buttons lead to is added while signed out.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("41"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("16"));
    }

    @Test
    public void outOfStaminaTheGiftComesOnceThenVideosUntilTheDailyLimit() {
        // With 0 stamina on the first load, the home offers the new-player gift by itself, under
        // tag 32.
        dev().stamina = 0;
        ActivityController<MainActivity> c = home();
        MainActivity a = c.get();
        DialogFragment gift = dialog(a, "32");
        assertEquals("新人体力礼包", text(gift, R.id.tv_tili_get_title));
        tap(gift, R.id.tv_tili_get_ok);
        // The gift gives 5 stamina and sets isNewGift to 1.
        TestEnv.waitFor(() -> text(a, R.id.tv_tili_num).equals("5"));
        assertEquals(1, BaseApplication.isNewGift);
        BaseApplication.isNewGift = 0; // the app restarts: the splash asks the server again
        TestEnv.register();
        dev().stamina = 0;
        // The server's count under idiom_extra3 is set to 4 before the home refreshes, and this
        // time no gift dialog appears on its own.
        dev().finish.put("idiom_extra3", 4);
        c.pause().resume();
        TestEnv.waitFor(() -> text(a, R.id.tv_tili_num).equals("0"));
        TestEnv.idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("32"));
        // Answering with 0 stamina opens the shortage dialog under the same tag 32, whose button
        // plays a video worth 2 stamina.
        tap(a, R.id.tv_dati);
        DialogFragment out = dialog(a, "32");
        assertEquals("体力不足", text(out, R.id.tv_tili_get_title));
        tap(out, R.id.tv_tili_get_ok);
        TestEnv.watchVideo(c);
        TestEnv.waitFor(() -> text(a, R.id.tv_tili_num).equals("2"));
        tap(a, R.id.view_tili);
        tap(dialog(a, "32"), R.id.tv_tili_dialog_video);
        // A further stamina video is refused with the daily-limit toast, and the server's stamina
        // stays at 2.
        TestEnv.watchVideo(c);
        toast("今日看视频加体力次数已用完，明天再来吧！");
        assertEquals(2, dev().stamina);
    }

    @Test
    public void aLevelPastTheLoadedConfigsShowsWithoutItsNameAndBothRoundsOpen() {
        dev().level = 11; // the stand-in's configs hold levels 0 to 10
        // Built directly because home() waits for a "Lv.1 " prefix, while this level shows only
        // "Lv.11" with no name.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> text(a, R.id.tv_shengji).equals("Lv.11"));
        tap(a, R.id.iv_bzw);
        // Both round buttons still open their screens, and the idiom round shows 4 items in
        // rv_word_mid.
        assertFalse(TestEnv.follow(a).isFinishing());
        tap(a, R.id.tv_dati);
        Activity idiomRound = TestEnv.follow(a);
        TestEnv.waitFor(() -> ((ViewGroup) idiomRound.findViewById(R.id.rv_word_mid)).getChildCount() == 4);
    }

    @Test
    public void theMusicStopsWhileTheHomeIsAwayAndComesBack() {
        ActivityController<MainActivity> c = home();
        BackgroundMusic music = BackgroundMusic.getInstance(c.get());
        // Pausing the home pauses the shared player, and resuming starts it again.
        c.pause();
        assertFalse(music.isBackgroundMusicPlaying());
        c.resume();
        assertTrue(music.isBackgroundMusicPlaying());
    }
}
