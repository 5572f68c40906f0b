/*
 * Test helpers that start the quiz activity and move Robolectric's main looper forward in small
 * steps, so delayed starts and animations play out on a simulated clock. launch has to come first,
 * since it pauses the frame clock that the idling helpers then drive; the rest pick buttons by
 * their tags and read back the images and marks a view shows.
 */
package com.pelrivex.oddoneoutforkids;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Drives a round of the quiz as a player would: launch with the three extras, wait for the rows,
 * tap answers.
 */
class Rounds {

    /**
     * Launches the activity as the launcher would, with frames drawn only as the clock moves, so
     * the rows slide for their real durations.
     */
    static <T extends Activity_Maths_true_false> T launch(Class<T> activityClass, int gameMode, int numRange, int numMin) {
        // While paused, frames are drawn only as the looper is idled, which ties animation
        // progress to idle calls.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent()
                .putExtra("GameMode", gameMode)
                .putExtra("NumRange", numRange)
                .putExtra("Nummin", numMin);
        // setup takes the activity through create, start and resume, so the screen is live when it
        // is returned.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Moves the clock on in steps of 10 ms, so that a frame is drawn in each.
     */
    static void idle(long millis) {
        // A length that is not a multiple of 10 rounds up to the next step, e.g. 15 ms idles for
        // 20.
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Waits out the 200 ms delayed start and the nine rows' slide in.
     */
    static void waitForRows(Activity_Maths_true_false quiz) {
        // 200 + 9 × 600 = 5600 ms, allowing 600 ms for each row.
        idle(200 + 9 * 600);
    }

    /**
     * The button whose tag marks it as the right answer for the row, or the other one.
     */
    static ImageView button(Activity_Maths_true_false quiz, int row, boolean right) {
        boolean trueIsRight = quiz.trueButtons[row].getTag().toString().startsWith("T");
        return trueIsRight == right ? quiz.trueButtons[row] : quiz.falseButtons[row];
    }

    /**
     * Taps an answer on the row and waits until the row has slid away.
     */
    static void answer(Activity_Maths_true_false quiz, int row, boolean right) {
        button(quiz, row, right).performClick();
        // 1100 ms lets the row slide off before the next tap.
        idle(1100);
    }

    static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Bitmap bitmapOf(ImageView view) {
        // The view must hold a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * The mark the sheet shows for a true or a false answer.
     */
    static int markFor(boolean isTrue) {
        return isTrue ? R.drawable.c_true : R.drawable.c_false;
    }

    static void playRound(Activity_Maths_true_false quiz) {
        // Answers all nine rows rightly, about 9.9 seconds of simulated time.
        for (int row = 0; row < 9; row++) {
            answer(quiz, row, true);
        }
    }
}
