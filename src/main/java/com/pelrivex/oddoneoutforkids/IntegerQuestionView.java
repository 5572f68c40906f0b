/*
 * Renders one decimal-number question into a fixed-size bitmap. Two operands are whole numbers in
 * minValue..maxValue plus a fraction from .10 to .90, and they are joined by +, - or a comparison.
 * With hasAnswer the true result or sign is shown; otherwise an altered result or reversed sign is
 * shown. The layout is inflated and measured once in the constructor. Each renderQuestion call
 * rewrites the single question text view, lays out the view and draws it onto a new ARGB_8888
 * bitmap.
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

public class IntegerQuestionView {

    private Context context;
    int height;
    int width;
    View view;
    TextView questionText;


    IntegerQuestionView (Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.view = new View(this.context);
        inflateView();
    }

    /**
     * Uniform integer in min..max inclusive. There is no guard, so min must not exceed max, or
     * nextInt receives a non-positive bound and throws IllegalArgumentException.
     */
    private int randomInRange(int min, int max){
        Random rand = new Random();
        int randomNum = rand.nextInt((max + 1) - min) + min;
        return randomNum;
    }


    /**
     * Draws 0, 1 or 2 with equal chance and maps them to '+', '-' or '>' respectively.
     */
    private String randomOperator(){
        int randomNum = randomInRange(0,2);
        String operator = "+";
        if (randomNum == 0) {
            operator = "+";
        }
        else if (randomNum == 1) {
            operator = "-";
        }
        else if (randomNum == 2) {
            operator = ">";
        }

        return operator;
    }


    // Inflate the layout of view for each question
    private void inflateView() {
        // Get a layout inflater from the context
        LayoutInflater inflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // view_integers is inflated with no parent and measured exactly to width by height, so the
        // manual layout in renderQuestion uses those sizes.
        this.view = inflater.inflate(R.layout.view_integers, null);

        this.view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        this.questionText = (TextView) view.findViewById(R.id.tv_question);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.questionText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);


    }

    Bitmap renderQuestion(Boolean hasAnswer, int minValue, int maxValue) {
        // I1 and I2 are hundredths from 0.10 to 0.90, e.g. 37 gives 0.37. They are added to the
        // whole numbers so both operands show a decimal part under %.2f.
        float I1 = (float )randomInRange( 10, 90)/100;
        float I2 = (float )randomInRange( 10, 90)/100;
        float randomInt1 = (float)randomInRange(minValue, maxValue) + I1;
        float randomInt2 = (float)randomInRange(minValue, maxValue) + I2;
        String randomOp = randomOperator();

        String finalQuestion = "";

        float exactAnswer = 0.0f;
        float approxAnswer = 0.0f;

        // '+' and any unmatched operator use the sum as the true result and the plain difference
        // as the altered one, e.g. 3.25 + 1.50 shows 1.75 when hasAnswer is false.
        switch (randomOp) {
            case "+":
            default: {
                exactAnswer = randomInt1 + randomInt2;
                approxAnswer = randomInt1 - randomInt2;
                break;
            }
            case "-": {

                // Swap so the result is never negative
                if (randomInt1 < randomInt2) {
                    float temp = randomInt1;
                    randomInt1 = randomInt2;
                    randomInt2 = temp;
                }
                exactAnswer = randomInt1 - randomInt2;
                // The altered result is the sum plus 1, e.g. 5.50 - 2.25 shows 8.75 instead of
                // 3.25.
                approxAnswer = randomInt1 + randomInt2 + 1.0f;
                break;
            }
            case "X": {
                exactAnswer = randomInt1 * randomInt2;
                approxAnswer = exactAnswer + 1.0f;
                break;
            }
            // The comparison builds its whole sentence here. With hasAnswer the sign matches the
            // floats. Otherwise the sign is reversed, and exactly equal values are shown with '>'.
            case ">": {
                if (hasAnswer) {
                    if (randomInt1 > randomInt2)
                        finalQuestion = String.format("%.2f", randomInt1) + " > " + String.format("%.2f", randomInt2);
                    if (randomInt1 < randomInt2)
                        finalQuestion = String.format("%.2f", randomInt1) + " < " + String.format("%.2f", randomInt2);
                    if (randomInt1 == randomInt2)
                        finalQuestion = String.format("%.2f", randomInt1) + " = " + String.format("%.2f", randomInt2);
                } else {
                    if (randomInt1 > randomInt2)
                        finalQuestion = String.format("%.2f", randomInt1) + " < " + String.format("%.2f", randomInt2);
                    if (randomInt1 < randomInt2)
                        finalQuestion = String.format("%.2f", randomInt1) + " > " + String.format("%.2f", randomInt2);
                    if (randomInt1 == randomInt2)
                        finalQuestion = String.format("%.2f", randomInt1) + " > " + String.format("%.2f", randomInt2);
                }
                break;
            }
            case "÷": {
                if (randomInt2 == 0) randomInt2 = 1.0f;
                exactAnswer = randomInt1/randomInt2;
                approxAnswer = randomInt1*randomInt2 + 1.0f;
                break;
            }
        }

        // Only the comparison fills finalQuestion inside the switch. Every other operator gets the
        // 'a op b = result' text here, with all numbers at two decimals, e.g. '4.30 + 2.15 =
        // 6.45'.
        if (!randomOp.equals(">")) {
            String question = String.format("%.2f", randomInt1) + " "
                    + randomOp
                    + " " + String.format("%.2f", randomInt2) + " = ";

            if (hasAnswer) {
                question += String.format("%.2f", exactAnswer);
            } else {
                question += String.format("%.2f", approxAnswer);
            }
            finalQuestion = question;
        }

        this.questionText.setText(Html.fromHtml(finalQuestion));

        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);

        // Layout after setText and before draw places the new text within the size measured in
        // inflateView; drawing onto the canvas fills the returned bitmap.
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
