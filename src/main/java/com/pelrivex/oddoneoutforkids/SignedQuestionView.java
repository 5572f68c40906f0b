/*
 * Renders an integer question with signed operands into a fixed-size bitmap. Each operand's
 * magnitude comes from minValue..maxValue and its sign is random, and the two are joined by +, -,
 * X or a comparison. With hasAnswer the shown result or sign holds; otherwise the result or sign
 * shown does not hold. Negative operands are bracketed in the text. The layout is inflated and
 * measured once in the constructor, and each renderQuestion call rewrites its single text view,
 * lays the view out and draws it to a new bitmap.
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

public class SignedQuestionView {

        private Context context;
        int height;
        int width;
        View view;
        TextView questionText;


        SignedQuestionView (Context context, int width, int height) {
            this.context = context;
            this.width = width;
            this.height = height;
            this.view = new View(this.context);
            inflateView();
        }

        /**
         * Draws a magnitude in min..max and negates it with probability one half, so a magnitude
         * of 0 stays 0. For example, min 0, max 5 gives any of -5..5, with 0 twice as likely as
         * each other value.
         */
        private int randomSignedInRange(int min, int max){
            int minOrMax = 1;
            Random random = new Random();

            if (random.nextInt(2) < 1) {
                minOrMax = -1;
            }
            int randomNum = random.nextInt((max + 1) - min) + min;
            return minOrMax * randomNum;
        }


        /**
         * Taking the absolute value undoes the random sign, so 0..3 are equally likely and map to
         * '+', '-', 'X' and '>'.
         */
        private String randomOperator(){
            int randomNum = randomSignedInRange(0,3);
            if (randomNum < 0) randomNum *= -1;
            String operator = "+";
            if (randomNum == 0) {
                operator = "+";
            }
            else if (randomNum == 1) {
                operator = "-";
            }
            else if (randomNum == 2) {
                operator = "X";
            }
            else if (randomNum == 3) {
                operator = ">";
            }

            return operator;
        }


        // Inflate the layout of view for each question
        private void inflateView() {
            // Get a layout inflater from the context
            LayoutInflater inflater =
                    (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.view = inflater.inflate(R.layout.view_integers, null);

            this.view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

            this.questionText = (TextView) view.findViewById(R.id.tv_question);

            TextViewCompat.setAutoSizeTextTypeWithDefaults(this.questionText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        Bitmap renderQuestion(Boolean hasAnswer, int minValue, int maxValue) {
            // Operands can be negative even when minValue is positive, e.g. range 2..9 yields
            // -9..-2 or 2..9.
            int randomInt1 = randomSignedInRange(minValue, maxValue);
            int randomInt2 = randomSignedInRange(minValue, maxValue);
            String randomOp = randomOperator();
            String finalQuestion = "";

            int exactAnswer = 0;
            int approxAnswer = 0;

            switch (randomOp) {
                case "+" :
                default: {
                    exactAnswer = randomInt1 + randomInt2;
                    // For "+", the false result is the difference plus 1, e.g. 3 + (-5) shows 9
                    // instead of -2.
                    approxAnswer = randomInt1 - randomInt2 + 1;
                    break;
                }
                // '-' shows the sum plus 1 as the altered result, e.g. 4 - (-2) shows 3 instead of
                // 6. For integers a + b + 1 never equals a - b, since that would need 2b = -1.
                case "-" : {
                    exactAnswer = randomInt1 - randomInt2;
                    approxAnswer = randomInt1 + randomInt2 + 1;
                    break;
                }
                case "X" : {
                    // A zero multiplier becomes 1 before the product, so the text below shows 1.
                    // The altered result, product plus 1, always differs from the product.
                    if (randomInt2 == 0) randomInt2 = 1;
                    exactAnswer = randomInt1 * randomInt2;
                    approxAnswer = exactAnswer + 1;
                    break;
                }
                // The comparison writes its whole sentence. Without hasAnswer the sign is reversed
                // and equal values are shown with '>', e.g. -3 and 2 give '-3 > 2'.
                case ">" : {
                    if (hasAnswer) {
                        if (randomInt1 > randomInt2)
                            finalQuestion = randomInt1 + " > " + randomInt2;
                        if (randomInt1 < randomInt2)
                            finalQuestion = randomInt1 + " < " + randomInt2;
                        if (randomInt1 == randomInt2)
                            finalQuestion = randomInt1 + " = " + randomInt2;
                    } else {
                        if (randomInt1 > randomInt2)
                            finalQuestion = randomInt1 + " < " + randomInt2;
                        if (randomInt1 < randomInt2)
                            finalQuestion = randomInt1 + " > " + randomInt2;
                        if (randomInt1 == randomInt2)
                            finalQuestion = randomInt1 + " > " + randomInt2;
                    }
                    break;
                }
                case "÷" : {
                    if (randomInt2 == 0) randomInt2 = 1;
                    exactAnswer = randomInt1/randomInt2;
                    approxAnswer = randomInt1*randomInt2;
                    break;
                }
            }

            // Apart from the comparison, the text is built here as 'a op b = result', with
            // negative operands wrapped in brackets, e.g. '(-3) X 4 = -12'.
            if (!randomOp.equals(">")) {
                String question = "";
                if (randomInt1 < 0) {
                    question = "(" + randomInt1 + ") " ;
                } else {
                    question = String.valueOf(randomInt1) + " ";
                }

                question += randomOp;

                if (randomInt2 < 0) {
                    question += " (" + randomInt2 + ") ";
                } else {
                    question += " " + String.valueOf(randomInt2);
                }

                if (hasAnswer) {
                    question += " = " + exactAnswer;
                } else {
                    question += " = " + approxAnswer;
                }
                finalQuestion = question;
            }


            this.questionText.setText(Html.fromHtml(finalQuestion));

            Bitmap bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888);

            // The view is laid out at the size fixed by the constructor's measure, then drawn into
            // the canvas, which writes into the bitmap returned to the caller.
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
