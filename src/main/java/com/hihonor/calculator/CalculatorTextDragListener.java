package com.hihonor.calculator;

import android.view.DragEvent;
import android.view.View;

/**
 * Drag listener for the input text: accepts drops and resets the state when a drag leaves or ends.
 */
class CalculatorTextDragListener implements View.OnDragListener {

    final CalculatorText text;

    CalculatorTextDragListener(CalculatorText calculatorText) {
        this.text = calculatorText;
    }

    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent == null) {
            return true;
        }
        // Action 3 is DROP, reported as handled; 6 is EXITED and 4 is ENDED.
        if (dragEvent.getAction() == 3) {
            return true;
        } else if (dragEvent.getAction() == 6) {
            this.text.resetDragState();
            CalculatorText.setDragExited(this.text, true);
            // The exited flag is set before the refresh so the refresh sees it.
            CalculatorText.refreshAfterDragExit(this.text);
            return false;
        } else {
            if (dragEvent.getAction() == 4) {
                CalculatorText.finishDrag(this.text);
            }
            return false;
        }
    }
}
