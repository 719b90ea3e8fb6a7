/*
 * Click handler that shows the convert bottom sheet through the activity, always passing false.
 */
package com.hihonor.calculator;

import android.view.View;

class ModeDisableClickListener implements View.OnClickListener {

    final Calculator calculator;

    ModeDisableClickListener(Calculator calculator) {
        this.calculator = calculator;
    }

    public void onClick(View view) {
        Calculator.accessShowConvertBottomSheet(this.calculator, false);
    }
}
