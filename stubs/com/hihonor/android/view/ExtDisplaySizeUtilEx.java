package com.hihonor.android.view;

import android.graphics.Rect;

/**
 * Stand-in for the vendor display-size utility. A plain phone display has no curved sides, so its
 * safe insets are all zero.
 */
public class ExtDisplaySizeUtilEx {
    public static Rect getDisplaySafeInsets() {
        return new Rect();
    }
}
