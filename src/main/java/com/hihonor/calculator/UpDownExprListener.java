/*
 * Carries an evaluator and a text captured when the listener is made. When the evaluator reports
 * an evaluation done, it first unregisters itself so a later evaluation does not run it again,
 * then stores the text as the up/down input and evaluates it, in that order.
 */
package com.hihonor.calculator;

import convert.EvaluateCallback;

/**
 * Registered when a conversion field is touched: once the expression has been evaluated, the
 * touched field's text becomes the evaluator's up/down input and is evaluated as the new
 * expression.
 */
class UpDownExprListener implements EvaluateCallback {
    final Evaluator evaluator;
    final String text;

    UpDownExprListener(Evaluator evaluator, String text) {
        this.evaluator = evaluator;
        this.text = text;
    }

    @Override
    public void onEvaluated() {
        AppLog.info("Evaluator", "buildExprByUpDownInput:upDownExprListener.");
        // One-shot: the listener is replaced by the one the next evaluation sets.
        Evaluator.setResultListenerOf(evaluator, null);
        Evaluator.setUpDownInput(evaluator, text);
        Evaluator.evaluateUpDownInput(evaluator);
    }
}
