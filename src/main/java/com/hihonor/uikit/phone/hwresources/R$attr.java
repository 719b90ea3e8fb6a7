/*
 * Holds integer identifiers for attributes as compile-time constants, so any class using them gets
 * each number copied in when compiled and must be rebuilt if a value here changes.
 */
package com.hihonor.uikit.phone.hwresources;

/**
 * R.java only attr field
 *
 */
public final class R$attr {
    public static final int hnEnableGraphicsG2 = 2130968932;

    public static final int hwBgEndColor = 2130969042;

    public static final int hwBgStartColor = 2130969043;

    public static final int hwFocusedElevationEnabled = 2130969137;

    public static final int hwFocusedGradientAnimEnabled = 2130969138;

    public static final int hwFocusedPathColor = 2130969140;

    public static final int hwFocusedScaleAnimEnabled = 2130969141;

    public static final int hwClickAnimationEnabled = 2130969057;

    public static final int hwColumnEnabled = 2130969067;

    public static final int hwSensitivityMode = 2130969219;

    /**
     * The private constructor blocks instances, so the fields are only read statically.
     */
    private R$attr() {
    }
}
