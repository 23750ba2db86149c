/*
 * Plays the idiom round end to end under Robolectric by tapping real views, then checks both the
 * screen and the GameServer's record for the registered device. Each test starts a server in
 * setUp, registers a device, and stops the server in tearDown. play() opens the home screen, waits
 * for its values, taps 答题 and builds the WordActivity it starts. After that, candidates are
 * clicked with pick(), whose right or wrong choice is decided by idioms.txt. Dialogs are found by
 * fragment tag after the looper idles, so each dialog check follows the tap that opens it.
 */
package com.fenbelix.cyzqw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenbelix.cyzqw.pojo.Leiji;
import com.fenbelix.cyzqw.ui.MainActivity;
import com.fenbelix.cyzqw.ui.adapter.LeijiAdapter;
import com.fenbelix.cyzqw.ui.dialogfragment.WordLeijiDialog;
import com.fenbelix.cyzqw.ui.word_new.WordActivity;
import com.fenbelix.cyzqw.ui.word_new.dialog.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import server.GameServer;

/** The idiom round (WordActivity/WordFragment) played by taps from the home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WordRoundTest {
    /**
     * Some tests write fields of dev (rounds, accumulatedTimes) before play(), and the assertions
     * read stamina, gold, cashCents and level from it afterwards.
     */
    GameServer server;
    GameServer.Device dev;
    ActivityController<MainActivity> home;
    /**
     * Replaced whenever a test builds a new WordActivity from a started intent; after a recreate,
     * round.get() returns the new activity.
     */
    ActivityController<WordActivity> round;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
        dev = server.device(TestEnv.register());
        // A static field, so each test sets it again before any activity is built.
        BaseApplication.isNew = 0;
    }

    @After
    public void tearDown() {
        TestEnv.stop(server);
    }

    /** Opens the home, waits for its values, taps 答题 and builds the round it starts. */
    void play() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The tap waits until level configs are loaded and the app's level matches the device's,
        // so the home screen acts on the server's values.
        TestEnv.waitFor(() -> BaseApplication.levelConfigs.size() > 0 && BaseApplication.level == dev.level);
        home.get().findViewById(R.id.tv_dati).performClick();
        // Taking the started intent removes it from the shadow's queue, so a later call returns
        // the next activity started.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), next.getComponent().getClassName());
        // The home screen is paused and stopped as it would be behind the round; one test later
        // restarts it.
        home.pause().stop();
        round = Robolectric.buildActivity(WordActivity.class, next).setup();
    }

    void waitQuestion() {
        // A question counts as ready only once all 4 idiom cells and all 8 candidate cells are
        // laid out.
        TestEnv.waitFor(() -> rv(R.id.rv_word_bottom).getChildCount() == 8 && rv(R.id.rv_word_mid).getChildCount() == 4);
    }

    ViewGroup rv(int id) {
        return round.get().findViewById(id);
    }

    String text(int id) {
        return text(round.get().getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    Fragment dialog(String tag) {
        TestEnv.idle();
        return round.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    void tap(Fragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        TestEnv.idle();
    }

    /** The idiom with its blank as "_", then the candidates. */
    String shown() {
        // Example with one-character cells: idiom cells A, empty, C and D give "A_CD", followed by
        // the eight candidates, 12 characters in all.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            String c = text(rv(R.id.rv_word_mid).getChildAt(i), R.id.tv_word_mid_char);
            s.append(c.isEmpty() ? "_" : c);
        }
        for (int i = 0; i < 8; i++) {
            s.append(text(rv(R.id.rv_word_bottom).getChildAt(i), R.id.tv_word_bottom_char));
        }
        return s.toString();
    }

    /** The candidate cell that completes an idiom of the server's data (right) or another one. */
    View pick(boolean right) throws Exception {
        String idiom = shown().substring(0, 4);
        for (int i = 0; i < 8; i++) {
            View cell = rv(R.id.rv_word_bottom).getChildAt(i);
            // Puts this candidate into the blank. For "A_CD" and a candidate B, it tests "ABCD"
            // against the file's lines. The cell is returned when membership equals the wanted
            // flag.
            String c = idiom.replace("_", text(cell, R.id.tv_word_bottom_char));
            if (Files.readAllLines(Paths.get("stubs/server/idioms.txt")).contains(c) == right) {
                return cell;
            }
        }
        // Reached only if no candidate gives the wanted result; the idiom text is the failure
        // message.
        throw new AssertionError(idiom);
    }

    void pickRight(int done) throws Exception {
        pick(true).performClick();
        // pickRight(1) waits for "1/5" and then for the next question to be laid out before
        // returning.
        TestEnv.waitFor(() -> text(R.id.tv_pb).equals(done + "/5"));
        waitQuestion();
    }

    @Test
    public void rightPicksAdvanceWithTheProgressBar() throws Exception {
        play();
        waitQuestion();
        // The device's stamina reads 9 once the first round is open.
        assertEquals(9, dev.stamina);
        assertEquals("0/5", text(R.id.tv_pb));
        String first = shown();
        pickRight(1);
        assertEquals(1, ((ProgressBar) round.get().findViewById(R.id.pb_progressbar)).getProgress());
        assertNotEquals(first, shown());
        assertEquals("答对啦,还差4题可领取金币和红包哟~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPickBackThenActivateRestoresTheQuestion() throws Exception {
        play();
        waitQuestion();
        pickRight(1);
        String question = shown();
        pick(false).performClick();
        // Tag "11" is shared by the wrong, award and finish dialogs, so tests tell them apart with
        // instanceof.
        Fragment d = dialog("11");
        assertTrue(d instanceof WordWrongDialog);
        tap(d, R.id.tv_word_wrong_back);
        assertTrue(round.get().isFinishing());
        // After leaving the round, the home button reads 激活. Tapping it and watching a video
        // starts a round that must show the same question, keep 1/5, and leave stamina at 9.
        home.restart().start().resume();
        TextView dati = home.get().findViewById(R.id.tv_dati);
        assertEquals("激活", dati.getText().toString());
        TestEnv.idle();
        dati.performClick();
        TestEnv.watchVideo(home);
        round = Robolectric.buildActivity(WordActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        waitQuestion();
        assertEquals(question, shown());
        assertEquals("1/5", text(R.id.tv_pb));
        assertEquals(9, dev.stamina);
    }

    @Test
    public void tipVideoMarksTheAnswer() throws Exception {
        play();
        waitQuestion();
        round.get().findViewById(R.id.iv_tip).performClick();
        tap(dialog("32"), R.id.tv_word_tip_video);
        TestEnv.watchVideo(round);
        // The tip dialog must be gone once the video reward arrives.
        assertNull(dialog("32"));
        View answer = pick(true);
        for (int i = 0; i < 8; i++) {
            View cell = rv(R.id.rv_word_bottom).getChildAt(i);
            int bg = shadowOf(cell.findViewById(R.id.tv_word_bottom_char).getBackground()).getCreatedFromResId();
            // Only the cell that completes a listed idiom gets the word_tip background; the other
            // seven keep word_bottom.
            assertEquals(cell == answer ? R.drawable.word_tip : R.drawable.word_bottom, bg);
        }
    }

    @Test
    public void lastRightAnswerPaysGoldAndFinishStartsTheNextRound() throws Exception {
        play();
        waitQuestion();
        // Questions 1 to 4 each lead to another question. The fifth pick is made separately
        // because it opens the award dialog instead.
        for (int i = 1; i < 5; i++) {
            pickRight(i);
        }
        pick(true).performClick();
        TestEnv.waitFor(() -> dialog("11") instanceof WordAwardDialog);
        // The last right answer of a round adds 50 gold to the device.
        assertEquals(50, dev.gold);
        Fragment award = dialog("11");
        assertEquals("+50金币", text(award.getView(), R.id.tv_word_award_gold));
        tap(award, R.id.tv_word_award_claim);
        Fragment finish = dialog("11");
        assertTrue(finish instanceof WordFinishDialog);
        finish.getView().findViewById(R.id.tv_word_finish_next).performClick();
        try {
            TestEnv.idle();
        } catch (NullPointerException e) {
            // ActivityController.recreate() asks the new window for focus, which needs a frame; TestEnv pauses frames
            if (!e.getStackTrace()[1].getMethodName().equals("windowFocusChanged")) {
                throw e;
            }
        }
        waitQuestion();
        assertEquals("第2关", text(R.id.tv_guanka));
        assertEquals("0/5", text(R.id.tv_pb));
        // The second round started from the finish dialog lowers stamina from 9 to 8.
        assertEquals(8, dev.stamina);
    }

    @Test
    public void levelUpDialogRaisesTheLevelAtTheThreshold() throws Exception {
        // Set before play() so the server reports 3 rounds; the level-up dialog under tag "46"
        // then appears with the first question.
        dev.rounds = 3;
        play();
        waitQuestion();
        tap(dialog("46"), R.id.tv_word_level_up);
        TestEnv.waitFor(() -> text(R.id.tv_guanjie).equals("当前官阶:秀才"));
        // One tap raises the level to 2 both in BaseApplication and on the server.
        assertEquals(2, BaseApplication.level);
        assertEquals(2, dev.level);
    }

    @Test
    public void everyThirdRoundPaysCashWithTheRedPacketOnTheLastQuestion() throws Exception {
        // With 2 earlier rounds counted, this round is the third, so the fifth question carries
        // the red packet.
        dev.accumulatedTimes = 2;
        play();
        waitQuestion();
        for (int i = 1; i < 5; i++) {
            pickRight(i);
        }
        // shown() starts with the four idiom cells, so the index of '_' is also the blank's cell
        // position.
        View blank = rv(R.id.rv_word_mid).getChildAt(shown().indexOf('_'));
        assertEquals(View.VISIBLE, blank.findViewById(R.id.iv_word_mid_hongbao).getVisibility());
        pick(true).performClick();
        TestEnv.waitFor(() -> dialog("11") instanceof WordAwardXJDialog);
        tap(dialog("11"), R.id.tv_word_award_xj_open);
        Fragment xj2 = dialog("16");
        assertEquals("0.3元", text(xj2.getView(), R.id.tv_word_award_xj2_money));
        tap(xj2, R.id.tv_word_award_xj2_go);
        assertTrue(dialog("11") instanceof WordFinishDialog);
        // The cash award is 30 cents, shown as "0.3元", and no gold is paid for this round.
        assertEquals(30, dev.cashCents);
        assertEquals(0, dev.gold);
    }

    @Test
    public void leavingRightAfterARightPickMovesNothingOn() throws Exception {
        play();
        waitQuestion();
        pick(true).performClick();
        round.get().findViewById(R.id.iv_shouye).performClick();
        tap(dialog("36"), R.id.tv_word_exit_leave);
        assertTrue(round.get().isFinishing());
        // The main looper then runs 2 seconds of delayed tasks after the destroy; the test passes
        // only if none of them throws.
        round.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void wrongPickTryAgainKeepsTheQuestion() throws Exception {
        play();
        waitQuestion();
        String question = shown();
        pick(false).performClick();
        // Trying again closes the dialog and keeps the same question.
        tap(dialog("11"), R.id.tv_word_wrong_again);
        assertNull(dialog("11"));
        assertEquals(question, shown());
    }

    /** 累计闯关 rows: a row view that showed a reached reward, rebound for an unfinished one, shows its count again. */
    @Test
    public void leijiRowReboundForAnUnfinishedRewardShowsItsCount() {
        Context ctx = RuntimeEnvironment.getApplication();
        ArrayList<Leiji> rows = new ArrayList<>();
        for (int guanka : new int[]{5, 15}) {
            Leiji row = new Leiji();
            row.setGuanka(guanka);
            rows.add(row);
        }
        LeijiAdapter adapter = new LeijiAdapter(ctx, rows, new WordLeijiDialog(ctx, 1, "leiji"));
        // With a count of 12, the first row (5) is reached and the second (15) is not.
        adapter.setCishu(12);
        LeijiAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(ctx), 0);
        adapter.bindViewHolder(holder, 0);
        // The same holder is bound first for the reached row and then for the unreached one. The
        // count view must come back visible with "12/15".
        adapter.bindViewHolder(holder, 1);
        TextView count = holder.itemView.findViewById(R.id.tv_leiji_cishu);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("12/15", count.getText().toString());
    }
}
