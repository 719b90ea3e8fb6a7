/*
 * On a click, updates which conversion text is coloured as the top one through the activity's
 * convert text manager, then reprocesses conversion data unless input is locked.
 */
package com.hihonor.calculator;

import android.view.View;

class ConvertViewClickListener implements View.OnClickListener {

    final Calculator calculator;

    ConvertViewClickListener(Calculator calculator) {
        this.calculator = calculator;
    }

    public void onClick(View view) {
        if (Calculator.accessConvertTextManager(this.calculator) == null) {
            AppLog.warn("Calculator", "changeConvertView::onClick:mConvertTextViewManager is null.");
            return;
        }
        // Passes the opposite of isConvertOnTop() as the first argument.
        Calculator.accessConvertTextManager(this.calculator).updateTextColors(!Calculator.accessConvertTextManager(this.calculator).isConvertOnTop(), true);
        // Locked input stops here, after the colours have already changed.
        if (Calculator.accessConvertTextManager(this.calculator).isConvertInputLocked()) {
            return;
        }
        Calculator.accessProcessConvertData(this.calculator);
    }
}
