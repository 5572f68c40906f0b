/*
 * Draws a fraction card: a bar cut into equal parts with the leftmost ones shaded, and to its
 * right a stacked fraction that names the shaded share only on a true card. generateBitmap picks
 * the bar, sets the shown fraction in numerator and denominator, and paints both on a new bitmap.
 * The static drawBar is the bar painter for the comparison cards too, so a change to it shows on
 * both kinds.
 */
package com.pelrivex.oddoneoutforkids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Renders a bar split into equal parts with some of them shaded, and beside it a fraction. When
 * hasAnswer is true the fraction is the shaded share of the bar; when it is false it is not.
 */
public class FractionView {

    int height;
    int width;
    // The bar: shadedParts of parts are shaded.
    int shadedParts;
    int parts;
    // The fraction shown beside the bar.
    int numerator;
    int denominator;


    FractionView (Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    private int randomInRange(int min, int max){
        Random rand = new Random();
        int randomNum = rand.nextInt((max + 1) - min) + min;
        return randomNum;
    }

    /**
     * Draws a bar between left and right split into parts equal parts, the first shadedParts of
     * them shaded. FractionCompareView draws its two bars with it too.
     */
    static void drawBar(Canvas canvas, float left, float top, float right, float bottom,
                        int shadedParts, int parts) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Each part gets an equal slice of the width, e.g. 4 parts over 140 pixels are 35 wide;
        // the callers here pass 2 to 10 parts.
        float partWidth = (right - left) / parts;
        for (int part = 0; part < parts; part++) {
            float partLeft = left + part * partWidth;
            // Every part is filled and then outlined in black with the same rectangle, so
            // neighbouring parts share a visible border.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(part < shadedParts ? Color.rgb(255, 152, 0) : Color.WHITE);
            canvas.drawRect(partLeft, top, partLeft + partWidth, bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(partLeft, top, partLeft + partWidth, bottom, paint);
        }
    }

    Bitmap generateBitmap(boolean hasAnswer) {
        parts = randomInRange(2, 10);
        // Shading 1..parts means the true share is never zero and may be the whole bar, as in 5/5.
        shadedParts = randomInRange(1, parts);
        denominator = parts;
        numerator = shadedParts;
        // A false card keeps the denominator and moves the numerator on by 1 to parts - 1,
        // wrapping within 1..parts, e.g. 3 of 5 shaded shown as 1/5.
        if (!hasAnswer) {
            // Working 0-based keeps the result in 1..parts: 3 of 5 moved on by 3 gives (3 + 3 - 1)
            // % 5 + 1 = 1. With the denominator held at parts, a different numerator is always a
            // different share, so a false card can never be right.
            numerator = (shadedParts + randomInRange(1, parts - 1) - 1) % parts + 1;
        }

        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // The bar takes the left 70% of the width; the fraction is centred at 85%.
        drawBar(canvas, 2.0f, height * 0.25f, width * 0.7f, height * 0.75f, shadedParts, parts);

        // The fraction: numerator over a line over denominator.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height * 0.4f);
        float x = width * 0.85f;
        canvas.drawText(String.valueOf(numerator), x, height * 0.42f, paint);
        // The fraction line runs 0.3 of the height either side of x at mid-height, between the
        // numerator's baseline at 0.42 and the denominator's at 0.9.
        canvas.drawLine(x - height * 0.3f, height * 0.5f, x + height * 0.3f, height * 0.5f, paint);
        canvas.drawText(String.valueOf(denominator), x, height * 0.9f, paint);

        return bitmap;
    }

}
