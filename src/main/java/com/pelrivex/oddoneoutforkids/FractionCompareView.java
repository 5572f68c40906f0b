/*
 * Draws a comparison card: two bars with random shaded shares and a sign between them that is
 * right only on a true card. generateBitmap picks both shares, works out the true sign from them,
 * keeps the sign it shows in sign, then paints both bars with FractionView.drawBar and the sign in
 * the gap. The share fields and sign stay set after the call for the tests to read.
 */
package com.pelrivex.oddoneoutforkids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Renders two shaded bars with "<", ">" or "=" between them. When hasAnswer is true the sign
 * compares the two shaded shares rightly; when it is false it does not.
 */
public class FractionCompareView {

    int height;
    int width;
    // The left bar has leftShaded of leftParts shaded, the right bar rightShaded of rightParts.
    int leftShaded;
    int leftParts;
    int rightShaded;
    int rightParts;
    String sign;


    FractionCompareView (Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    private int randomInRange(int min, int max){
        Random rand = new Random();
        int randomNum = rand.nextInt((max + 1) - min) + min;
        return randomNum;
    }

    Bitmap generateBitmap(boolean hasAnswer) {
        leftParts = randomInRange(2, 10);
        // At least one part and at most all of them are shaded, so each share lies between 1/parts
        // and 1.
        leftShaded = randomInRange(1, leftParts);
        rightParts = randomInRange(2, 10);
        rightShaded = randomInRange(1, rightParts);
        // Cross-multiplying compares the two shares without division, e.g. 2/3 > 3/5 as 10 > 9.
        int difference = leftShaded * rightParts - rightShaded * leftParts;
        String[] signs = {"<", "=", ">"};
        // signum gives -1, 0 or 1, so adding 1 indexes signs as less, equal, greater.
        int trueSign = Integer.signum(difference) + 1;
        // A false card takes one of the two other signs.
        sign = signs[hasAnswer ? trueSign : (trueSign + randomInRange(1, 2)) % 3];

        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // Each bar takes about the outer 42% of the width with a quarter of the height clear above
        // and below, leaving the middle 16% for the sign centred at half the width.
        FractionView.drawBar(canvas, 2.0f, height * 0.25f, width * 0.42f, height * 0.75f, leftShaded, leftParts);
        FractionView.drawBar(canvas, width * 0.58f, height * 0.25f, width - 2.0f, height * 0.75f, rightShaded, rightParts);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height * 0.6f);
        canvas.drawText(sign, width * 0.5f, height * 0.7f, paint);

        return bitmap;
    }

}
