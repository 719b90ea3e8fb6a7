/*
 * When the result animation ends, copies the result text into the formula text and updates cursor
 * visibility. It then moves the calculator to the RESULT state and applies the colour given at
 * construction to the result text. Last, it clears the activity's stored animator reference.
 */
package com.hihonor.calculator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResultAnimationListener extends AnimatorListenerAdapter {

    final Calculator calculator;

    /**
     * Colour given to the result text once the animation ends.
     */
    final int textColor;

    ResultAnimationListener(Calculator calculator, int textColor) {
        this.calculator = calculator;
        this.textColor = textColor;
    }

    public void onAnimationEnd(Animator animator) {
        Calculator.accessFormulaText(this.calculator).updateText(Calculator.accessResultText(this.calculator).getText(), true);
        Calculator.accessUpdateCursorVisibility(this.calculator);
        Calculator.accessSetState(this.calculator, Calculator.CalculatorState.RESULT);
        Calculator.accessResultText(this.calculator).setTextColor(this.textColor);
        Calculator.accessSetResultAnimator(this.calculator, null);
    }
}
