/*
 * Click handler that shows the convert bottom sheet through the activity, always passing true.
 */
package com.hihonor.calculator;

import android.view.View;

class ModeEnableClickListener implements View.OnClickListener {

    final Calculator calculator;

    ModeEnableClickListener(Calculator calculator) {
        this.calculator = calculator;
    }

    public void onClick(View view) {
        Calculator.accessShowConvertBottomSheet(this.calculator, true);
    }
}
