/*
 * One-shot receiver for the Evaluator's string result. It writes the result into results[0], so
 * the caller can read it from the array it passed in. It then clears the evaluator's output
 * listener.
 */
package com.hihonor.calculator;

import convert.StringCallback;

class RequireResultListener implements StringCallback {

    final Evaluator evaluator;
    final String[] results;

    RequireResultListener(Evaluator evaluator, String[] results) {
        this.evaluator = evaluator;
        this.results = results;
    }

    @Override
    public void onResult(String result) {
        AppLog.info("Evaluator", "requireResult::onCalculatorResultListener result:" + result);
        results[0] = result;
        Evaluator.setOutputListenerOf(evaluator,null);
    }
}
