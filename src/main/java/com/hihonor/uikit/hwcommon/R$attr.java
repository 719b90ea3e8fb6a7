/*
 * Holds integer IDs for custom attributes, one named constant per attribute; the styleable arrays
 * repeat some of these numbers, so the two classes must agree value for value.
 */
package com.hihonor.uikit.hwcommon;

public final class R$attr {
    public static final int hnEnableGraphicsG2 = 2130968932;
    public static final int hnPickerButton = 2130968964;
    public static final int hnPickerCardLayout = 2130968965;
    public static final int hnPickerTitle = 2130968966;
    public static final int hwBgEndColor = 2130969042;
    public static final int hwBgStartColor = 2130969043;
    /**
     * hwBlurEffectEnable through hwClickEffectMinRecScale, skipping hwClickAnimationEnabled, fill
     * the HwClickEffect styleable array in this order; hwClickEffectStyle is not part of that
     * array.
     */
    public static final int hwBlurEffectEnable = 2130969044;
    public static final int hwClickAnimationEnabled = 2130969057;
    public static final int hwClickEffectAlpha = 2130969059;
    public static final int hwClickEffectColor = 2130969060;
    public static final int hwClickEffectCornerRadius = 2130969061;
    public static final int hwClickEffectForceDoScaleAnim = 2130969062;
    public static final int hwClickEffectMaxRecScale = 2130969063;
    public static final int hwClickEffectMinRecScale = 2130969064;
    public static final int hwClickEffectStyle = 2130969065;
    public static final int hwColumnEnabled = 2130969067;
    public static final int hwFocusedElevationEnabled = 2130969137;
    public static final int hwFocusedGradientAnimEnabled = 2130969138;
    public static final int hwFocusedPathColor = 2130969140;
    public static final int hwFocusedScaleAnimEnabled = 2130969141;
    /**
     * These four delta attributes are the entries of HwTranslateAnimation at indices 0 to 3, in
     * the order listed here.
     */
    public static final int hwFromXDelta = 2130969142;
    public static final int hwFromYDelta = 2130969143;
    public static final int hwSensitivityMode = 2130969219;
    public static final int hwToXDelta = 2130969265;
    public static final int hwToYDelta = 2130969266;

    private R$attr() {
    }
}
