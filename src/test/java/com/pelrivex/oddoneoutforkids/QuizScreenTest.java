/*
 * Drives the quiz screen under Robolectric and checks how rows arrive, how taps are scored and
 * animated, when the result sheet opens, and what Play, Menu and Back do. Rounds.launch pauses the
 * frame clock and Rounds.idle moves it in 10 ms steps, so slides and shakes run for their real
 * durations. Sounds are checked through the shadow of the app's SoundPool, where a newly loaded
 * sound is only played once notifyResourceLoaded reports the load, because MyApplication plays a
 * fresh sample from its load listener.
 */
package com.pelrivex.oddoneoutforkids;

import static com.pelrivex.oddoneoutforkids.Rounds.bitmapOf;
import static com.pelrivex.oddoneoutforkids.Rounds.drawableOf;
import static com.pelrivex.oddoneoutforkids.Rounds.markFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class QuizScreenTest {

    /**
     * Counts rows whose layout is VISIBLE, the tests' measure of how many rows have started to
     * come in.
     */
    private static int visibleRows(Activity_Maths_true_false quiz) {
        int visible = 0;
        for (View row : quiz.rowLayouts) {
            if (row.getVisibility() == View.VISIBLE) visible++;
        }
        return visible;
    }

    /**
     * Reaches the shadow of the application's shared pool, where the tests read which raw
     * resources were played.
     */
    private static ShadowSoundPool sounds(Activity_Maths_true_false quiz) {
        return shadowOf(((MyApplication) quiz.getApplication()).soundPool);
    }

    @Test
    public void nineRowsComeInOneAfterAnother() {
        Activity_Maths_true_false quiz = Rounds.launch(Activity_Maths_true_false.class, 0, 10, 0);
        // After the 200 ms delayed start only the first row is visible.
        Rounds.idle(200);
        int shown = visibleRows(quiz);
        assertEquals(1, shown);
        // Steps 100 ms at a time, for at most 60 seconds, until all nine are visible; each time
        // the count changes it must rise by exactly one, and the row before the new one must
        // already rest at translation 0.
        for (int step = 0; step < 600 && shown < 9; step++) {
            Rounds.idle(100);
            if (visibleRows(quiz) != shown) {
                // A row is shown only once the one above it has arrived.
                assertEquals(shown + 1, visibleRows(quiz));
                assertEquals(0f, quiz.rowLayouts[shown - 1].getTranslationX(), 0f);
                shown++;
            }
        }
        assertEquals(9, shown);
        // A further 600 ms lets the ninth row finish sliding in.
        Rounds.idle(600);
        for (int row = 0; row < 9; row++) {
            assertEquals(0f, quiz.rowLayouts[row].getTranslationX(), 0f);
            assertTrue(bitmapOf(quiz.leftCardImages[row]).getWidth() > 0);
            String trueTag = quiz.trueButtons[row].getTag().toString();
            // A tag is T or F for the statement's truth, then the row index, then t or f for the
            // button; the false button carries the opposite letter, e.g. T3t pairs with F3f.
            assertTrue(trueTag, trueTag.matches("[TF]" + row + "t"));
            assertEquals((trueTag.startsWith("T") ? "F" : "T") + row + "f", quiz.falseButtons[row].getTag());
        }
        // Once the card sound's load is reported, nine playbacks show it was asked for once per
        // row.
        sounds(quiz).notifyResourceLoaded(R.raw.card, true);
        assertEquals(9, sounds(quiz).getResourcePlaybacks(R.raw.card).size());
    }

    @Test
    public void answeredRowsCountAndSlideAway() {
        Activity_Maths_true_false quiz = Rounds.launch(Activity_Maths_true_false.class, 0, 10, 0);
        Rounds.waitForRows(quiz);
        // Rounds.button picks by tag, so this is the right answer on whichever side it sits.
        ImageView right = Rounds.button(quiz, 0, true);
        right.performClick();
        // A tap on another row while this one moves is ignored.
        Rounds.button(quiz, 1, true).performClick();
        assertEquals(1, quiz.answeredCount);
        assertEquals(1, quiz.correctCount);
        sounds(quiz).notifyResourceLoaded(R.raw.click, true);
        assertTrue(sounds(quiz).wasResourcePlayed(R.raw.click));
        // 1100 ms covers the slide away; the row comes to rest 5 pixels past the screen's right
        // edge.
        Rounds.idle(1100);
        assertEquals(quiz.screenWidth + 5, quiz.rowLayouts[0].getTranslationX(), 0f);

        ImageView wrong = Rounds.button(quiz, 1, false);
        wrong.performClick();
        assertEquals(2, quiz.answeredCount);
        assertEquals(1, quiz.correctCount);
        // A wrong answer also runs the shake animation on its row.
        assertSame(quiz.shakeAnimation, quiz.rowLayouts[1].getAnimation());
        sounds(quiz).notifyResourceLoaded(R.raw.click_wrong, true);
        assertTrue(sounds(quiz).wasResourcePlayed(R.raw.click_wrong));
        Rounds.idle(1100);
        assertEquals(quiz.screenWidth + 5, quiz.rowLayouts[1].getTranslationX(), 0f);

        // The sheet already holds marks for the answered rows while still closed, c_true where the
        // tapped button was the true one.
        assertEquals(markFor(right == quiz.trueButtons[0]), drawableOf(quiz.resultDialog.findViewById(R.id.dlg_youranswer1)));
        assertEquals(markFor(wrong == quiz.trueButtons[1]), drawableOf(quiz.resultDialog.findViewById(R.id.dlg_youranswer2)));
        assertFalse(quiz.resultDialog.isShowing());
    }

    @Test
    public void sheetOpensOnceTheNinthRowHasLeft() {
        RecordingQuiz quiz = Rounds.launch(RecordingQuiz.class, 0, 10, 0);
        Rounds.waitForRows(quiz);
        ImageView[] tapped = new ImageView[9];
        for (int row = 0; row < 9; row++) {
            // The first four rows are answered rightly and the last five wrongly, so the score is
            // 4 of 9, shown as 44%.
            tapped[row] = Rounds.button(quiz, row, row < 4);
            tapped[row].performClick();
            // The sheet stays closed even straight after the ninth tap, until that row has slid
            // away.
            assertFalse(quiz.resultDialog.isShowing());
            Rounds.idle(1100);
        }
        assertTrue(quiz.resultDialog.isShowing());
        // RecordingQuiz keeps each string handed to renderText, so the score line can be read
        // back.
        assertEquals("Your Score is: 44%", quiz.scores.get(0));
        assertTrue(bitmapOf(quiz.scoreImage).getWidth() > 0);
        for (int row = 0; row < 9; row++) {
            boolean statementIsTrue = quiz.trueButtons[row].getTag().toString().startsWith("T");
            assertEquals(markFor(tapped[row] == quiz.trueButtons[row]),
                    drawableOf(quiz.resultDialog.findViewById(quiz.dialogYourAnswerIds[row])));
            assertEquals(markFor(statementIsTrue),
                    drawableOf(quiz.resultDialog.findViewById(quiz.dialogRightAnswerIds[row])));
        }
        // One round reaching the sheet raises the application's counter once.
        assertEquals(1, ((MyApplication) quiz.getApplication()).adCounter);
    }

    @Test
    public void playStartsANewRound() {
        Activity_Maths_true_false quiz = Rounds.launch(Activity_Maths_true_false.class, 0, 10, 0);
        Rounds.waitForRows(quiz);
        Rounds.playRound(quiz);
        Bitmap firstCard = bitmapOf(quiz.leftCardImages[0]);
        // Play closes the sheet, resets both counts at once and gives the rows new cards before
        // they come back in.
        quiz.playView.performClick();
        assertFalse(quiz.resultDialog.isShowing());
        assertEquals(0, quiz.answeredCount);
        assertEquals(0, quiz.correctCount);
        // A new bitmap object on the first row shows its card was drawn again.
        assertNotSame(firstCard, bitmapOf(quiz.leftCardImages[0]));
        Rounds.waitForRows(quiz);
        // After the wait even the last row is back in place.
        assertEquals(0f, quiz.rowLayouts[8].getTranslationX(), 0f);
        Rounds.playRound(quiz);
        assertTrue(quiz.resultDialog.isShowing());
        assertEquals(9, quiz.correctCount);
        // The counter lives in the application and Play does not reset it, so a second round
        // brings it to 2.
        assertEquals(2, ((MyApplication) quiz.getApplication()).adCounter);
    }

    @Test
    public void menuClosesTheSheetAndLeaves() {
        Activity_Maths_true_false quiz = Rounds.launch(Activity_Maths_true_false.class, 0, 10, 0);
        Rounds.waitForRows(quiz);
        Rounds.playRound(quiz);
        // Menu closes the open sheet and finishes the activity.
        quiz.menuView.performClick();
        assertFalse(quiz.resultDialog.isShowing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Activity_Maths_true_false quiz = Rounds.launch(Activity_Maths_true_false.class, 0, 10, 0);
        quiz.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The title is read through appcompat's alertTitle id because the dialog is an androidx
        // AlertDialog.
        assertEquals("Exit?", ((TextView) exit.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button only dismisses the dialog; the screen stays open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Rounds.idle(100);
        assertFalse(exit.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        // A second Back builds a new dialog rather than showing the first one again, and its
        // positive button finishes the activity.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(exit, again);
        assertTrue(again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Rounds.idle(100);
        assertTrue(quiz.isFinishing());
    }
}
