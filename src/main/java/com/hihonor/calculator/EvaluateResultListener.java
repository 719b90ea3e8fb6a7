/*
 * One-shot callback for the Evaluator: when evaluation finishes, it puts the Calculator into INPUT
 * state without animation. It then removes itself from the evaluator so it does not fire again.
 */
package com.hihonor.calculator;

import convert.EvaluateCallback;

class EvaluateResultListener implements EvaluateCallback {

    final Evaluator evaluator;

    EvaluateResultListener(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public void onEvaluated() {
        AppLog.info("Evaluator","buildCalExprByUpDownInput:evaluateResultListener.");
        // With no Calculator attached, the listener stays registered.
        if (Evaluator.calculatorOf(evaluator) == null) {
            AppLog.warn("Evaluator","buildCalExprByUpDownInput:mCalculator is null.");
            return;
        }
        Evaluator.calculatorOf(evaluator).setCalculatorStateAnimated(Calculator.CalculatorState.INPUT, false);
        Evaluator.setResultListenerOf(evaluator,null);
    }
}
