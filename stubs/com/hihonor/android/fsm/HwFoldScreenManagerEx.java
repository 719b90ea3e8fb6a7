package com.hihonor.android.fsm;

/**
 * Stand-in for the vendor fold-screen manager. Answers as a plain (not foldable) phone: display mode 0
 * (no fold state), not a vertical inward-fold device. Has a public no-argument constructor because
 * some callers create it by reflection.
 */
public class HwFoldScreenManagerEx {
    /** Display mode of a device without a fold. */
    public static final int DISPLAY_MODE_UNKNOWN = 0;

    public HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        return false;
    }

    public static int getDisplayMode() {
        return DISPLAY_MODE_UNKNOWN;
    }

    public static boolean isVerticalInwardFoldDevice() {
        return false;
    }
}
