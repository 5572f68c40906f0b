/*
 * Renders a random pair of fractions joined by =, > or < into an off-screen bitmap of fixed size.
 * The constructor inflates the fraction layout once, measures it exactly to width by height and
 * keeps its five text views. Each renderQuestion call rewrites those same views, lays the view out
 * at its measured size and draws it onto a new ARGB_8888 bitmap. hasAnswer selects cases 1 to 4,
 * whose sign matches the values for positive numerators; otherwise it selects cases 5 to 7, whose
 * sign does not. Because the view is reused, one instance renders one question at a time.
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

public class FractionQuestionView {

    private Context context;
    /**
     * Target size in pixels, used both for the exact measure specs and for each new bitmap.
     */
    int height;
    int width;
    View view;

    /**
     * Text views for the two fractions and the sign between them. inflateViews looks them up once,
     * and every render overwrites their text.
     */
    TextView leftNumerator;
    TextView leftDenominator;
    TextView sign;
    TextView rightNumerator;
    TextView rightDenominator;


    /**
     * The plain View made here is replaced by inflateViews. width and height must be assigned
     * first, because that call measures with them.
     */
    FractionQuestionView (Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.view = new View(this.context);
        inflateViews();
    }

    /**
     * Returns a uniform integer in a..b inclusive. When a exceeds b it returns a instead of
     * calling nextInt with a non-positive bound, e.g. randomAtLeast(7, 5) gives 7, so the result
     * is never below a.
     */
    private int randomAtLeast(int a, int b) {
        if (a > b) return a;
        Random rand = new Random();
        int randomNum = rand.nextInt((b + 1) - a) + a;
        return randomNum;
    }

    // Inflate the layout of view for each question
    private void inflateViews() {
        // Get a layout inflater from the context
        LayoutInflater inflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so nothing attaches or lays out the view automatically; measure
        // and layout are done by hand.
        this.view = inflater.inflate(R.layout.view_fraction, null);

        // EXACTLY specs fix the measured size at width by height, which renderQuestion later
        // passes to layout, so the drawn view fills the bitmap.
        this.view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        this.rightNumerator = (TextView) view.findViewById(R.id.rn);
        this.leftNumerator = (TextView) view.findViewById(R.id.ln);
        this.sign = (TextView) view.findViewById(R.id.sign);
        this.rightDenominator = (TextView) view.findViewById(R.id.rd);
        this.leftDenominator = (TextView) view.findViewById(R.id.ld);

        // Uniform auto-size lets each cell shrink its text to fit, so scaled values such as a
        // denominator times 10 stay inside the fixed cells.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.rightNumerator, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.rightDenominator, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.leftNumerator, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.leftDenominator, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.sign, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    Bitmap renderQuestion(Boolean hasAnswer, int minValue, int maxValue) {
        int ln;
        int ld;
        int rn;
        int rd;

        // A minValue of 0 is lifted to 1 so the right numerator is not 0. rd starts at rn, e.g.
        // with range 0..9 a draw of rn = 4 leaves rd in 4..9.
        rn = randomAtLeast(minValue == 0 ? 1 : minValue, maxValue);
        rd = randomAtLeast(rn, maxValue);
        // m scales the right fraction in the '=' cases, e.g. 2/5 with m = 3 shows 6/15.
        int m = randomAtLeast(1, 10);

        // hasAnswer draws from 1..4, otherwise from 5..7; every case writes all five text views,
        // so nothing from the previous question remains.
        switch (randomAtLeast(hasAnswer ? 1 : 5, hasAnswer ? 4 : 7)) {
            case 1 : {
                ln = rn;
                ld = rd;
                this.leftNumerator.setText(Html.fromHtml(String.valueOf(ln)));
                this.leftDenominator.setText(Html.fromHtml(String.valueOf(ld)));
                this.sign.setText(Html.fromHtml("="));
                this.rightNumerator.setText(Html.fromHtml(String.valueOf(rn * m)));
                this.rightDenominator.setText(Html.fromHtml(String.valueOf(rd * m)));
                break;

            }
            // Same denominator with a numerator 1 to 3 larger, e.g. 5/7 > 4/7.
            case 2 : {
                // LN > RN
                ln = rn + randomAtLeast(1,3);
                ld = rd;
                this.leftNumerator.setText(Html.fromHtml(String.valueOf(ln)));
                this.leftDenominator.setText(Html.fromHtml(String.valueOf(ld)));
                this.sign.setText(Html.fromHtml(">"));
                this.rightNumerator.setText(Html.fromHtml(String.valueOf(rn)));
                this.rightDenominator.setText(Html.fromHtml(String.valueOf(rd)));
                break;
            }
            case 3 : {
                // LD < RD
                ln = rn;
                // 1/1 has no smaller denominator, so the right side becomes 1/2.
                if (rd == 1) rd = 2;
                // Subtracting 1..rd-1 leaves ld between 1 and rd-1, e.g. 3/3 > 3/8.
                ld = rd - randomAtLeast(1,rd - 1);
                this.leftNumerator.setText(Html.fromHtml(String.valueOf(ln)));
                this.leftDenominator.setText(Html.fromHtml(String.valueOf(ld)));
                this.sign.setText(Html.fromHtml(">"));
                this.rightNumerator.setText(Html.fromHtml(String.valueOf(rn)));
                this.rightDenominator.setText(Html.fromHtml(String.valueOf(rd)));
                break;
            }
            // Same numerator over a denominator 1 to 3 larger makes the left side smaller, e.g.
            // 3/9 < 3/6.
            case 4 : {
                // LD > RD
                ln = rn;
                ld = rd + randomAtLeast(1,3);
                this.leftNumerator.setText(Html.fromHtml(String.valueOf(ln)));
                this.leftDenominator.setText(Html.fromHtml(String.valueOf(ld)));
                this.sign.setText(Html.fromHtml("<"));
                this.rightNumerator.setText(Html.fromHtml(String.valueOf(rn)));
                this.rightDenominator.setText(Html.fromHtml(String.valueOf(rd)));
                break;
            }
            case 5 : {
                // LN = RN + 1, shown as equal to the scaled right fraction
                ln = rn + 1;
                // Keeping ld = rd gives (rn+1)/rd against a right side equal to rn/rd, e.g. rn 2,
                // rd 5, m 2 shows 3/5 = 4/10.
                ld = rd;
                this.leftNumerator.setText(Html.fromHtml(String.valueOf(ln)));
                this.leftDenominator.setText(Html.fromHtml(String.valueOf(ld)));
                this.sign.setText(Html.fromHtml("="));
                this.rightNumerator.setText(Html.fromHtml(String.valueOf(rn * m)));
                this.rightDenominator.setText(Html.fromHtml(String.valueOf(rd * m)));

                break;
            }
            // Same construction as case 4 but marked '>', e.g. 3/8 > 3/6.
            case 6 : {
                // LD > RD
                ln = rn;
                ld = rd + randomAtLeast(1,3);
                this.leftNumerator.setText(Html.fromHtml(String.valueOf(ln)));
                this.leftDenominator.setText(Html.fromHtml(String.valueOf(ld)));
                this.sign.setText(Html.fromHtml(">"));
                this.rightNumerator.setText(Html.fromHtml(String.valueOf(rn)));
                this.rightDenominator.setText(Html.fromHtml(String.valueOf(rd)));
                break;
            }
            // Same numerator over two different denominators shown as equal, e.g. 2/3 = 2/5.
            case 7 : {
                // LD < RD
                ln = rn;
                // 1/1 has no smaller denominator, so the right side becomes 1/2.
                if (rd == 1) rd = 2;
                // Subtracting 1..rd-1 leaves ld between 1 and rd-1.
                ld = rd - randomAtLeast(1,rd - 1);
                this.leftNumerator.setText(Html.fromHtml(String.valueOf(ln)));
                this.leftDenominator.setText(Html.fromHtml(String.valueOf(ld)));
                this.sign.setText(Html.fromHtml("="));
                this.rightNumerator.setText(Html.fromHtml(String.valueOf(rn)));
                this.rightDenominator.setText(Html.fromHtml(String.valueOf(rd)));
                break;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);

        // Layout runs after the texts are set and before draw, so the new content is positioned
        // within the measured bounds. Drawing onto the canvas writes into the bitmap that is
        // returned.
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
