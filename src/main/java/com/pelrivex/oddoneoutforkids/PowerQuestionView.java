/*
 * Renders an index-law question, such as a to the 5th times a to the 3rd equals a to the 8th, into
 * a fixed-size bitmap, with exponents in HTML sup tags. Two exponents are drawn from minValue + 1
 * to maxValue and ordered so the first is not smaller. One of product, quotient or power of a
 * power is then chosen. hasAnswer shows the exact exponent; otherwise it shows that exponent plus
 * 1. The layout is inflated and measured once in the constructor, and each call rewrites its one
 * text view and draws it to a new bitmap.
 */
package com.pelrivex.oddoneoutforkids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.Random;

public class PowerQuestionView {

        private Context context;
        int height;
        int width;
        View view;
        TextView questionText;


        PowerQuestionView (Context context, int width, int height) {
            this.context = context;
            this.width = width;
            this.height = height;
            this.view = new View(this.context);
            inflateView();
        }

        /**
         * Inclusive uniform draw. min must not exceed max, so renderQuestion needs maxValue of at
         * least minValue + 1.
         */
        private int randomInRange(int min, int max){
            Random rand = new Random();
            int randomNum = rand.nextInt((max + 1) - min) + min;
            return randomNum;
        }


        // Inflate the layout of view for each question
        private void inflateView() {
            // Get a layout inflater from the context
            LayoutInflater inflater =
                    (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Reuses the view_integers layout and its tv_question text view, measured exactly to
            // width by height.
            this.view = inflater.inflate(R.layout.view_integers, null);

            this.view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

            this.questionText = (TextView) view.findViewById(R.id.tv_question);

            TextViewCompat.setAutoSizeTextTypeWithDefaults(this.questionText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        Bitmap renderQuestion(Boolean hasAnswer, int minValue, int maxValue) {
            // The +1 keeps exponents above minValue, e.g. range 0..5 yields 1..5.
            int powerA = randomInRange(minValue + 1, maxValue);
            int powerB = randomInRange(minValue + 1, maxValue);
            int temp;
            // Putting the larger exponent first keeps the quotient exponent powerA - powerB from
            // going negative, e.g. 2 and 7 become 7 and 2, giving 5.
            if (powerA < powerB) {
                temp = powerA;
                powerA = powerB;
                powerB = temp;
            }
            // caseNum 1..3 selects product, quotient or power of a power; default shares case 3's
            // branch.
            int caseNum = randomInRange(1,3);
            String finalQuestion = "";

            switch (caseNum) {
                case 1 : {
                    // Multiplying powers adds exponents, e.g. 4 and 3 give 7, or 8 when hasAnswer
                    // is false.
                    int answer = hasAnswer ? powerA + powerB : powerA + powerB + 1;
                    finalQuestion =
                            "a<sup>" + powerA + "</sup>" + " × " + "a<sup>" + powerB + "</sup>"
                            + " = " + "a<sup>" + answer + "</sup>";
                    break;
                }
                case 2 : {
                    int answer = hasAnswer ? powerA - powerB : powerA - powerB + 1;
                    finalQuestion =
                            "a<sup>" + powerA + "</sup>" + " ÷ " + "a<sup>" + powerB + "</sup>"
                                    + " = " + "a<sup>" + answer + "</sup>";
                    break;
                }
                case 3 :
                default: {
                    // A power of a power multiplies exponents, e.g. a to the 4th raised to the 3rd
                    // gives 12, or 13 when hasAnswer is false.
                    int answer = hasAnswer ? powerA * powerB : powerA * powerB + 1;
                    finalQuestion =
                            "(" + "a<sup>" + powerA + "</sup>" + ")" + "<sup>" + powerB + "</sup>"
                                    + " = " + "a<sup>" + answer;
                    break;
                }
            }

            // fromHtml turns the sup tags into raised exponents before layout and drawing.
            this.questionText.setText(Html.fromHtml(finalQuestion));

            Bitmap bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // Apply the layout to the view
            view.layout(
                    0,
                    0,
                    view.getMeasuredWidth(),
                    view.getMeasuredHeight());

            view.draw(canvas);

            return bitmap;
        }

}
