/*
 * Plays the true-or-false round in WordRealActivity under Robolectric against a fresh GameServer
 * and a newly registered device. Each test opens the round with the exact intent the home starts
 * from its 辨真伪 button. Answers are picked by checking which of the two options completes an idiom
 * listed in stubs/server/idioms.txt. Time is moved forward on the main looper to reach the delays
 * and the time limit. Dialogs are found by fragment tag, and results are checked against the
 * server's gold, stamina, finish counts and win and fail counts.
 */
package com.fenbelix.cyzqw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.ui.MainActivity;
import com.fenbelix.cyzqw.ui.word_new.WordRealActivity;
import com.fenbelix.cyzqw.ui.word_new.dialog.*;
import com.lzy.okgo.model.HttpParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import server.GameServer;

/** The true-or-false round played by taps against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JudgeRoundTest {
    private GameServer server;
    private GameServer.Device dev;
    private ActivityController<WordRealActivity> c;
    private List<String> idioms;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        dev = server.device(TestEnv.register());
        idioms = Files.readAllLines(Paths.get("stubs/server/idioms.txt"));
    }

    @After
    public void tearDown() {
        TestEnv.stop(server);
    }

    /** Taps 辨真伪 on the home once it has loaded; returns what it started (the home then goes to the back). */
    private Intent tapHome() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home's button starts the round only once the level configs are loaded and the app's
        // level matches the server's.
        TestEnv.waitFor(() -> BaseApplication.levelConfigs.size() > 0 && BaseApplication.level == dev.level);
        home.get().findViewById(R.id.iv_bzw).performClick();
        // The home is stopped before its started intent is read, as when it goes to the back; the
        // result is null when the home started nothing.
        home.pause().stop();
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private void open() {
        c = Robolectric.buildActivity(WordRealActivity.class, tapHome()).setup();
        // "0/16" shows that the round has loaded its 16 questions with none answered.
        TestEnv.waitFor(() -> "0/16".equals(text(R.id.tv_times)));
    }

    private String text(int id) {
        return ((TextView) c.get().findViewById(id)).getText().toString();
    }

    private static void later(Duration d) {
        // Pending tasks run first, then the main looper's clock moves on by d so delayed posts
        // come due.
        TestEnv.idle();
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private DialogFragment dlg(String tag) {
        return (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String dlgText(String tag, int id) {
        return ((TextView) dlg(tag).getView().findViewById(id)).getText().toString();
    }

    private void click(String tag, int id) {
        TestEnv.idle();
        dlg(tag).getView().findViewById(id).performClick();
        TestEnv.idle();
    }

    /** The idiom on screen with its gap filled by the given option. */
    private String filled(int option) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4}) {
            // The one empty character is the gap: with texts "A", "", "C", "D" and option text
            // "B", the result is "ABCD".
            s.append(text(id).isEmpty() ? text(option) : text(id));
        }
        return s.toString();
    }

    private int right() {
        // Assumes exactly one option completes a listed idiom; if tv5's does not, tv6 is taken as
        // right.
        return idioms.contains(filled(R.id.tv5)) ? R.id.tv5 : R.id.tv6;
    }

    private void play(int n) {
        for (int i = 0; i < n; i++) {
            c.get().findViewById(right()).performClick();
            // Two seconds let the round move on to the next question before the next tap.
            later(Duration.ofSeconds(2));
        }
    }

    /** Waits until every request sent so far has been answered (the app's requests go out one by one). */
    private void settle() {
        // A one-element array lets the lambda set the flag. The extra idiom/index post is answered
        // only after everything sent before it.
        boolean[] done = {false};
        OKGoUtils.excutePost(c.get(), "idiom/index", new HttpParams(), 1, r -> done[0] = true);
        TestEnv.waitFor(() -> done[0]);
    }

    @Test
    public void wrongTapShowsTheRightCharacter() {
        open();
        int r = right();
        // Taps the option that is not right.
        c.get().findViewById(r == R.id.tv5 ? R.id.tv6 : R.id.tv5).performClick();
        TestEnv.idle();
        // The wrong dialog under tag 23 shows the completed idiom and the right character, and the
        // counter stays at 0/16.
        assertEquals(filled(r), dlgText("23", R.id.tv_real_wrong_ques));
        assertEquals("正确答案：" + text(r), dlgText("23", R.id.tv_real_wrong_ans));
        assertEquals("0/16", text(R.id.tv_times));
    }

    @Test
    public void finishedRoundClaimShowsTheServersGold() {
        open();
        int gold = dev.gold;
        play(16);
        // Sixteen right answers bring the finish dialog under tag 25. Claiming replaces it, under
        // the same tag, with the gold dialog, whose figure is the server's real rise, and that
        // dialog's OK ends the activity.
        assertTrue(dlg("25") instanceof WordRealFinishDialog);
        click("25", R.id.tv_real_finish_lingqu);
        TestEnv.waitFor(() -> dlg("25") instanceof WordRealJinBiDialog);
        assertTrue(dev.gold > gold);
        assertEquals("+" + (dev.gold - gold) + "金币", dlgText("25", R.id.tv_real_jinbi_gold));
        click("25", R.id.tv_real_jinbi_ok);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void timeoutRestartsWithNewQuestionsAfterTheVideo() {
        open();
        play(1);
        int r = right();
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1)); // a frame a second: 10 minutes of endless animations run fast
        // Five minutes pass the time limit, and the timeout dialog under tag 45 names the answer
        // to the question that was open.
        later(Duration.ofMinutes(5));
        assertEquals("正确答案：" + text(r), dlgText("45", R.id.tv_real_chaoshi_ans));
        click("45", R.id.tv_real_chaoshi_restart);
        // Restarting after the video loads a new round at 0/16 and raises the server's count under
        // idiom_judge3 to 2.
        TestEnv.watchVideo(c);
        TestEnv.waitFor(() -> "0/16".equals(text(R.id.tv_times)));
        assertEquals(2, (int) dev.finish.get("idiom_judge3"));
        assertNull(dlg("45"));
        // The timer starts again with the new round, so another five minutes brings the timeout
        // back.
        later(Duration.ofMinutes(5));
        assertNotNull(dlg("45"));
    }

    @Test
    public void aDoubleTapAdvancesOnceAndATimeoutAwayWaitsForTheReturn() {
        open();
        int r = right();
        c.get().findViewById(r).performClick();
        // The second tap on the same option is ignored, so the counter reads 1/16.
        c.get().findViewById(r).performClick();
        later(Duration.ofSeconds(2));
        assertEquals("1/16", text(R.id.tv_times));
        c.pause().stop();
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
        // A timeout while the activity is stopped shows nothing until the activity returns; then
        // the timeout dialog appears for the current question.
        later(Duration.ofMinutes(5));
        assertNull(dlg("45"));
        c.restart().start().resume();
        TestEnv.idle();
        assertEquals("正确答案：" + text(right()), dlgText("45", R.id.tv_real_chaoshi_ans));
    }

    @Test
    public void leavingEarlyReportsFailureOnce() {
        open();
        // The home icon opens the exit dialog under tag 35. Leaving finishes the activity, and
        // after destroy exactly one failure is reported.
        c.get().findViewById(R.id.iv_home).performClick();
        click("35", R.id.tv_real_exit_leave);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        settle();
        assertEquals(1, dev.judgeFails);
    }

    @Test
    public void noTriesLeftTheHomeRefuses() {
        // With the count under idiom_judge3 at 3, the home starts nothing and shows the no-tries
        // toast.
        dev.finish.put("idiom_judge3", 3);
        assertNull(tapHome());
        assertEquals("今日答题次数已用完，明天再来!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondWinGivesStaminaAndLeavingReportsNoFailure() {
        // With one earlier win, finishing pays 1 stamina instead of gold, through the dialog under
        // tag 29, and leaving afterwards reports no failure.
        dev.judgeWins = 1;
        open();
        int gold = dev.gold, stamina = dev.stamina;
        play(16);
        click("25", R.id.tv_real_finish_lingqu);
        TestEnv.waitFor(() -> dlg("29") instanceof WordRealTiliiDialog);
        assertEquals(stamina + 1, dev.stamina);
        assertEquals(gold, dev.gold);
        click("29", R.id.tv_real_tili_ok);
        c.pause().stop().destroy();
        settle();
        assertEquals(0, dev.judgeFails);
    }

    @Test
    public void stayingKeepsTheRoundAndTheBackArrowStillReportsFailure() {
        open();
        TestEnv.idle();
        // The back key sent to the first fragment's view opens the exit dialog. Staying closes it
        // without reporting, while the back arrow later still reports one failure on destroy.
        c.get().getSupportFragmentManager().getFragments().get(0).getView()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click("35", R.id.tv_real_exit_stay);
        settle();
        assertNull(dlg("35"));
        assertFalse(c.get().isFinishing());
        assertEquals(0, dev.judgeFails);
        c.get().findViewById(R.id.iv_back).performClick();
        c.pause().stop().destroy();
        settle();
        assertEquals(1, dev.judgeFails);
    }

    @Test
    public void videoHintMarksTheNextWrongOptionOnce() {
        open();
        int r = right();
        c.get().findViewById(r == R.id.tv5 ? R.id.tv6 : R.id.tv5).performClick();
        // The video hint from the wrong dialog marks the wrong option of the next question with
        // real_wrong2. One question later, both options have the plain background again.
        click("23", R.id.tv_real_wrong_video);
        TestEnv.watchVideo(c);
        play(1);
        int mark = right() == R.id.tv5 ? R.id.iv6 : R.id.iv5;
        assertEquals(R.drawable.real_wrong2, res(mark));
        play(1);
        assertEquals(R.drawable.word_bg_word, res(R.id.iv5));
        assertEquals(R.drawable.word_bg_word, res(R.id.iv6));
    }

    private int res(int iv) {
        // Compares drawables by the resource id they were created from.
        return shadowOf(((ImageView) c.get().findViewById(iv)).getDrawable()).getCreatedFromResId();
    }
}
