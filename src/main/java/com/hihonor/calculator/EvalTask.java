/*
 * Evaluates the parsed expression on a background thread and hands the formatted result or an
 * error to the Calculator. onPreExecute posts a StartEvalRunnable on the UI handler after a delay.
 * User requests take that delay from the evaluator, and other requests use 1000 ms. doInBackground
 * rejects empty or oversized values. It formats the real value at 50 digits, retries at 320 if
 * needed, and widens the precision by 20 digits past the preferred one. onPostExecute or
 * onCancelled then removes the runnable. onPostExecute stores the value, text and precision in the
 * evaluator before calling onEvaluate.
 */
package com.hihonor.calculator;

import android.os.AsyncTask;

import com.hp.creals.CR.AbortedException;
import com.hp.creals.CR.PrecisionOverflowException;

class EvalTask extends AsyncTask<Void, Void, EvalResult> {

    private Runnable timeoutRunnable = null;
    private boolean degreeMode;
    private boolean isUserRequest;
    /**
     * Starts true for requests that are not from the user, so only user requests can reach the
     * cancelled-message branch in onCancelled.
     */
    private boolean cancelMessageShown;
    final Evaluator evaluator;

    EvalTask(Evaluator evaluator, boolean degreeMode, boolean isUserRequest) {
        this.evaluator = evaluator;
        this.degreeMode = degreeMode;
        this.isUserRequest = isUserRequest;
        this.cancelMessageShown = !isUserRequest;
    }

    private void cancelTask() {
        // Nothing is reset if the task has already finished or cancel(true) fails.
        if (getStatus() != Status.FINISHED && this.cancel(true)) {
            Evaluator.setEvalTask(evaluator, null);
            // The evaluator's task reference is cleared first, then its expression is replaced by
            // a clone.
            Evaluator.setExpr(evaluator, (ParseContext) Evaluator.exprOf(evaluator).clone());
            if (isUserRequest) {
                markCancelMessageShown();
            }
        }
    }

    /**
     * True when the result is too large to show. A rational is tested by its whole-number bit
     * count. Otherwise the real is approximated at precision bitLimit and tested by bit length. The
     * limit comes from the evaluator for user requests and is 50000 otherwise.
     */
    private boolean needsHigherPrecision(EvaluatedValue result) {
        int bitLimit;
        if (this.isUserRequest) {
            // get_appr returns the value divided by 2 to the power bitLimit, rounded. The check
            // below therefore flags reals of roughly 4 times 2^bitLimit or more. For example, with
            // the limit 50000, 2^50003 gives an approximation near 8, whose bit length is 4.
            bitLimit = Evaluator.approxTimeoutOf(evaluator, Evaluator.resultShownOf(evaluator));
        } else {
            bitLimit = 50000;
        }
        if (result.rational != null) {
            return result.rational.wholeNumberBits() > bitLimit;
        }
        return result.real.get_appr(bitLimit).bitLength() > 2;
    }

    private void markCancelMessageShown() {
        this.cancelMessageShown = true;
    }

    @Override
    protected EvalResult doInBackground(Void... params) {
        int lsdOffset;
        String displayText;
        int displayPrecision;
        int initPrecOffset;
        int newPrecOffset;
        int msdIndex;
        try {
            EvaluatedValue result = Evaluator.exprOf(evaluator).eval(this.degreeMode);
            // Both parts null means the expression produced no value, which is reported as a
            // syntax error.
            if (result.rational == null && result.real == null) {
                return new EvalResult(
                        R.string.error_syntax);
            }
            if (needsHigherPrecision(result)) {
                return new EvalResult(R.string.error_syntax);
            }
            displayPrecision = 50;
            displayText = result.real.toString(displayPrecision);
            msdIndex = Evaluator.getMsdIndexOf(displayText);
            // When the rational is not a whole number and no most significant digit index is found
            // in the 50-digit text, the value is rendered again at 320 digits.
            if (ExprNode.asBigInteger(result.rational) == null && msdIndex == Integer.MAX_VALUE) {
                displayPrecision = 320;
                displayText = result.real.toString(displayPrecision);
                msdIndex = Evaluator.getMsdIndexOf(displayText);
            }
            // This is -1 when the text has no decimal point.
            int resultLen = displayText.indexOf('.');
            lsdOffset = evaluator.computeDigitsRequired(result.real, result.rational, displayText, resultLen);
            initPrecOffset = Evaluator.preferredPrecOf(evaluator, displayText, msdIndex, lsdOffset);
            // The displayed precision is the preferred one plus 20. For example, a preferred
            // offset of 40 gives 60, which exceeds 50, so the text is re-rendered at 60 digits. An
            // offset of 10 gives 30, so the 50-digit text is kept and 50 is recorded, and
            // precisionDigits is never below displayPrecision.
            newPrecOffset = initPrecOffset + 20;
            AppLog.debug("Evaluator", "   newPrecOffset=" + newPrecOffset + "   lsdOffset=" + lsdOffset);
            if (newPrecOffset > displayPrecision) {
                displayText = result.real.toString(newPrecOffset);
            } else {
                newPrecOffset = displayPrecision;
            }
            EvalResult evalResult = new EvalResult(result.real, result.rational, displayText, newPrecOffset, initPrecOffset);
            EvalResult.setLsdOffset(evalResult, lsdOffset);
            return evalResult;
        } catch (CalculatorExpr.SyntaxException e) {
            return new EvalResult(R.string.error_syntax);
        } catch (ArithmeticException e) {
            return new EvalResult(R.string.error_syntax);
        } catch (PrecisionOverflowException e) {
            return new EvalResult(R.string.error_syntax);
        } catch (AbortedException e) {
            return new EvalResult(R.string.error_syntax);
        } catch (StackOverflowError e) {
            return new EvalResult(R.string.error_syntax);
        }
    }

    @Override
    protected void onCancelled(EvalResult result) {
        // The timeout runnable is always removed, but the UI is reset only if no other task has
        // replaced this one in the evaluator.
        Evaluator.uiHandlerOf(evaluator).removeCallbacks(this.timeoutRunnable);
        if (Evaluator.evalTaskOf(evaluator) == null || Evaluator.evalTaskOf(evaluator) == this) {
            // A user request whose cancellation was not already marked only logs here.
            if (this.isUserRequest && !this.cancelMessageShown) {
                AppLog.info("Evaluator", "display cancellerd message");
            }
            Evaluator.calculatorOf(evaluator).resetToInput();
            // After resetting to input, an error carried by the result is still reported.
            if (result != null && result.hasError()) {
                Evaluator.calculatorOf(evaluator).onError(result.errorResId);
            }
            return;
        }
        AppLog.debug("Evaluator", "onCancelled, no need to do any thing.");
    }

    @Override
    protected void onPostExecute(EvalResult result) {
        if (result == null) {
            AppLog.error("Evaluator", "onPostExecute result == null");
            return;
        }
        // The task reference and pending timeout runnable are cleared before any result or error is
        // dispatched.
        Evaluator.setEvalTask(this.evaluator, null);
        Evaluator.uiHandlerOf(this.evaluator).removeCallbacks(this.timeoutRunnable);
        if (result.hasError()) {
            // A timeout error sends the calculator back to input without an error message; every
            // other error is shown.
            if (result.errorResId == R.string.timeout) {
                Evaluator.calculatorOf(this.evaluator).resetToInput();
            } else {
                Evaluator.calculatorOf(this.evaluator).onError(result.errorResId);
            }
        } else {
            Evaluator.setRealValue(this.evaluator, result.value);
            Evaluator.setValue(this.evaluator, result.exactValue);
            Evaluator.setDisplayText(this.evaluator, result.displayText);
            Evaluator.setDecimals(this.evaluator, result.precisionDigits);
            // The whole-number part is the text before the decimal point, so "12.50" gives "12".
            // With no point, indexOf returns -1 and substring throws, leaving wholeNumber null.
            String wholeNumber = null;
            try {
                int pointIndex = Evaluator.displayTextOf(evaluator).indexOf('.');
                wholeNumber = Evaluator.displayTextOf(evaluator).substring(0, pointIndex);
            } catch (StringIndexOutOfBoundsException e) {
                AppLog.debug("Evaluator", "deal with String cause StringIndexOutOfBoundsException");
            } catch (Exception e) {
                AppLog.debug("Evaluator", "deal with String cause Exception");
            }
            int initPrecOffset = result.initPrecOffset;
            int msdIndex = Evaluator.getMsdIndexOf(Evaluator.displayTextOf(evaluator));
            // The digit offset from the background pass becomes the evaluator's display precision,
            // which feeds preferredPrecOf just below.
            Evaluator.setDisplayPrecision(evaluator, EvalResult.getLsdOffset(result));
            int scale = Evaluator.preferredPrecOf(evaluator, Evaluator.displayTextOf(evaluator), msdIndex,
                    Evaluator.displayPrecisionOf(evaluator));
            AppLog.debug("Evaluator", "   initPrecOffset=" + initPrecOffset);
            // The smaller of the two offsets is kept; for example, an initial 12 and a scale of 8
            // give 8.
            if (scale < initPrecOffset) {
                initPrecOffset = scale;
            } else {
                AppLog.debug("Evaluator", " CalculatorResult.MAX_WIDTH was too small");
            }
            AppLog.debug("Evaluator", "   initPrecOffset1=" + initPrecOffset);
            Evaluator.calculatorOf(this.evaluator).onEvaluate(initPrecOffset, msdIndex,
                    Evaluator.displayPrecisionOf(this.evaluator), wholeNumber);
            // The result listener is optional and is notified only after the calculator has shown
            // the result.
            if (Evaluator.resultListenerOf(evaluator) != null) {
                Evaluator.resultListenerOf(evaluator).onEvaluated();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        long timeOut;
        if (isUserRequest) {
            timeOut = Evaluator.timeoutOf(evaluator, Evaluator.resultShownOf(evaluator));
        } else {
            timeOut = 1000;
        }
        timeoutRunnable = new StartEvalRunnable(this);
        Evaluator.uiHandlerOf(evaluator).postDelayed(timeoutRunnable, timeOut);
    }

    static void cancelTaskOf(EvalTask evalTask) {
        evalTask.cancelTask();
    }

    static void markCancelMessageShownOf(EvalTask evalTask) {
        evalTask.markCancelMessageShown();
    }

}
