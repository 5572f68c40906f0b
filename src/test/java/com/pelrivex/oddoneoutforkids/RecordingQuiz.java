/*
 * Subclasses the quiz screen to log what it renders: each text passed to renderHtml together with
 * isTrueStatement at that moment, and each string passed to renderText. Each override records
 * first and then defers to the screen's own rendering, so rounds play unchanged and the lists grow
 * in step, one entry per call.
 */
package com.pelrivex.oddoneoutforkids;

import android.graphics.Bitmap;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz screen, keeping the text of each statement it renders with the truth it gave it, and
 * the text of each score.
 */
public class RecordingQuiz extends Activity_Maths_true_false {
    List<String> statements = new ArrayList<>();
    List<Boolean> truths = new ArrayList<>();
    List<String> scores = new ArrayList<>();

    @Override
    public Bitmap renderHtml(Spanned html, int color, int enableBold, int textSize) {
        statements.add(html.toString());
        truths.add(isTrueStatement);
        return super.renderHtml(html, color, enableBold, textSize);
    }

    @Override
    public Bitmap renderText(String str, int color, int enableBold, int textSize) {
        scores.add(str);
        return super.renderText(str, color, enableBold, textSize);
    }
}
