package com.hihonor.calculator;

import android.view.MotionEvent;
import android.view.View;

/**
 * Makes the text important for accessibility on hover while letting the hover pass on.
 */
class CalculatorTextHoverListener implements View.OnHoverListener {

    final CalculatorText text;

    CalculatorTextHoverListener(CalculatorText text) {
        this.text = text;
    }

    public boolean onHover(View view, MotionEvent motionEvent) {
        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES; returning false leaves the event unconsumed.
        this.text.setImportantForAccessibility(1);
        return false;
    }
}
