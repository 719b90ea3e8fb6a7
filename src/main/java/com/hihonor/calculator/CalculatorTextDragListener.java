/*
 * Handles drag events on a CalculatorText view. A drop or a null event is reported as handled.
 * Leaving the view resets its drag state, marks it as exited and refreshes it. The end of a drag
 * runs finishDrag.
 */
package com.hihonor.calculator;

import android.view.DragEvent;
import android.view.View;

class CalculatorTextDragListener implements View.OnDragListener {

    final CalculatorText text;

    CalculatorTextDragListener(CalculatorText calculatorText) {
        this.text = calculatorText;
    }

    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent == null) {
            return true;
        }
        // A drop is reported as handled.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            return true;
        } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_EXITED) {
            this.text.resetDragState();
            CalculatorText.setDragExited(this.text, true);
            CalculatorText.refreshAfterDragExit(this.text);
            return false;
        } else {
            // Every other action, including drag start, returns false, as does the ended case
            // after finishDrag.
            if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                CalculatorText.finishDrag(this.text);
            }
            return false;
        }
    }
}
