/*
 * Adds the displayed value to the saved memory value, or subtracts it, on a background thread, and
 * stores the result as the new memory. onPreExecute posts a CancelTimeoutRunnable on the
 * evaluator's background handler. If the task is still running after 1000 ms, that runnable
 * cancels it. onPostExecute and onCancelled both remove that runnable, so only one of the two
 * endings ever acts.
 */
package com.hihonor.calculator;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.math.BigDecimal;

class ArithmeticTask extends AsyncTask<Boolean, Void, String> {

    /**
     * Created in onPreExecute, so it is null until the task starts; removeCallbacks with null
     * before then matches nothing useful.
     */
    private Runnable timeoutRunnable = null;
    final Evaluator evaluator;

    ArithmeticTask(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * Called by the timeout runnable; the evaluator's check-task reference is cleared only when
     * cancel(true) actually succeeds, not when the task had already finished.
     */
    private void cancelTask() {
        if (getStatus() != Status.FINISHED) {
            if (this.cancel(true)) {
                Evaluator.setCheckTask(evaluator, null);
            }
        }
    }

    @Override
    protected String doInBackground(Boolean... params) {
        String doubleStr;
        // The display text wins when present; the evaluator's double string is only the fallback.
        if (Evaluator.displayTextOf(evaluator) == null) {
            doubleStr = Evaluator.doubleStringOf(evaluator);
        } else {
            doubleStr = Evaluator.displayTextOf(evaluator);
        }
        if (!evaluator.isNumericString(doubleStr)) {
            return "NaN";
        }

        double displayedValue;
        try {
            displayedValue = Double.parseDouble(doubleStr);
        } catch (NumberFormatException e) {
            displayedValue = 0;
            AppLog.debug("Evaluator", "NumberFormatException " + e);
        }

        double memoryValue;
        String memoryStr = evaluator.getSavedResult();
        // An empty memory counts as 0, so the first use works like memory plus or minus the
        // display; a non-empty, non-numeric memory aborts with "NaN".
        if (evaluator.isNumericString(memoryStr)) {
            try {
                memoryValue = Double.parseDouble(memoryStr);
            } catch (NumberFormatException e) {
                memoryValue = 0;
                AppLog.debug("Evaluator", "NumberFormatException " + e);
            }
        } else {
            if (!TextUtils.isEmpty(memoryStr)) {
                return "NaN";
            } else {
                memoryValue = 0;
            }
        }

        if (params.length < 1) {
            AppLog.warn("Evaluator", "booleans' length below 1");
            return "NaN";
        }

        double value;
        try {
            // params[0] true adds and false subtracts. For example, memory "5" and display "2"
            // with false gives 5 - 2 = 3.0 before trimming.
            if (params[0]) {
                // BigDecimal.valueOf works from the shortest decimal text of each double. For
                // example 0.1 + 0.2 gives exactly 0.3, not the 0.30000000000000004 that plain
                // double addition produces.
                value = BigDecimal.valueOf(memoryValue).add(BigDecimal.valueOf(displayedValue)).doubleValue();
            } else {
                value = BigDecimal.valueOf(memoryValue).subtract(BigDecimal.valueOf(displayedValue)).doubleValue();
            }
        } catch (NumberFormatException e) {
            return "NaN";
        }

        return Evaluator.trimTrailingZerosOf(evaluator, String.valueOf(value));
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result is stored as "NaN" so memory never holds null.
        if (result == null) {
            evaluator.saveMemory("NaN");
        } else {
            evaluator.saveMemory(result);
        }
        Evaluator.calculatorOf(evaluator).updateMemoryIndicator();
        Evaluator.bgHandlerOf(evaluator).removeCallbacks(timeoutRunnable);
    }

    @Override
    protected void onCancelled() {
        Evaluator.bgHandlerOf(evaluator).removeCallbacks(timeoutRunnable);
        Evaluator.setCheckTask(evaluator, null);
    }

    @Override
    protected void onPreExecute() {
        final long arithmeticTimeout = 1000;
        timeoutRunnable = new CancelTimeoutRunnable(this);
        Evaluator.bgHandlerOf(evaluator).postDelayed(timeoutRunnable, arithmeticTimeout);
    }

    static void cancelTaskOf(ArithmeticTask arithmeticTask) {
        arithmeticTask.cancelTask();
    }
}
