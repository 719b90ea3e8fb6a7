/*
 * On every hover event, of any action, marks the text view as important for accessibility; nothing
 * here switches it back.
 */
package com.hihonor.calculator;

import android.view.MotionEvent;
import android.view.View;

class CalculatorTextHoverListener implements View.OnHoverListener {

    final CalculatorText text;

    CalculatorTextHoverListener(CalculatorText text) {
        this.text = text;
    }

    public boolean onHover(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed.
        this.text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        return false;
    }
}
