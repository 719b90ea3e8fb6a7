/*
 * Passes every touch on the result view to the result's gesture detector, whose return value
 * decides whether the touch is consumed.
 */
package com.hihonor.calculator;

import android.view.MotionEvent;
import android.view.View;

class CalculatorResultTouchListener implements View.OnTouchListener {

    final CalculatorResult result;

    CalculatorResultTouchListener(CalculatorResult result) {
        this.result = result;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.result.gestureDetector.onTouchEvent(motionEvent);
    }
}
