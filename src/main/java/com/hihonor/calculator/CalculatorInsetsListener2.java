/*
 * Turns the system window insets into left, right and bottom padding on the view while keeping its
 * top padding. It then asks the Calculator to recompute the conversion margins. The insets are
 * returned unchanged, so they are not consumed.
 */
package com.hihonor.calculator;

import android.view.View;
import android.view.WindowInsets;

class CalculatorInsetsListener2 implements View.OnApplyWindowInsetsListener {

    final Calculator calculator;

    CalculatorInsetsListener2(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowsInsets) {
        view.setPadding(windowsInsets.getSystemWindowInsets().left, view.getPaddingTop(),
                windowsInsets.getSystemWindowInsets().right,
                windowsInsets.getSystemWindowInsets().bottom);
        Calculator.accessAdjustConversionMargins(calculator);
        return windowsInsets;
    }
}
