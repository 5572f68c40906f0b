/*
 * Runs one whole round for each statement kind under Robolectric and checks the result sheet. Each
 * parameter row is a GameMode, NumRange and Nummin triple that Rounds.launch hands to the activity
 * as intent extras. The test waits for the nine rows, answers every one rightly, then checks that
 * each sheet row shows the right-answer mark matching the row's tag and the very card bitmap the
 * row showed.
 */
package com.pelrivex.oddoneoutforkids;

import static com.pelrivex.oddoneoutforkids.Rounds.bitmapOf;
import static com.pelrivex.oddoneoutforkids.Rounds.drawableOf;
import static com.pelrivex.oddoneoutforkids.Rounds.markFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/**
 * Each kind of statement, launched with the extras the README gives it, plays a whole round, and
 * the sheet's right-answer marks agree with the statements.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class KindsTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "GameMode {0}, NumRange {1}, Nummin {2}")
    public static Collection<Object[]> kinds() {
        // Modes 0 to 13 each run once, mode 10 and mode 13 with their own NumRange and Nummin, and
        // mode 12 appears four times with different pairs.
        return Arrays.asList(new Object[][] {
                {0, 10, 0}, {1, 10, 0}, {2, 10, 0}, {3, 10, 0}, {4, 10, 0}, {5, 10, 0}, {6, 10, 0},
                {7, 10, 0}, {8, 10, 0}, {9, 10, 0}, {10, 100, 1}, {11, 10, 0}, {12, 10, 0},
                {12, 50, 11}, {12, 100, 51}, {12, 200, 101}, {13, 5, 0}});
    }

    private final int gameMode;
    private final int numRange;
    private final int numMin;

    public KindsTest(int gameMode, int numRange, int numMin) {
        this.gameMode = gameMode;
        this.numRange = numRange;
        this.numMin = numMin;
    }

    @Test
    public void roundPlaysThroughToTheSheet() {
        Activity_Maths_true_false quiz = Rounds.launch(Activity_Maths_true_false.class, gameMode, numRange, numMin);
        Rounds.waitForRows(quiz);
        Rounds.playRound(quiz);
        assertTrue(quiz.resultDialog.isShowing());
        // Every tap was the right answer, so all nine count as correct.
        assertEquals(9, quiz.correctCount);
        for (int row = 0; row < 9; row++) {
            // The true button's tag starts with T when the statement is true, the same reading
            // Rounds.button uses.
            boolean statementIsTrue = quiz.trueButtons[row].getTag().toString().startsWith("T");
            assertEquals(markFor(statementIsTrue),
                    drawableOf(quiz.resultDialog.findViewById(quiz.dialogRightAnswerIds[row])));
            // assertSame checks the sheet holds the same bitmap object the row showed, not a
            // redrawn copy.
            assertSame(bitmapOf(quiz.leftCardImages[row]),
                    bitmapOf(quiz.resultDialog.findViewById(quiz.dialogQuizIds[row])));
        }
    }
}
