/*
 * Pairs three attribute-ID arrays with index constants that give each attribute's position, so
 * code reading a styled attribute set picks entries out by these indices rather than by searching.
 */
package com.hihonor.uikit.hwcolumnsystem;

public final class R$styleable {
    /**
     * Each index constant is a position in the array with the same prefix below; reordering an
     * array means renumbering its constants, or reads land on the wrong attribute.
     */
    public static final int HnPickerDialogLayout_hnPickerButton = 0;
    public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;
    public static final int HnPickerDialogLayout_hnPickerTitle = 2;
    public static final int HwClickEffect_hwBlurEffectEnable = 0;
    public static final int HwClickEffect_hwClickEffectAlpha = 1;
    public static final int HwClickEffect_hwClickEffectColor = 2;
    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
    public static final int HwTranslateAnimation_hwFromXDelta = 0;
    public static final int HwTranslateAnimation_hwFromYDelta = 1;
    public static final int HwTranslateAnimation_hwToXDelta = 2;
    public static final int HwTranslateAnimation_hwToYDelta = 3;
    public static final int[] HnPickerDialogLayout = {2130968964, 2130968965, 2130968966};
    /**
     * Example: HwClickEffect_hwClickEffectAlpha is 1, selecting 2130969059, which is the
     * hwClickEffectAlpha ID in hwcommon's R$attr; entries in each array are kept in ascending
     * order.
     */
    public static final int[] HwClickEffect = {2130969044, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064};
    public static final int[] HwTranslateAnimation = {2130969142, 2130969143, 2130969265, 2130969266};

    private R$styleable() {
    }
}
