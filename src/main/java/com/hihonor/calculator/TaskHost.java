/*
 * Runs one conversion-mode evaluation as an AsyncTask: the constructor snapshots the expression,
 * onPreExecute renders the formula and posts a timeout, doInBackground evaluates and converts, and
 * onPostExecute or onCancelled drops the timeout and clears the evaluator's current-task slot.
 * Only onPostExecute reaches the calculator, so a cancelled task shows nothing.
 */
package com.hihonor.calculator;

import android.os.AsyncTask;

import com.hp.creals.CR.AbortedException;
import com.hp.creals.CR.PrecisionOverflowException;

import convert.ConvertUtil;

/**
 * Conversion mode's evaluation: evaluates the expression off the UI thread, converts the value
 * between the selected units and shows both fields through the calculator. An error marks the
 * evaluator (isConvertError) and shows the error in the conversion fields. A BoundRunnable posted with
 * the evaluator's timeout cancels a task that runs too long.
 */
class TaskHost extends AsyncTask<Void, Void, String> {
    /** Digits after the point handed to the unit conversion for values that do not end. */
    private static final int CONVERT_DIGITS = 20;

    final Evaluator evaluator;
    private final boolean degreeMode;
    private final boolean initiatedByUser;
    private final ParseContext expr;
    private Runnable timeoutRunnable;
    private String formula;

    TaskHost(Evaluator evaluator, boolean degreeMode, boolean initiatedByUser) {
        this.evaluator = evaluator;
        this.degreeMode = degreeMode;
        this.initiatedByUser = initiatedByUser;
        // Later edits must not change the expression being evaluated.
        this.expr = (ParseContext) Evaluator.exprOf(evaluator).clone();
    }

    @Override
    protected void onPreExecute() {
        Calculator calculator = Evaluator.calculatorOf(evaluator);
        // The formula text is built from the snapshot on the UI thread, so it matches the value
        // computed in the background.
        formula = expr.toSpannableStringBuilder(calculator).toString();
        timeoutRunnable = new BoundRunnable(this);
        Evaluator.uiHandlerOf(evaluator).postDelayed(timeoutRunnable,
                Evaluator.timeoutOf(evaluator, initiatedByUser));
    }

    /**
     * The value as plain decimal text, exact where it ends, converted to the other unit; "" for an
     * empty expression; null on any evaluation error.
     */
    @Override
    protected String doInBackground(Void... params) {
        // Nothing typed (e.g. sides swapped on an empty display): both fields stay empty.
        if (expr.isEmpty()) {
            return "";
        }
        try {
            EvaluatedValue value = expr.eval(degreeMode);
            int digits = ExprNode.digitsRequired(value.rational);
            // Integer.MAX_VALUE from digitsRequired means no finite digit count, so CONVERT_DIGITS
            // is used; any other count is passed through as is.
            String text = value.real.toString(digits == Integer.MAX_VALUE ? CONVERT_DIGITS : digits);
            Calculator calculator = Evaluator.calculatorOf(evaluator);
            String converted = ConvertUtil.getAfterConvertResult(calculator, calculator.getIsEditUp(), text);
            return ConvertUtil.formatResult(converted);
        } catch (CalculatorExpr.SyntaxException | ArithmeticException | PrecisionOverflowException
                | AbortedException | NumberFormatException | StackOverflowError e) {
            AppLog.info("Evaluator", "convert evaluation failed: " + e);
            // Every listed failure, including deep recursion that surfaces as StackOverflowError,
            // becomes null, which onPostExecute turns into the syntax error.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The timeout is removed first so it cannot cancel a task that has already delivered its
        // result.
        Evaluator.uiHandlerOf(evaluator).removeCallbacks(timeoutRunnable);
        // A newer task may have replaced this one in the evaluator; the slot is cleared only if it
        // still points here.
        if (Evaluator.calcTaskOf(evaluator) == this) {
            Evaluator.setCalcTask(evaluator, null);
        }
        Calculator calculator = Evaluator.calculatorOf(evaluator);
        if (result == null) {
            Evaluator.setConvertError(evaluator, true);
            calculator.onError(R.string.error_syntax);
            return;
        }
        // An empty result is not an error: it clears the flag and is passed on like any value.
        Evaluator.setConvertError(evaluator, false);
        calculator.onConvertEvaluate(formula, result);
        evaluator.notifyStringListener(result);
    }

    @Override
    protected void onCancelled(String result) {
        // Cancellation shows nothing and leaves the convert error flag unchanged; only the cleanup
        // is repeated.
        Evaluator.uiHandlerOf(evaluator).removeCallbacks(timeoutRunnable);
        if (Evaluator.calcTaskOf(evaluator) == this) {
            Evaluator.setCalcTask(evaluator, null);
        }
    }

    /**
     * Timeout: cancels the host if it has not finished.
     */
    static void execute(TaskHost host) {
        if (host.getStatus() != Status.FINISHED) {
            host.cancel(true);
        }
    }
}
