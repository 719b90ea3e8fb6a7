/*
 * Lists int constants in ASCII name order, with values rising along that order, so each value
 * within the class is distinct. Uppercase sorts before lowercase, which is why hnCheckBoxHotSpot
 * precedes hnCheckboxInList.
 */
package com.hihonor.uikit.phone.hwcheckbox;

public final class R$attr {
    private R$attr() {
    }

    /**
     * Each field is a constant expression, so javac copies its value into any class that reads it,
     * and changing one means those readers must be recompiled.
     */
    public static final int hnCheckBoxHotSpot = 2130968909;
    public static final int hnCheckboxInList = 2130968910;
    public static final int hnCheckboxStyle = 2130968911;
    public static final int hnCheckedDisableAlpha = 2130968912;
    public static final int hnEnableGraphicsG2 = 2130968932;
    public static final int hnPickerButton = 2130968964;
    public static final int hnPickerCardLayout = 2130968965;
    public static final int hnPickerTitle = 2130968966;
    /**
     * The sequence is not contiguous: 2130968966 jumps to 2130969017 here, a step of 51.
     */
    public static final int hnUncheckedDisableAlpha = 2130969017;
    public static final int hwBgEndColor = 2130969042;
    public static final int hwBgStartColor = 2130969043;
    public static final int hwBlurEffectEnable = 2130969044;
    public static final int hwCheckBoxStyle = 2130969056;
    public static final int hwClickAnimationEnabled = 2130969057;
    /**
     * One number is skipped before this run: 2130969057 is followed by 2130969059, and from there
     * the values climb by one through 2130969065.
     */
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
    public static final int hwFromXDelta = 2130969142;
    public static final int hwFromYDelta = 2130969143;
    public static final int hwSensitivityMode = 2130969219;
    public static final int hwToXDelta = 2130969265;
    public static final int hwToYDelta = 2130969266;
}
