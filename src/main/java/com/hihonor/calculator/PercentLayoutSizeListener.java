/*
 * Adjusts the height of the percent activity's header view whenever its layout changes size. The
 * header is 0 px tall in window mode 102 and outside multi-window mode. In multi-window mode it
 * takes the system status bar height, falling back to 24 dp when that dimension is not found.
 */
package com.hihonor.calculator;

import android.view.ViewGroup;

import com.hihonor.android.app.ActivityManagerEx;

class PercentLayoutSizeListener implements OnSizeChangeListener {
    final CalculatorPercentModeActivity activity;

    PercentLayoutSizeListener(CalculatorPercentModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        ViewGroup.LayoutParams params = CalculatorPercentModeActivity.getHeaderView(activity).getLayoutParams();

        if (ActivityManagerEx.getActivityWindowMode(activity) == 102) {
            params.height = 0;
        } else if (activity.isInMultiWindowMode()) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The identifier is 0 when the resource is not found.
            if (resourceId > 0) {
                params.height = activity.getResources().getDimensionPixelSize(resourceId);
            } else {
                // Converts 24 dp to pixels with rounding; for example, density 3.0 gives 72 + 0.5
                // = 72.5, truncated to 72 px.
                params.height = (int) ((activity.getResources().getDisplayMetrics().density * 24.0f) + 0.5f);
            }
        } else {
            params.height = 0;
        }

        // Setting the params again makes the new height take effect on the next layout.
        CalculatorPercentModeActivity.getHeaderView(activity).setLayoutParams(params);
    }
}
