/*
 * Builds an attribute-id array for each of three attribute groups from R$attr fields, and pairs
 * each array with index constants so a value can be fetched by position. Each index equals its
 * attribute's position in the array, so adding, removing or reordering entries means renumbering
 * the matching constants.
 */
package com.hihonor.uikit.phone.hwcommon;

/**
 * Define styleable id
 *
 */

public final class R$styleable {
    public static final int[] HnPickerDialogLayout = new int[]{ R$attr.hnPickerButton,
            R$attr.hnPickerCardLayout, R$attr.hnPickerTitle };

    /**
     * HnPickerDialogLayout lists hnPickerButton, hnPickerCardLayout and hnPickerTitle in that
     * order, so their indexes are 0, 1 and 2.
     */
    public static final int HnPickerDialogLayout_hnPickerButton = 0;

    public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;

    public static final int HnPickerDialogLayout_hnPickerTitle = 2;

    /**
     * The seven entries are in ascending id order, from hwBlurEffectEnable 2130969044 to
     * hwClickEffectMinRecScale 2130969064. HwClickEffect_hwClickEffectMinRecScale is 6 because
     * that attribute is the seventh entry.
     */
    public static final int[] HwClickEffect = new int[]{ R$attr.hwBlurEffectEnable,
            R$attr.hwClickEffectAlpha, R$attr.hwClickEffectColor,
            R$attr.hwClickEffectCornerRadius, R$attr.hwClickEffectForceDoScaleAnim,
            R$attr.hwClickEffectMaxRecScale, R$attr.hwClickEffectMinRecScale };

    public static final int HwClickEffect_hwBlurEffectEnable = 0;

    public static final int HwClickEffect_hwClickEffectAlpha = 1;

    public static final int HwClickEffect_hwClickEffectColor = 2;

    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;

    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;

    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;

    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;

    /**
     * hwToXDelta (2130969265) is larger than hwFromYDelta (2130969143), so this array is also in
     * ascending id order.
     */
    public static final int[] HwTranslateAnimation = new int[]{ R$attr.hwFromXDelta,
            R$attr.hwFromYDelta, R$attr.hwToXDelta, R$attr.hwToYDelta };

    public static final int HwTranslateAnimation_hwFromXDelta = 0;

    public static final int HwTranslateAnimation_hwFromYDelta = 1;

    public static final int HwTranslateAnimation_hwToXDelta = 2;

    public static final int HwTranslateAnimation_hwToYDelta = 3;

    private R$styleable() {
        super();
    }
}
