/*
 * Turns window insets into padding on the activity's root view, so that content clears cutouts,
 * side regions and the bottom system bar. In landscape, the left and right padding come from the
 * cutout safe insets, except in one rotation case where only the left side is padded, by the
 * status bar height. In portrait, they come from the display side region's safe insets when the
 * vendor API reports one, else from the system window insets. For non-null insets, top padding is
 * kept as it was and bottom padding follows the system window bottom inset. Afterwards the
 * activity adjusts its conversion margins, and the same insets object is returned.
 */
package com.hihonor.calculator;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;

class CalculatorInsetsListener implements View.OnApplyWindowInsetsListener {

    final Calculator calculator;

    CalculatorInsetsListener(Calculator calculator) {
        this.calculator = calculator;
    }

    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Null insets are logged and handed back at once, so neither the padding nor the
        // conversion margins change.
        if (windowInsets == null) {
            AppLog.error("Calculator", "onApplyWindowInsets windowInsets == null");
            return windowInsets;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        Insets systemWindowInsets = windowInsets.getSystemWindowInsets();
        // Both sides start at 0, so a landscape window with no cutout has its side padding
        // cleared.
        int right = 0;
        int left = 0;
        if (Calculator.accessIsLandscape(this.calculator)) {
            View rootView = this.calculator.findViewById(R.id.activity_root);
            // Only in the 90 degree rotation with the board flag set is the left
            // padding the status bar height, otherwise it is the cutout safe insets.
            if (!Calculator.accessIsSpecialBoard() || this.calculator.getWindowManager().getDefaultDisplay().getRotation() != Surface.ROTATION_90) {
                if (displayCutout != null) {
                    left = displayCutout.getSafeInsetLeft();
                    right = displayCutout.getSafeInsetRight();
                }
            } else {
                // Here right stays 0, so only the left edge is padded.
                left = WindowHelper.getStatusBarHeight(this.calculator.getApplicationContext());
            }
            rootView.setPadding(left, rootView.getPaddingTop(), right, systemWindowInsets.bottom);
        } else {
            // In portrait, the vendor side region, when present, wins over the system window
            // insets for the left and right padding.
            DisplaySideRegionEx displaySideRegion = WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(windowInsets);
            View rootView = this.calculator.findViewById(R.id.activity_root);
            if (displaySideRegion != null) {
                Rect safeInsets = displaySideRegion.getSafeInsets();
                int safeLeft = safeInsets.left;
                int paddingTop = rootView.getPaddingTop();
                int safeRight = safeInsets.right;
                int bottom = systemWindowInsets.bottom;
                rootView.setPadding(safeLeft, paddingTop, safeRight, bottom);
            } else {
                int insetLeft = systemWindowInsets.left;
                int paddingTop = rootView.getPaddingTop();
                int insetRight = systemWindowInsets.right;
                int insetBottom = systemWindowInsets.bottom;
                rootView.setPadding(insetLeft, paddingTop, insetRight, insetBottom);
            }
        }
        // Reached on every non-null pass, after whichever branch above has set the padding.
        Calculator.accessAdjustConversionMargins(this.calculator);
        return windowInsets;
    }
}
