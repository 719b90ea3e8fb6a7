/*
 * Re-renders the evaluator's real value at a requested number of digits on a background thread. A
 * non-null result with at least as many digits as are currently shown is merged into the display
 * text through unflipZeroes. The evaluator's decimal count is then updated and the calculator
 * refreshes its result. On failure a syntax error is shown instead. Both paths clear the
 * evaluator's approx-task reference afterwards.
 */
package com.hihonor.calculator;

import android.os.AsyncTask;

import com.hp.creals.CR.AbortedException;
import com.hp.creals.CR.PrecisionOverflowException;

class DisplayAccuracyTask extends AsyncTask<Integer, Void, StringIntPair> {
    final Evaluator evaluator;

    DisplayAccuracyTask(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    protected StringIntPair doInBackground(Integer... params) {
        try {
            // The caller must pass the digit count as the first parameter; a missing one throws
            // outside the caught exceptions.
            int accuracy = params[0];
            if (Evaluator.realValueOf(evaluator) == null) {
                AppLog.warn("Evaluator", "mVal = null");
                return null;
            }
            return new StringIntPair(Evaluator.realValueOf(evaluator).toString(accuracy), accuracy);
        } catch (ArithmeticException e) {
            return null;
        } catch (PrecisionOverflowException e) {
            return null;
        } catch (AbortedException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(StringIntPair result) {
        if (result == null) {
            Evaluator.calculatorOf(evaluator).onError(R.string.error_syntax);
        } else {
            // A result with fewer digits than are already shown is not applied; one with the same
            // or more replaces the text.
            if (Evaluator.decimalsOf(evaluator) <= result.position) {
                Evaluator.setDisplayText(evaluator, Evaluator.unflipZeroes(
                        Evaluator.displayTextOf(evaluator), Evaluator.decimalsOf(evaluator), result.text, result.position));
                Evaluator.setDecimals(evaluator, result.position);
                Evaluator.calculatorOf(evaluator).refreshResult();
            }
            AppLog.debug("Evaluator", String.format("Display accuracy :%d Result accuracy : %d ",
                Evaluator.decimalsOf(evaluator), result.position));
        }
        Evaluator.setApproxTask(evaluator, null);
    }
}
