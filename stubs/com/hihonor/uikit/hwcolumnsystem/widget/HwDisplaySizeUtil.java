package com.hihonor.uikit.hwcolumnsystem.widget;

import android.graphics.Rect;

import com.hihonor.android.view.ExtDisplaySizeUtilEx;

/**
 * Stand-in for the UI kit's display-size helper: the display's safe insets (curved or notched
 * sides) come from the device's display-size utility.
 */
public class HwDisplaySizeUtil {
    public static Rect getDisplaySafeInsets() {
        return ExtDisplaySizeUtilEx.getDisplaySafeInsets();
    }
}
