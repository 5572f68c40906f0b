/*
 * Draws one quiz card: a clock face whose hands show a random time, and beside it a time in digits
 * that matches the hands only on a true card. generateBitmap first picks the time and fills the
 * four time fields, then paints the face, hands and digits onto a new ARGB bitmap at the
 * constructor's size. The fields stay readable after the call, which is how the tests compare
 * hands with digits. Each call replaces the last time, so read them before calling again.
 */
package com.pelrivex.oddoneoutforkids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Renders an analogue clock at a random time, with a time in digits beside it. When hasAnswer is
 * true the digits read the time that the hands show; when it is false they read another time.
 */
public class ClockView {

    int height;
    int width;
    // The time the hands show, hour 1..12 and minutes in steps of five.
    int hour;
    int minute;
    // The time the digits read.
    int shownHour;
    int shownMinute;


    ClockView (Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns a whole number from min to max with both ends included: nextInt gets max + 1 - min
     * possible values, e.g. 1..12 becomes nextInt(12) plus 1.
     */
    private int randomInRange(int min, int max){
        Random rand = new Random();
        int randomNum = rand.nextInt((max + 1) - min) + min;
        return randomNum;
    }

    /**
     * Draws a line from inner to outer along the clock angle degrees, measured clockwise from 12.
     */
    private void drawRay(Canvas canvas, float cx, float cy, float degrees, float inner, float outer, Paint paint) {
        // Clock angles start at 12 and turn clockwise, while screen y grows downward, so x moves
        // by +sin and y by -cos; 90 degrees lands to the right of the centre, at 3.
        double radians = Math.toRadians(degrees);
        float sin = (float) Math.sin(radians);
        float cos = (float) Math.cos(radians);
        canvas.drawLine(cx + sin * inner, cy - cos * inner, cx + sin * outer, cy - cos * outer, paint);
    }

    Bitmap generateBitmap(boolean hasAnswer) {
        hour = randomInRange(1, 12);
        // Twelve steps of five give the minutes 0, 5, ..., 55.
        minute = randomInRange(0, 11) * 5;
        shownHour = hour;
        shownMinute = minute;
        // A false card moves the digits on by 1 to 11 hours or by 5 to 55 minutes, so they never
        // read the time on the hands, e.g. hands at 3:20 with digits 7:20 or 3:45.
        if (!hasAnswer) {
            if (randomInRange(0, 1) == 0) {
                // Working 0-based before the modulo keeps the hour in 1..12, e.g. hour 12 moved on
                // by 3 gives (12 + 3 - 1) % 12 + 1 = 3.
                shownHour = (hour + randomInRange(1, 11) - 1) % 12 + 1;
            } else {
                // Only the minutes change here, e.g. 50 moved on by 4 steps gives (50 + 20) % 60 =
                // 10, so 3:50 reads 3:10.
                shownMinute = (minute + randomInRange(1, 11) * 5) % 60;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // The face fills the height with a 2-pixel margin and sits at the left edge, leaving the
        // width to its right for the digits; height 52 gives radius 24 and centre (26, 26).
        float radius = height / 2.0f - 2.0f;
        float cx = radius + 2.0f;
        float cy = height / 2.0f;
        paint.setStrokeWidth(Math.max(1.0f, radius / 20.0f));
        canvas.drawCircle(cx, cy, radius, paint);
        // Twelve tick marks 30 degrees apart, each covering the outer fifth of the radius.
        for (int mark = 0; mark < 12; mark++) {
            drawRay(canvas, cx, cy, mark * 30.0f, radius * 0.8f, radius, paint);
        }
        // The hour hand moves on between the hours, half a degree a minute.
        paint.setStrokeWidth(Math.max(2.0f, radius / 8.0f));
        // hour % 12 puts 12 at the top; at 3:20 the hour hand points at 90 + 10 = 100 degrees.
        drawRay(canvas, cx, cy, (hour % 12) * 30.0f + minute * 0.5f, 0.0f, radius * 0.5f, paint);
        paint.setStrokeWidth(Math.max(1.0f, radius / 12.0f));
        // The minute hand turns 6 degrees a minute, so 20 minutes points at 120 degrees, at the 4.
        drawRay(canvas, cx, cy, minute * 6.0f, 0.0f, radius * 0.8f, paint);

        paint.setStyle(Paint.Style.FILL);
        // Digits half the card height tall, starting half a height past the face's right edge; the
        // 0.18-height offset lowers the baseline so the digits sit about the face's centre line,
        // and %02d keeps two minute digits, as in 3:05.
        paint.setTextSize(height * 0.5f);
        canvas.drawText(String.format("%d:%02d", shownHour, shownMinute),
                cx + radius + height * 0.5f, cy + height * 0.18f, paint);

        return bitmap;
    }

}
