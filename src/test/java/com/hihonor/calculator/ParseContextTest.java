/*
 * Checks how ParseContext turns key ids into an expression and evaluates it, driving it the way
 * the evaluator does. The helpers typed, value and assertError set up and read every case. typed
 * builds the text by inserting each key at the current end. value picks either the exact decimal
 * or ten places, and assertError treats both syntax and arithmetic failures as an expected error.
 * The cases cover precedence, exactness, percent rules, angle units, domain errors, editing at the
 * cursor, saving and restoring, and interrupting an evaluation.
 */
package com.hihonor.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.creals.CR;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The expression's rules as the evaluator drives them: keys inserted at the cursor, then
 * evaluated in degree or radian mode, giving an exact value where there is one.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseContextTest {

    /**
     * percentRules switches Util's percent rule to true, and that setting is static. Resetting it
     * after every test keeps the other cases on the default rule, whatever order JUnit runs them
     * in.
     */
    @After
    public void resetPercentRule() {
        Util.setPercentCalculateType(false);
    }

    /** Keys typed one after another at the end of the formula, as Evaluator.appendKey does. */
    private static ParseContext typed(int... ids) {
        // Each key goes in at the length of the current text, so every key lands at the end.
        ParseContext expr = new ParseContext();
        for (int id : ids) {
            String text = expr.toSpannableStringBuilder(null).toString();
            // insertKey's result is asserted. A key the expression rejects then fails the test
            // here instead of silently leaving a shorter formula.
            assertTrue(expr.insertKey(null, id, text.length()));
        }
        return expr;
    }

    /** Exact value as text, or the real value to 10 places when there is no exact one. */
    private static String value(ParseContext expr, boolean degrees) throws Exception {
        // eval gives both a constructive real and, where one exists, a rational.
        EvaluatedValue v = expr.eval(degrees);
        int digits = ExprNode.digitsRequired(v.rational);
        // digitsRequired decides the output width. For 10÷4 = 5/2 it yields one digit, so the text
        // is "2.5". For 1÷3 it yields Integer.MAX_VALUE, so ten places are printed:
        // "0.3333333333".
        return v.real.toString(digits == Integer.MAX_VALUE ? 10 : digits);
    }

    private static void assertError(ParseContext expr, boolean degrees) {
        // fail throws AssertionError, which the catch below does not match. An expression that
        // evaluates without error therefore still fails the test.
        try {
            expr.eval(degrees);
            fail("no error for " + expr.toSpannableStringBuilder(null));
        } catch (CalculatorExpr.SyntaxException | ArithmeticException expected) {
            // The evaluation task reports both as error_syntax.
        }
    }

    @Test
    public void precedenceImplicitTimesAndSigns() throws Exception {
        // 2+3×4 gives 14, not 20, so × binds tighter than +.
        assertEquals("14", value(typed(R.id.digit_2, R.id.op_add, R.id.digit_3, R.id.op_mul, R.id.digit_4), true));
        // A digit followed by π multiplies implicitly: 2×π.
        assertEquals("6.2831853072", value(typed(R.id.digit_2, R.id.const_pi), true));
        // −2^2 gives −4, so the leading minus applies after the power.
        assertEquals("-4", value(typed(R.id.op_sub, R.id.digit_2, R.id.op_pow, R.id.digit_2), true));
        // 2^3! = 2^6 = 64, so the factorial takes the 3 before the power is applied.
        assertEquals("64", value(typed(R.id.digit_2, R.id.op_pow, R.id.digit_3, R.id.op_fact), true));
        // 2^3^2 = 2^9 = 512, so powers group from the right; grouping from the left would give 8^2
        // = 64.
        assertEquals("512", value(typed(R.id.digit_2, R.id.op_pow, R.id.digit_3, R.id.op_pow, R.id.digit_2), true));
    }

    @Test
    public void exactResultsPrintExactly() throws Exception {
        // 10÷4 has a finite decimal and prints as exactly "2.5".
        assertEquals("2.5", value(typed(R.id.digit_1, R.id.digit_0, R.id.op_div, R.id.digit_4), true));
        assertEquals("0.3333333333", value(typed(R.id.digit_1, R.id.op_div, R.id.digit_3), true));
        // 27^(1/3 as the cube-root key builds it is exactly 3; √2 has no exact value.
        assertEquals("3", value(typed(R.id.digit_2, R.id.digit_7, R.id.op_pow, R.id.lparen, R.id.digit_1,
                R.id.op_div, R.id.digit_3), true));
        // √2 is irrational, so the rational part comes back null.
        assertNull(typed(R.id.op_sqrt, R.id.digit_2).eval(true).rational);
        // The constant e is handled exactly enough that ln e and log 100 print as whole numbers.
        assertEquals("1", value(typed(R.id.fun_ln, R.id.const_e), true));
        assertEquals("2", value(typed(R.id.fun_log, R.id.digit_1, R.id.digit_0, R.id.digit_0), true));
    }

    @Test
    public void missingParenthesisAndTrailingOperators() throws Exception {
        // An unclosed "(" is closed at the end, so (2+3 gives 5.
        assertEquals("5", value(typed(R.id.lparen, R.id.digit_2, R.id.op_add, R.id.digit_3), true));
        // A trailing × with nothing after it is dropped, so 5+3× evaluates as 5+3.
        assertEquals("8", value(typed(R.id.digit_5, R.id.op_add, R.id.digit_3, R.id.op_mul), true));
        // A lone "(" and an unmatched ")" are both errors rather than being repaired.
        assertError(typed(R.id.lparen), true);
        assertError(typed(R.id.digit_2, R.id.rparen), true);
    }

    @Test
    public void percentRules() throws Exception {
        // The same two expressions are evaluated under both percent rules. This shows the rule is
        // read when eval runs, not when the keys are inserted.
        ParseContext plus = typed(R.id.digit_1, R.id.digit_0, R.id.digit_0, R.id.op_add, R.id.digit_2, R.id.digit_0, R.id.op_pct);
        ParseContext minus = typed(R.id.digit_1, R.id.digit_0, R.id.digit_0, R.id.op_sub, R.id.digit_2, R.id.digit_0, R.id.op_pct);
        // Under the default rule, 100+20% adds 20% of 100, giving 120, and 100−20% subtracts it,
        // giving 80.
        assertEquals("120", value(plus, true));
        assertEquals("80", value(minus, true));
        // After ×, the percent is a plain fraction: 200×0.05 = 10.
        assertEquals("10", value(typed(R.id.digit_2, R.id.digit_0, R.id.digit_0, R.id.op_mul, R.id.digit_5, R.id.op_pct), true));
        Util.setPercentCalculateType(true);
        // With the rule on, 20% is just 0.2, so the results become 100.2 and 99.8.
        assertEquals("100.2", value(plus, true));
        assertEquals("99.8", value(minus, true));
    }

    @Test
    public void degreesAndRadians() throws Exception {
        ParseContext sin30 = typed(R.id.fun_sin, R.id.digit_3, R.id.digit_0);
        // The same expression gives sin of 30 degrees (0.5) in degree mode and sin of 30 radians
        // in radian mode.
        assertEquals("0.5", value(sin30, true));
        assertEquals("-0.9880316241", value(sin30, false));
        ParseContext tan90 = typed(R.id.fun_tan, R.id.digit_9, R.id.digit_0);
        // tan 90° has no value and is an error. In radians, 90 is an ordinary argument.
        assertError(tan90, true);
        assertEquals("-1.9952004122", value(tan90, false));
        // arcsin 1 reports its result in the chosen unit: 90 degrees, or π/2 in radians.
        assertEquals("90", value(typed(R.id.fun_arcsin, R.id.digit_1), true));
        assertEquals("1.5707963268", value(typed(R.id.fun_arcsin, R.id.digit_1), false));
    }

    @Test
    public void domainErrors() {
        // Each case leaves a function's domain: dividing by zero, the factorial of 3.5, the square
        // root of −4, ln 0, ln of −8, and arcsin 2, which lies outside [−1, 1].
        assertError(typed(R.id.digit_1, R.id.op_div, R.id.digit_0), true);
        assertError(typed(R.id.digit_3, R.id.dec_point, R.id.digit_5, R.id.op_fact), true);
        assertError(typed(R.id.op_sqrt, R.id.lparen, R.id.op_sub, R.id.digit_4), true);
        assertError(typed(R.id.fun_ln, R.id.digit_0), true);
        assertError(typed(R.id.fun_ln, R.id.lparen, R.id.op_sub, R.id.digit_8), true);
        assertError(typed(R.id.fun_arcsin, R.id.digit_2), true);
    }

    @Test
    public void editingAtTheCursor() throws Exception {
        // "12+3": a digit typed inside 12 joins it, an operator typed inside splits it.
        ParseContext expr = typed(R.id.digit_1, R.id.digit_2, R.id.op_add, R.id.digit_3);
        // Position 1 lies between the 1 and the 2, so the 5 joins them into 152.
        expr.insertKey(null, R.id.digit_5, 1);
        assertEquals("152+3", expr.toSpannableStringBuilder(null).toString());
        // The × goes in at the same position and splits 152 into 1 and 52, giving 1×52+3 = 55.
        expr.insertKey(null, R.id.op_mul, 1);
        assertEquals("1×52+3", expr.toSpannableStringBuilder(null).toString());
        assertEquals("55", value(expr, true));
        // Deleting inside a number that follows other tokens removes the digit before the cursor.
        assertEquals("5", expr.deleteBefore(4));
        // A second binary operator replaces the first; a minus after × stays as a sign.
        ParseContext ops = typed(R.id.digit_5, R.id.op_add);
        // adjustBeforeInsert runs before every insertKey. It is the step that swaps the trailing +
        // for ×; insertKey alone would only append.
        ops.adjustBeforeInsert(null, R.id.op_mul, 2);
        ops.insertKey(null, R.id.op_mul, 2);
        ops.adjustBeforeInsert(null, R.id.op_sub, 2);
        ops.insertKey(null, R.id.op_sub, 2);
        // The − after × stays as the start of a signed operand rather than replacing the ×.
        assertEquals("5×−", ops.toSpannableStringBuilder(null).toString());
        // A number with an exponent but no point, split by an operator, keeps its digits whole.
        ParseContext exp = typed(R.id.digit_1, R.id.digit_2);
        // Splitting the number after its exponent is applied gives 2000. This equals 1 × 2·10³, so
        // the exponent stays with the 2 once × separates the 1.
        exp.applyExponent(3);
        exp.insertKey(null, R.id.op_mul, 1);
        assertEquals("2000", value(exp, true));
    }

    @Test
    public void savedExpressionWithResultReadsBack() throws Exception {
        ParseContext expr = typed(R.id.digit_2, R.id.op_pow, R.id.lparen, R.id.digit_1, R.id.digit_0, R.id.digit_0);
        // 2^(100 evaluates to 2^100; its 31 digits appear in the exact-text argument below.
        EvaluatedValue v = expr.eval(true);
        // The collapsed expression displays the short text "1.26765060E30", which is 13 characters
        // long. The inserts at 13 and 14 therefore append +1 after it.
        ParseContext collapsed = expr.createResultExpr(v.real, v.rational, true, "1.26765060E30",
                "1267650600228229401496703205376");
        collapsed.insertKey(null, R.id.op_add, 13);
        collapsed.insertKey(null, R.id.digit_1, 14);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // prepareSave comes before writeTo, and prepareRestore comes before the stream
        // constructor. The test keeps this order around writing and reading.
        ParseContext.prepareSave();
        collapsed.writeTo(new DataOutputStream(bytes));
        ParseContext.prepareRestore();
        ParseContext restored = new ParseContext(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("1.26765060E30+1", restored.toSpannableStringBuilder(null).toString());
        // The restored sum ends in …377, one more than 2^100. The result token therefore kept its
        // exact value, not just the rounded display text.
        assertEquals("1267650600228229401496703205377", value(restored, true));
    }

    @Test
    public void evaluationStopsWhenItsThreadIsInterrupted() throws Exception {
        // 1 ÷ (π − π) divides by a zero no exact value shows, so it runs until stopped.
        ParseContext expr = typed(R.id.digit_1, R.id.op_div, R.id.lparen, R.id.const_pi, R.id.op_sub, R.id.const_pi);
        // Anything the worker throws is kept here so the test thread can check it after join.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                // Asking for 50 digits of a quotient whose divisor cannot be shown to be zero
                // keeps the CR computation refining until the thread is interrupted.
                expr.eval(true).real.toString(50);
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        worker.start();
        // The evaluation gets 300 ms to start before the interrupt.
        Thread.sleep(300);
        worker.interrupt();
        // join waits at most 10 s. If the worker has not stopped by then, thrown is still null and
        // the assertion below fails.
        worker.join(10000);
        assertTrue(thrown.get() instanceof CR.AbortedException);
    }
}
