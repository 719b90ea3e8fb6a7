package com.hihonor.calculator;

import android.view.View;

/**
 * Toggles the convert view's expansion and reprocesses data unless an update is already running.
 */
class ConvertViewClickListener implements View.OnClickListener {

    final Calculator calculator;

    ConvertViewClickListener(Calculator calculator) {
        this.calculator = calculator;
    }

    public void onClick(View view) {
        if (Calculator.getConvertViewManager(this.calculator) == null) {
            AppLog.warn("Calculator", "changeConvertView::onClick:mConvertTextViewManager is null.");
            return;
        }
        Calculator.getConvertViewManager(this.calculator).setExpanded(!Calculator.getConvertViewManager(this.calculator).isExpanded(), true);
        // While an update is in progress, no second processing pass is started.
        if (Calculator.getConvertViewManager(this.calculator).isUpdating()) {
            return;
        }
        Calculator.processConvertDataStatic(this.calculator);
    }
}
