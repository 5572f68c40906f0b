/*
 * Renders a cost-price and selling-price question into a fixed-size bitmap, stating the profit or
 * loss between the two prices. With hasAnswer the label matches which price is larger. Otherwise
 * the amount stays the same but Profit and Loss are swapped. The layout is inflated and measured
 * once in the constructor, and each renderQuestion call rewrites its single text view and draws it
 * to a new bitmap.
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

public class ProfitLossQuestionView {

        private Context context;
        int height;
        int width;
        View view;
        TextView questionText;


        ProfitLossQuestionView (Context context, int width, int height) {
            this.context = context;
            this.width = width;
            this.height = height;
            this.view = new View(this.context);
            inflateView();
        }

        /**
         * Inclusive uniform draw; min must not exceed max, or nextInt throws.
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

            this.view = inflater.inflate(R.layout.view_integers, null);

            this.view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

            this.questionText = (TextView) view.findViewById(R.id.tv_question);

            TextViewCompat.setAutoSizeTextTypeWithDefaults(this.questionText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        Bitmap renderQuestion(Boolean hasAnswer, int minValue, int maxValue) {
            int costPrice = randomInRange(minValue, maxValue);
            int sellingPrice = randomInRange(minValue, maxValue);

            // Zero prices become 1, e.g. 0 and 4 become 1 and 4. This runs before the equality
            // check, so 0 and 1 end as 1 and 2.
            if (costPrice == 0) costPrice++;
            if (sellingPrice == 0) sellingPrice++;

            // Equal prices would give neither profit nor loss. Raising the selling price by 1
            // makes the cost the smaller one, e.g. 6 and 6 become CP 6, SP 7, Profit 1.
            if (costPrice == sellingPrice) sellingPrice++;

            // costIsLess decides the label: true means SP exceeds CP, which is a profit.
            boolean costIsLess = false;
            if (costPrice < sellingPrice) costIsLess = true;

            int answer = 0;

            String question = "";


            // The amount is always the positive gap between the unequal prices, and only the label
            // depends on hasAnswer. For example, CP 10, SP 7 gives 'Loss = 3' with hasAnswer and
            // 'Profit = 3' without.
            if (hasAnswer) {
                if (costIsLess) {
                    answer = sellingPrice - costPrice;
                    question = "CP: " + costPrice + "; SP: " + sellingPrice + " then Profit = " + answer;
                } else {
                    answer = costPrice - sellingPrice;
                    question = "CP: " + costPrice + "; SP: " + sellingPrice + " then Loss = " + answer;
                }
            } else {
                if (costIsLess) {
                    answer = sellingPrice - costPrice;
                    question = "CP: " + costPrice + "; SP: " + sellingPrice + " then Loss = " + answer;
                } else {
                    answer = costPrice - sellingPrice;
                    question = "CP: " + costPrice + "; SP: " + sellingPrice + " then Profit = " + answer;
                }
            }

            this.questionText.setText(Html.fromHtml(question));

            Bitmap bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888);

            // Layout after setText and before draw positions the new text in the measured view;
            // the canvas writes it into the returned bitmap.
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
