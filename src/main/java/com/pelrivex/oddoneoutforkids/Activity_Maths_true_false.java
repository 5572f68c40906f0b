/*
 * Runs a true-or-false maths quiz in which nine rows each show a generated statement as a picture,
 * and the child taps true or false for each one. onCreate reads the range, minimum and mode from
 * the launching intent and builds the result dialog. After a short delay it calls startRound,
 * which fills every row and slides the rows in one after another. buildQuestionBitmap sets
 * isTrueStatement, and startRound reads it right away to tag the two buttons and fill the expected
 * answer in the dialog. onClick scores each tap from the button's tag and slides that row out;
 * once the last row has left, showResult shows the dialog, whose buttons either close the activity
 * or start a new round.
 */
package com.pelrivex.oddoneoutforkids;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Acts as the click listener for every row button and dialog button, the listener for the shake
 * animation, and the receiver of the exit dialog's yes and no choices.
 */
public class Activity_Maths_true_false extends AppCompatActivity implements Animation.AnimationListener, View.OnClickListener, NextLevelListener {
    Typeface font;
    MyApplication app;
    /**
     * Per-row view arrays, rebuilt in each startRound. Index i always means row i, from 0 to 8.
     */
    FrameLayout[] frameLayouts;
    LinearLayout[] rowLayouts;
    ImageView[] leftCardImages;
    ImageView[] dialogCardImages;
    ImageView[] trueButtons;
    ImageView[] falseButtons;
    ImageView scoreImage;
    ImageView menuView;
    ImageView playView;
    Animation shakeAnimation;
    Dialog resultDialog;
    NextLevelDialog exitDialog;
    DisplayMetrics metrics;
    int screenHeight;
    int screenWidth;
    Random random = new Random();
    /**
     * Replaced in onCreate by the intent extras, which default to 0 if missing. Both are used as
     * inclusive bounds for randomInRange.
     */
    int numRange = 10;
    int numMin = 0;
    /**
     * Selects one of the fourteen statement kinds, 0 to 13, in buildQuestionBitmap.
     */
    int gameMode = 0;
    /**
     * Holds only the truth of the most recently generated card, so it must be read before the next
     * buildQuestionBitmap call replaces it.
     */
    Boolean isTrueStatement = true;
    /**
     * While false, onBackPressed opens the exit dialog instead of leaving.
     */
    Boolean canExit = false;

    /**
     * The id arrays run in parallel: entry i of each belongs to row i, and each holds exactly nine
     * entries to match rowCount and cardCount.
     */
    int[] rowIds = {R.id.ll_row1, R.id.ll_row2, R.id.ll_row3, R.id.ll_row4, R.id.ll_row5, R.id.ll_row6, R.id.ll_row7, R.id.ll_row8, R.id.ll_row9};
    
    int[] frameIds = {R.id.fl_row1, R.id.fl_row2, R.id.fl_row3, R.id.fl_row4, R.id.fl_row5, R.id.fl_row6, R.id.fl_row7, R.id.fl_row8, R.id.fl_row9};
    
    int[] quizIds = {R.id.quiz1, R.id.quiz2, R.id.quiz3, R.id.quiz4, R.id.quiz5, R.id.quiz6, R.id.quiz7, R.id.quiz8, R.id.quiz9};
    
    int[] dialogQuizIds = {R.id.dlg_quiz1, R.id.dlg_quiz2, R.id.dlg_quiz3, R.id.dlg_quiz4, R.id.dlg_quiz5, R.id.dlg_quiz6, R.id.dlg_quiz7, R.id.dlg_quiz8, R.id.dlg_quiz9};
    
    int[] dialogYourAnswerIds = {R.id.dlg_youranswer1, R.id.dlg_youranswer2, R.id.dlg_youranswer3, R.id.dlg_youranswer4, R.id.dlg_youranswer5, R.id.dlg_youranswer6, R.id.dlg_youranswer7, R.id.dlg_youranswer8, R.id.dlg_youranswer9};
    
    int[] dialogRightAnswerIds = {R.id.dlg_rightanswer1, R.id.dlg_rightanswer2, R.id.dlg_rightanswer3, R.id.dlg_rightanswer4, R.id.dlg_rightanswer5, R.id.dlg_rightanswer6, R.id.dlg_rightanswer7, R.id.dlg_rightanswer8, R.id.dlg_rightanswer9};
    
    int[] trueButtonIds = {R.id.true1, R.id.true2, R.id.true3, R.id.true4, R.id.true5, R.id.true6, R.id.true7, R.id.true8, R.id.true9};
    
    int[] falseButtonIds = {R.id.false1, R.id.false2, R.id.false3, R.id.false4, R.id.false5, R.id.false6, R.id.false7, R.id.false8, R.id.false9};

    /**
     * animateRowIn stops its chain at index 8, so these counts and the nine-entry id arrays have
     * to stay at 9 together.
     */
    int cardCount = 9;
    int rowCount = 9;
    /**
     * Advances once per loop pass in startRound, so it equals the row index i inside that loop.
     */
    int cardIndex = 0;
    int correctCount = 0;
    int answeredCount = 0;
    /**
     * Set while a row is sliding. onClick ignores every tap while it is true.
     */
    boolean isAnimating = false;

    /**
     * Animates the row's translationX to 0, bringing it back from the off-screen offset set in
     * startRound over 500 ms. When it ends, it reveals and animates the next row, so the rows
     * arrive in order from 0 to 8.
     */
    private void animateRowIn(LinearLayout layout) {
        isAnimating = true;
        // The tag is the row index as text, set in startRound.
        final int index = Integer.parseInt(layout.getTag().toString());
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(layout, "translationX", 0.0f);
        slideIn.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                app.loadSound(R.raw.card);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                // The recursive call sets the flag again at once. Taps therefore stay blocked
                // through the whole cascade until row 8 has arrived.
                isAnimating = false;
                if (index < 8) {
                    rowLayouts[index + 1].setVisibility(View.VISIBLE);
                    animateRowIn(rowLayouts[index + 1]);
                }
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        slideIn.setDuration(500);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(slideIn);
        animSet.start();
    }

    /**
     * Regenerates a complete round, both on first start and from the dialog's play button. The
     * result dialog must already exist, because its answer and card images are filled here. The
     * card builders read leftCardImages[0]'s laid-out size, so this has to run after layout.
     */
    private void startRound() {
        resetState();
        frameLayouts = new FrameLayout[rowCount];
        rowLayouts = new LinearLayout[rowCount];
        leftCardImages = new ImageView[cardCount];
        dialogCardImages = new ImageView[cardCount];
        trueButtons = new ImageView[rowCount];
        falseButtons = new ImageView[rowCount];
        answeredCount = 0;
        correctCount = 0;
        for (int i = 0; i < rowCount; i++) {
            frameLayouts[i] = (FrameLayout) findViewById(frameIds[i]);
            frameLayouts[i].setTag(String.valueOf(i));
            rowLayouts[i] = (LinearLayout) findViewById(rowIds[i]);
            rowLayouts[i].setTag(String.valueOf(i));
            // Parks each row one screen width to the left, out of sight, until animateRowIn brings
            // it in.
            rowLayouts[i].setX(-screenWidth);
            randomInRange(0, cardCount - 1);
            leftCardImages[cardIndex] = (ImageView) findViewById(quizIds[i]);
            // Sets isTrueStatement as a side effect, so it has to come before the tagging below.
            Bitmap quizBitmap = buildQuestionBitmap();
            leftCardImages[cardIndex].setImageBitmap(quizBitmap);
            trueButtons[i] = (ImageView) findViewById(trueButtonIds[i]);
            falseButtons[i] = (ImageView) findViewById(falseButtonIds[i]);
            trueButtons[i].setOnClickListener(this);
            falseButtons[i].setOnClickListener(this);
            // Shows the expected answer for row i in the result dialog.
            ImageView answerImage = (ImageView) resultDialog.findViewById(dialogRightAnswerIds[i]);
            // Tag: "T"/"F" marks whether the button is the correct answer, then the row index, then "t"/"f" for the button itself
            if (isTrueStatement) {
                trueButtons[i].setTag("T" + String.valueOf(i) + "t");
                falseButtons[i].setTag("F" + String.valueOf(i) + "f");
                answerImage.setImageResource(R.drawable.c_true);
            } else {
                trueButtons[i].setTag("F" + String.valueOf(i) + "t");
                falseButtons[i].setTag("T" + String.valueOf(i) + "f");
                answerImage.setImageResource(R.drawable.c_false);
            }
            leftCardImages[cardIndex].setVisibility(View.VISIBLE);
            // The same statement bitmap also appears in the dialog, beside the two answer images.
            dialogCardImages[cardIndex] = (ImageView) resultDialog.findViewById(dialogQuizIds[i]);
            dialogCardImages[cardIndex].setImageBitmap(quizBitmap);
            cardIndex++;
        }
        // Only the first row is made visible here. Each following row is revealed when the cascade
        // reaches it.
        rowLayouts[0].setVisibility(View.VISIBLE);
        animateRowIn(rowLayouts[0]);
    }

    /**
     * Modes 8 to 13 hand drawing to these builders, sized to the card view. isTrueStatement is
     * already decided, so the picture matches the button tags.
     */
    private Bitmap buildClockCard() {
        int cardHeight = leftCardImages[0].getHeight();
        int cardWidth = leftCardImages[0].getWidth();
        return new ClockView(this, cardWidth, cardHeight).generateBitmap(isTrueStatement);
    }
    
    private Bitmap buildDecimalCard() {
        int cardHeight = leftCardImages[0].getHeight();
        int cardWidth = leftCardImages[0].getWidth();
        return new IntegerQuestionView(this, cardWidth, cardHeight).renderQuestion(isTrueStatement, numMin, numRange);
    }
    
    /**
     * numMin doubles as a variant selector here. 0 gives FractionView, 11 gives
     * FractionCompareView, 51 gives FractionQuestionView over 1 to 10, and any other value gives
     * it over 11 to 20.
     */
    private Bitmap buildFractionCard() {
        int cardHeight = leftCardImages[0].getHeight();
        int cardWidth = leftCardImages[0].getWidth();
        if (numMin == 0) {
            return new FractionView(this, cardWidth, cardHeight).generateBitmap(isTrueStatement);
        }
        if (numMin == 11) {
            return new FractionCompareView(this, cardWidth, cardHeight).generateBitmap(isTrueStatement);
        }
        if (numMin == 51) {
            return new FractionQuestionView(this, cardWidth, cardHeight).renderQuestion(isTrueStatement, 1, 10);
        }
        return new FractionQuestionView(this, cardWidth, cardHeight).renderQuestion(isTrueStatement, 11, 20);
    }
    
    private Bitmap buildPowerCard() {
        int cardHeight = leftCardImages[0].getHeight();
        int cardWidth = leftCardImages[0].getWidth();
        return new PowerQuestionView(this, cardWidth, cardHeight).renderQuestion(isTrueStatement, numMin, numRange);
    }
    
    private Bitmap buildSignedCard() {
        int cardHeight = leftCardImages[0].getHeight();
        int cardWidth = leftCardImages[0].getWidth();
        return new SignedQuestionView(this, cardWidth, cardHeight).renderQuestion(isTrueStatement, numMin, numRange);
    }
    
    private Bitmap buildProfitLossCard() {
        int cardHeight = leftCardImages[0].getHeight();
        int cardWidth = leftCardImages[0].getWidth();
        return new ProfitLossQuestionView(this, cardWidth, cardHeight).renderQuestion(isTrueStatement, numMin, numRange);
    }

    /**
     * Slides the answered row to translationX screenWidth + 5, past the right edge, over 1000 ms.
     */
    private void animateRowOut(LinearLayout layout) {
        isAnimating = true;
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(layout, "translationX", screenWidth + 5);
        slideOut.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // answeredCount is increased before this animation starts. After the ninth tap it
                // equals 9, so the last row's exit opens the result.
                if (answeredCount == rowCount) {
                    showResult();
                }
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        slideOut.setDuration(1000);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(slideOut);
        animSet.start();
    }

    private void resetState() {
        cardIndex = 0;
        correctCount = 0;
        answeredCount = 0;
        isAnimating = false;
        canExit = false;
    }

    /**
     * Draws three values in [numMin, numRange] and a coin flip. A roll of 0 makes the statement
     * false. Modes 0 to 7 build text that is rendered at the end, and modes 8 to 13 return a
     * picture from a builder.
     */
    public Bitmap buildQuestionBitmap() {
        int a = randomInRange(numMin, numRange);
        int b = randomInRange(numMin, numRange);
        int fakeAnswer = randomInRange(numMin, numRange);
        // Reports whether the shown answer equals the true result. For example, with a = 3 and b =
        // 4, the true form is "3 + 4 = 7"; the false form shows fakeAnswer, or fakeAnswer + 1 when
        // fakeAnswer happens to be 7.
        int roll = randomInRange(0, 1);
        isTrueStatement = true;
        String expression = "";
        switch (gameMode) {
            case 0:
                int addResult = a + b;
                if (roll == 0) {
                    if (addResult == fakeAnswer) {
                        addResult = fakeAnswer + 1;
                    } else {
                        addResult = fakeAnswer;
                    }
                    isTrueStatement = false;
                }
                expression = String.valueOf(a) + " + " + String.valueOf(b) + " = " + String.valueOf(addResult);
                break;
            case 1:
                // Swaps the operands so that a is at least b and the difference is never negative.
                // For example, a = 2 and b = 7 become "7 - 2 = 5".
                if (a < b) {
                    int temp = a;
                    a = b;
                    b = temp;
                }
                int subResult = a - b;
                if (roll == 0) {
                    if (subResult == fakeAnswer) {
                        subResult = fakeAnswer + 1;
                    } else {
                        subResult = fakeAnswer;
                    }
                    isTrueStatement = false;
                }
                expression = String.valueOf(a) + " - " + String.valueOf(b) + " = " + String.valueOf(subResult);
                break;
            case 2:
                int mulResult = a * b;
                if (roll == 0) {
                    if (mulResult == fakeAnswer) {
                        mulResult = fakeAnswer + 1;
                    } else {
                        mulResult = fakeAnswer;
                    }
                    isTrueStatement = false;
                }
                expression = String.valueOf(a) + " X " + String.valueOf(b) + " = " + String.valueOf(mulResult);
                break;
            case 3:
                int randomNum = randomInRange(1, numRange);
                int randomNum2 = randomInRange(1, numRange);
                if (randomNum == 0) {
                    randomInRange(numMin + 1, numRange);
                }
                if (randomNum2 == 0) {
                    randomInRange(numMin + 1, numRange);
                }
                // Builds the division backwards so it is always exact. With numMin 0 and numRange
                // 10, result 3 and factor 5 give "15 ÷ 5 = 3". numRange must exceed numMin, or
                // randomInRange throws.
                int result = randomInRange(numMin + 1, numRange);
                int factor = randomInRange(result, numRange);
                int dividend = result * factor;
                if (roll == 0) {
                    // The wrong value is drawn from result to numRange. If it equals result,
                    // dividend is added: for example, 3 with dividend 15 shows 18.
                    int wrongResult = randomInRange(result, numRange);
                    if (result == wrongResult) {
                        result = wrongResult + dividend;
                    } else {
                        result = wrongResult;
                    }
                    isTrueStatement = false;
                }
                expression = String.valueOf(dividend) + " ÷ " + String.valueOf(factor) + " = " + String.valueOf(result);
                break;
            case 4:
                // Comparison mode draws from 0 whatever numMin is. The false form flips the sign,
                // so 4 and 9 give the true "4 < 9" and the false "4 > 9", and equal numbers get
                // ">".
                int num1 = randomInRange(0, numRange);
                int num2 = randomInRange(0, numRange);
                String operator = ">";
                if (num1 > num2) {
                    operator = ">";
                } else if (num1 < num2) {
                    operator = "<";
                } else if (num1 == num2) {
                    operator = "=";
                }
                if (roll == 0) {
                    if (operator.equals("<")) {
                        operator = ">";
                    } else if (operator.equals(">")) {
                        operator = "<";
                    } else if (operator.equals("=")) {
                        operator = ">";
                    }
                    isTrueStatement = false;
                }
                expression = String.valueOf(num1) + " " + operator + " " + String.valueOf(num2);
                break;
            case 5:
                int squareResult = a * a;
                if (roll == 0) {
                    if (squareResult == fakeAnswer) {
                        squareResult = fakeAnswer + 1;
                    } else {
                        squareResult = fakeAnswer;
                    }
                    isTrueStatement = false;
                }
                // The sup and small markup draws a small raised 2, so a = 5 reads "5² = 25". This
                // is why the text goes through Html.fromHtml.
                expression = String.valueOf(a) + "<sup><small>2</small></sup> = " + String.valueOf(squareResult);
                break;
            case 6:
                int originalNumber = a * a;
                if (roll == 0) {
                    int wrongNumber = originalNumber;
                    originalNumber = fakeAnswer;
                    if (wrongNumber == originalNumber) {
                        originalNumber = originalNumber + 1;
                    }
                    isTrueStatement = false;
                }
                // The true form shows √(a²) = a, for example "√16 = 4". The false form swaps the
                // radicand for fakeAnswer, shifted by 1 if it happened to equal a².
                expression = "√" + String.valueOf(originalNumber) + " = " + String.valueOf(a);
                break;
            case 7:
                // Writes a+b as (a+b+b) - b or (a+b+a) - a, which are equal. With a = 3 and b = 4,
                // the true form is "11 - 4 = 3 + 4" or "10 - 3 = 3 + 4". The false form subtracts
                // a + 1 instead, giving "10 - 4 = 3 + 4", which is 6 against 7.
                int alterNum = randomInRange(1, 2);
                int addNum = a + b;
                String left = String.valueOf(a) + " + " + String.valueOf(b);
                String right;
                if (alterNum == 1) {
                    right = String.valueOf(addNum + b) + " - " + String.valueOf(b);
                } else {
                    right = String.valueOf(addNum + a) + " - " + String.valueOf(a);
                }
                if (roll == 0) {
                    right = String.valueOf(addNum + a) + " - " + String.valueOf(a + 1);
                    isTrueStatement = false;
                }
                expression = right + " = " + left;
                break;
            case 8:
                // For modes 8 to 13 only the truth is chosen here; the builder draws a statement
                // that matches it.
                if (roll == 0) {
                    isTrueStatement = false;
                }
                return buildClockCard();
            case 9:
                if (roll == 0) {
                    isTrueStatement = false;
                }
                return buildSignedCard();
            case 10:
                if (roll == 0) {
                    isTrueStatement = false;
                }
                return buildProfitLossCard();
            case 11:
                if (roll == 0) {
                    isTrueStatement = false;
                }
                return buildDecimalCard();
            case 12:
                if (roll == 0) {
                    isTrueStatement = false;
                }
                return buildFractionCard();
            case 13:
                if (roll == 0) {
                    isTrueStatement = false;
                }
                return buildPowerCard();
        }
        // Renders the statement in black with the custom font. renderHtml shrinks the size of 30
        // to 25.
        return renderHtml(Html.fromHtml(expression), Color.BLACK, 1, 30);
    }

    /**
     * Returns a value in [min, max] with both ends included: for (0, 1), it returns 0 or 1. If max
     * is less than min, the bound passed to nextInt is zero or negative and nextInt throws
     * IllegalArgumentException.
     */
    public int randomInRange(int min, int max) {
        return min + random.nextInt((max - min) + 1);
    }

    /**
     * Draws a TextView off-screen at its natural size and returns a copy of the drawing. An
     * enableBold of 1 applies the custom font rather than a bold style.
     */
    public Bitmap renderText(String str, int color, int enableBold, int textSize) {
        TextView tv = new TextView(getBaseContext());
        tv.setText(str);
        if (enableBold == 1) {
            tv.setTypeface(font);
        }
        tv.setTextSize(textSize);
        tv.setTextColor(color);
        tv.setDrawingCacheEnabled(true);
        // UNSPECIFIED measures the text at its natural size without wrapping.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        // Dropping the old cache first makes the rebuilt cache show the current text and size.
        tv.destroyDrawingCache();
        tv.buildDrawingCache();
        // Returns a separate ARGB_8888 bitmap made by copyBitmap, not the view's own cache bitmap.
        return copyBitmap(tv.getDrawingCache());
    }

    /**
     * Same as renderText, except it takes styled text such as the superscript markup and draws it
     * 5 units smaller.
     */
    public Bitmap renderHtml(Spanned html, int color, int enableBold, int textSize) {
        TextView tv = new TextView(getBaseContext());
        tv.setText(html);
        if (enableBold == 1) {
            tv.setTypeface(font);
        }
        tv.setTextSize(textSize - 5);
        tv.setTextColor(color);
        tv.setDrawingCacheEnabled(true);
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.destroyDrawingCache();
        tv.buildDrawingCache();
        return copyBitmap(tv.getDrawingCache());
    }

    /**
     * Copies every pixel into a new ARGB_8888 bitmap of the same size, using the width as the row
     * stride. A 200 by 60 source needs a buffer of 12000 ints.
     */
    private Bitmap copyBitmap(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[(w * h)];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * The dialog cannot be cancelled by touch or back, so only its menu and play buttons close it.
     * It is sized to 95% of the screen width and 80% of its height.
     */
    private void setupResultDialog() {
        resultDialog = new Dialog(Activity_Maths_true_false.this);
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setContentView(R.layout.activity_maths_true_false_result);
        resultDialog.getWindow().setLayout((int) (screenWidth * 0.95d), (int) (screenHeight * 0.8d));
        scoreImage = (ImageView) resultDialog.findViewById(R.id.yourscore);
        menuView = (ImageView) resultDialog.findViewById(R.id.menu);
        playView = (ImageView) resultDialog.findViewById(R.id.play);
        menuView.setOnClickListener(this);
        playView.setOnClickListener(this);
    }

    private void showResult() {
        // The percentage is cut to a whole number: 7 of 9 correct is 77.7, shown as 77%. Only the
        // full round reaches this point, so answeredCount is 9 here, never 0.
        double score = (double) correctCount / answeredCount;
        score *= 100.0d;
        String scoreText = "Your Score is: " + ((int) score) + "%";
        Bitmap scoreBitmap = renderText(scoreText, Color.parseColor("#FF616C"), 1, 30);
        scoreImage.setImageBitmap(scoreBitmap);
        app.incrementAdCounter();
        resultDialog.show();
    }

    /**
     * The exit dialog's "Yes" sets canExit, so the following onBackPressed falls through to the
     * default handling and leaves.
     */
    @Override
    public void onPositiveClick() {
        canExit = true;
        onBackPressed();
    }

    @Override
    public void onNegativeClick() {
        exitDialog = new NextLevelDialog(Activity_Maths_true_false.this, Activity_Maths_true_false.this, "Exit?", "", "Yes", "No");
    }

    /**
     * The shake animation only needs to play, so its listener callbacks do nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Handles both the eighteen row buttons and the dialog's menu and play buttons.
     */
    public void onClick(View v) {
        if (isAnimating) {
            return;
        }
        switch (v.getId()) {
            case R.id.false1:
            case R.id.false2:
            case R.id.false3:
            case R.id.false4:
            case R.id.false5:
            case R.id.false6:
            case R.id.false7:
            case R.id.false8:
            case R.id.false9:
            case R.id.true1:
            case R.id.true2:
            case R.id.true3:
            case R.id.true4:
            case R.id.true5:
            case R.id.true6:
            case R.id.true7:
            case R.id.true8:
            case R.id.true9:
                LinearLayout parentLayout = (LinearLayout) v.getParent();
                // Decodes the tag one character at a time. For example, "F4t" means a wrong
                // answer, row 4, true button. Single-digit parsing works because rows run from 0
                // to 8.
                String answerType = v.getTag().toString().substring(0, 1);
                int quizNumber = Integer.parseInt(v.getTag().toString().substring(1, 2));
                String tag = v.getTag().toString().substring(2, 3);
                // Records the child's own choice for this row in the result dialog, next to the
                // expected answer.
                ImageView answerImage = (ImageView) resultDialog.findViewById(dialogYourAnswerIds[quizNumber]);
                // Counted before animateRowOut starts, so the end callback sees the final count.
                answeredCount++;
                if (tag.equals("t")) {
                    answerImage.setImageResource(R.drawable.c_true);
                } else {
                    answerImage.setImageResource(R.drawable.c_false);
                }
                if (answerType.equals("T")) {
                    correctCount++;
                    animateRowOut(parentLayout);
                    app.loadSound(R.raw.click);
                } else {
                    // A wrong answer shakes the row but still slides it out, so each row takes
                    // exactly one answer.
                    parentLayout.startAnimation(shakeAnimation);
                    animateRowOut(parentLayout);
                    app.loadSound(R.raw.click_wrong);
                }
                break;
        }
        if (v.getId() == R.id.menu) {
            canExit = true;
            resultDialog.dismiss();
            finish();
        } else if (v.getId() == R.id.play) {
            resultDialog.dismiss();
            // Reuses the same dialog and row views and regenerates every card in place.
            startRound();
        }
    }

    /**
     * The back button only leaves once canExit is true; before that it shows the exit dialog.
     */
    public void onBackPressed() {
        if (canExit) {
            super.onBackPressed();
        } else {
            exitDialog.show();
        }
    }

    /**
     * Order matters here. The screen size is needed by setupResultDialog, the dialog must exist
     * before startRound, and exitDialog must exist before any back press.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maths_true_false);
        app = (MyApplication) getApplication();
        exitDialog = new NextLevelDialog(Activity_Maths_true_false.this, Activity_Maths_true_false.this, "Exit?", "", "Yes", "No");
        numRange = getIntent().getIntExtra("NumRange", 0);
        numMin = getIntent().getIntExtra("Nummin", 0);
        gameMode = getIntent().getIntExtra("GameMode", 0);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        font = Typeface.createFromAsset(getAssets(), "fonts/kidsarial.ttf");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shakeme);
        shakeAnimation.setAnimationListener(this);
        setupResultDialog();
        // Starts the first round 200 ms later on the main thread, after layout has had a chance to
        // size the card views.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startRound();
            }
        }, 200);
    }
}
