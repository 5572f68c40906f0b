/*
 * Checks the truth rule of every statement kind: each generated statement is turned into text,
 * parsed with a regular expression, its claim worked out again, and the result compared with
 * whether it was meant to be true. The arithmetic kinds go through RecordingQuiz, whose logs give
 * both the text and the marked truth; the question views and picture cards are called directly,
 * with checkRule asking for true and false statements in turn. One test also checks that each
 * question view is laid out at the 224 by 52 card size before drawing.
 */
package com.pelrivex.oddoneoutforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.math.BigDecimal;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each kind's statements are true exactly when they are marked true, read from the text or the
 * values that the statement was built from.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementRulesTest {

    /**
     * Robolectric's application context, enough to build the question views and picture cards.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static Matcher parse(String regex, String statement) {
        Matcher matcher = Pattern.compile(regex).matcher(statement);
        // A statement in an unexpected form fails the test with its text rather than being judged
        // false.
        assertTrue("unexpected statement: " + statement, matcher.matches());
        return matcher;
    }

    private static int number(Matcher matcher, int group) {
        return Integer.parseInt(matcher.group(group));
    }

    private static boolean compares(String sign, int difference) {
        // Turns the sign of a difference into "<", "=" or ">" and checks it against the written
        // sign, e.g. ">" with 1 holds and "=" with 1 does not.
        return sign.equals(difference < 0 ? "<" : difference > 0 ? ">" : "=");
    }

    /**
     * Whether "ln/ld sign rn/rd" holds, compared by cross-multiplying, e.g. "2/3 > 3/5" as 10 > 9.
     * Neither denominator may be 0.
     */
    private static boolean fractionComparisonHolds(String statement) {
        Matcher m = parse("(\\d+)/(\\d+) ([<>=]) (\\d+)/(\\d+)", statement);
        // With zero ruled out first, a statement like 1/0 cannot slip through the
        // cross-multiplication.
        assertTrue(statement, number(m, 2) > 0 && number(m, 5) > 0);
        // The cross-multiplied difference has the sign of ln/ld - rn/rd only because both
        // denominators are positive.
        return compares(m.group(3), number(m, 1) * number(m, 5) - number(m, 4) * number(m, 2));
    }

    /**
     * Builds many statements, every other one meant to be true, and checks that each holds
     * exactly when it was meant to.
     */
    private static void checkRule(Function<Boolean, String> build, Predicate<String> holds) {
        for (int i = 0; i < 400; i++) {
            // Even turns ask for true statements, so 200 of each kind are checked.
            boolean hasAnswer = i % 2 == 0;
            String statement = build.apply(hasAnswer);
            // The statement text is the assertion message, so a failure shows the statement that
            // broke the rule.
            assertEquals(statement, hasAnswer, holds.test(statement));
        }
    }

    @Test
    public void arithmeticKindsHoldExactlyWhenMarkedTrue() {
        // Launched once in mode 0 with NumRange 3; the loop then sets gameMode directly and calls
        // buildQuestionBitmap, each call logging one statement through RecordingQuiz.
        RecordingQuiz quiz = Rounds.launch(RecordingQuiz.class, 0, 3, 0);
        // One pattern for each gameMode 0 to 7 in order; in mode 5 the squaring exponent reads as
        // a plain trailing 2, as in "42 = 16", and mode 7 has a sum on its right side.
        String[] forms = {
                "(\\d+) \\+ (\\d+) = (\\d+)", "(\\d+) - (\\d+) = (\\d+)", "(\\d+) X (\\d+) = (\\d+)",
                "(\\d+) ÷ (\\d+) = (\\d+)", "(\\d+) ([<>=]) (\\d+)", "(\\d+)2 = (\\d+)",
                "√(\\d+) = (\\d+)", "(\\d+) - (\\d+) = (\\d+) \\+ (\\d+)"};
        for (int gameMode = 0; gameMode < forms.length; gameMode++) {
            quiz.gameMode = gameMode;
            for (int i = 0; i < 200; i++) {
                quiz.buildQuestionBitmap();
                String statement = quiz.statements.get(quiz.statements.size() - 1);
                Matcher m = parse(forms[gameMode], statement);
                boolean holds;
                switch (gameMode) {
                    case 0: holds = number(m, 1) + number(m, 2) == number(m, 3); break;
                    case 1: holds = number(m, 1) - number(m, 2) == number(m, 3); break;
                    case 2: holds = number(m, 1) * number(m, 2) == number(m, 3); break;
                    // Division is checked by multiplying back, so a ÷ b = c holds when b × c = a,
                    // with no rounding.
                    case 3: holds = number(m, 2) * number(m, 3) == number(m, 1); break;
                    case 4: holds = compares(m.group(2), number(m, 1) - number(m, 3)); break;
                    case 5: holds = number(m, 1) * number(m, 1) == number(m, 2); break;
                    // The root holds when the result squared gives the number under √.
                    case 6: holds = number(m, 2) * number(m, 2) == number(m, 1); break;
                    // Mode 7 holds when both sides are equal, e.g. 9 - 2 = 3 + 4.
                    default: holds = number(m, 1) - number(m, 2) == number(m, 3) + number(m, 4); break;
                }
                // The truth logged last belongs to the statement logged last, since each render
                // adds one of each.
                assertEquals(statement, quiz.truths.get(quiz.truths.size() - 1), holds);
            }
        }
    }

    @Test
    public void decimalStatementsShowTwoDecimalsAndHoldExactlyWhenMarkedTrue() {
        IntegerQuestionView view = new IntegerQuestionView(context, 224, 52);
        checkRule(hasAnswer -> {
            // The text is read back from the view's questionText after it renders.
            view.renderQuestion(hasAnswer, 0, 10);
            return view.questionText.getText().toString();
        }, statement -> {
            // Two numbers with exactly two decimals joined by a sign, and for + and - an "=" with
            // a result that may be negative.
            Matcher m = parse("(\\d+\\.\\d\\d) ([-+<>=]) (\\d+\\.\\d\\d)(?: = (-?\\d+\\.\\d\\d))?", statement);
            // BigDecimal keeps the two-decimal values exact, and compareTo ignores scale, so 1.50
            // and 1.5 count as equal.
            BigDecimal left = new BigDecimal(m.group(1));
            BigDecimal right = new BigDecimal(m.group(3));
            switch (m.group(2)) {
                case "+": return left.add(right).compareTo(new BigDecimal(m.group(4))) == 0;
                case "-": return left.subtract(right).compareTo(new BigDecimal(m.group(4))) == 0;
                default: return compares(m.group(2), left.compareTo(right));
            }
        });
    }

    @Test
    public void signedStatementsHoldExactlyWhenMarkedTrue() {
        SignedQuestionView view = new SignedQuestionView(context, 224, 52);
        checkRule(hasAnswer -> {
            view.renderQuestion(hasAnswer, 0, 3);
            return view.questionText.getText().toString();
        }, statement -> {
            // Negative numbers stand in brackets, e.g. "(-3) X (-4) = 12".
            Matcher m = parse("\\(?(-?\\d+)\\)? ([-+X<>=]) \\(?(-?\\d+)\\)? *(?:= (-?\\d+))?", statement);
            int left = number(m, 1);
            int right = number(m, 3);
            switch (m.group(2)) {
                case "+": return left + right == number(m, 4);
                case "-": return left - right == number(m, 4);
                case "X": return left * right == number(m, 4);
                // Comparisons have no result, so the sign is checked against left - right.
                default: return compares(m.group(2), left - right);
            }
        });
    }

    @Test
    public void exponentRulesHoldExactlyWhenMarkedTrue() {
        PowerQuestionView view = new PowerQuestionView(context, 224, 52);
        checkRule(hasAnswer -> {
            view.renderQuestion(hasAnswer, 0, 5);
            return view.questionText.getText().toString();
        }, statement -> {
            // The exponents are superscripts, so "a5 × a3 = a8" reads a^5 × a^3 = a^8.
            Matcher m = parse("a(\\d+) ([×÷]) a(\\d+) = a(\\d+)|\\(a(\\d+)\\)(\\d+) = a(\\d+)", statement);
            // Only the bracketed power form leaves group 2 empty; it holds when the two exponents
            // multiply to the result, e.g. (a2)3 = a6.
            if (m.group(2) == null) {
                return number(m, 5) * number(m, 6) == number(m, 7);
            }
            // × adds exponents and ÷ subtracts them, e.g. a5 ÷ a3 = a2 as 5 - 3.
            int sign = m.group(2).equals("×") ? 1 : -1;
            return number(m, 1) + sign * number(m, 3) == number(m, 4);
        });
    }

    @Test
    public void profitAndLossHoldExactlyWhenMarkedTrue() {
        ProfitLossQuestionView view = new ProfitLossQuestionView(context, 224, 52);
        checkRule(hasAnswer -> {
            view.renderQuestion(hasAnswer, 0, 5);
            return view.questionText.getText().toString();
        }, statement -> {
            // Reads statements such as "CP: 40; SP: 55 then Profit = 15".
            Matcher m = parse("CP: (\\d+); SP: (\\d+) then (Profit|Loss) = (\\d+)", statement);
            int gain = number(m, 2) - number(m, 1);
            // A loss is read as a positive amount, so CP 50 and SP 35 make "Loss = 15" hold.
            return m.group(3).equals("Profit") ? gain == number(m, 4) : -gain == number(m, 4);
        });
    }

    @Test
    public void fractionComparisonsHoldExactlyWhenMarkedTrue() {
        FractionQuestionView view = new FractionQuestionView(context, 224, 52);
        // With 1..1 the right side is always 1/1, which has no smaller denominator.
        for (int maxValue : new int[] {10, 1}) {
            checkRule(hasAnswer -> {
                // The text is built from the five text views so that the shared fraction rule can
                // parse it.
                view.renderQuestion(hasAnswer, 1, maxValue);
                return view.leftNumerator.getText() + "/" + view.leftDenominator.getText() + " "
                        + view.sign.getText() + " " + view.rightNumerator.getText() + "/" + view.rightDenominator.getText();
            }, StatementRulesTest::fractionComparisonHolds);
        }
    }

    /**
     * Each statement view is laid out at the card's size before it is drawn, so its text has room.
     */
    @Test
    public void statementViewsAreLaidOutAtTheCardSize() {
        IntegerQuestionView integers = new IntegerQuestionView(context, 224, 52);
        // Each view renders a true statement once before its size is read.
        integers.renderQuestion(true, 0, 10);
        SignedQuestionView signed = new SignedQuestionView(context, 224, 52);
        signed.renderQuestion(true, 0, 10);
        PowerQuestionView powers = new PowerQuestionView(context, 224, 52);
        powers.renderQuestion(true, 0, 10);
        ProfitLossQuestionView profitLoss = new ProfitLossQuestionView(context, 224, 52);
        profitLoss.renderQuestion(true, 0, 10);
        FractionQuestionView fractions = new FractionQuestionView(context, 224, 52);
        fractions.renderQuestion(true, 1, 10);
        for (View view : new View[] {integers.view, signed.view, powers.view, profitLoss.view, fractions.view}) {
            assertEquals(224, view.getWidth());
            assertEquals(52, view.getHeight());
        }
    }

    @Test
    public void clockDigitsReadTheHandsExactlyWhenMarkedTrue() {
        ClockView view = new ClockView(context, 224, 52);
        checkRule(hasAnswer -> {
            view.generateBitmap(hasAnswer);
            // The fields are read after drawing, since generateBitmap fills them as it goes.
            return view.hour + ":" + view.minute + " shown as " + view.shownHour + ":" + view.shownMinute;
        }, statement -> {
            Matcher m = parse("(\\d+):(\\d+) shown as (\\d+):(\\d+)", statement);
            // Also checks the hands' time stays in range: hour 1..12 and minutes a multiple of 5.
            assertTrue(statement, number(m, 1) >= 1 && number(m, 1) <= 12 && number(m, 2) % 5 == 0);
            // Comparing the text is enough, since both sides print their numbers the same way,
            // e.g. 3:5 on each side for 3:05.
            return m.group(1).equals(m.group(3)) && m.group(2).equals(m.group(4));
        });
    }

    @Test
    public void pictureFractionsHoldExactlyWhenMarkedTrue() {
        FractionView bar = new FractionView(context, 224, 52);
        checkRule(hasAnswer -> {
            bar.generateBitmap(hasAnswer);
            return bar.shadedParts + " of " + bar.parts + " shown as " + bar.numerator + "/" + bar.denominator;
        }, statement -> {
            Matcher m = parse("(\\d+) of (\\d+) shown as (\\d+)/(\\d+)", statement);
            // Cross-multiplying accepts equal shares such as 2 of 4 shown as 1/2; this card keeps
            // the denominator at parts, so only the exact numerator passes.
            return number(m, 1) * number(m, 4) == number(m, 3) * number(m, 2);
        });
        FractionCompareView bars = new FractionCompareView(context, 224, 52);
        checkRule(hasAnswer -> {
            bars.generateBitmap(hasAnswer);
            // The bar cards' shares and sign go through the same comparison rule as the fraction
            // question view.
            return bars.leftShaded + "/" + bars.leftParts + " " + bars.sign + " " + bars.rightShaded + "/" + bars.rightParts;
        }, StatementRulesTest::fractionComparisonHolds);
    }
}
