package com.hihonor.android.view;

import android.graphics.Rect;

/**
 * Stand-in for the vendor description of a display's curved side region: the insets that keep
 * content off the curved sides.
 */
public class DisplaySideRegionEx {
    private final Rect mSafeInsets;

    public DisplaySideRegionEx(Rect safeInsets) {
        mSafeInsets = safeInsets == null ? new Rect() : new Rect(safeInsets);
    }

    public Rect getSafeInsets() {
        return new Rect(mSafeInsets);
    }
}
