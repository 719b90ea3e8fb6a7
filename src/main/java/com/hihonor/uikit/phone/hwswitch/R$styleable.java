/*
 * Supplies the attribute-ID arrays and index constants for reading XML attributes through
 * Android's TypedArray, in four groups: HnPickerDialogLayout, HwClickEffect, HwSwitch and
 * HwTranslateAnimation. Each int[] lists attribute IDs in ascending order. Each Group_attr
 * constant is that attribute's position in its array, so a TypedArray obtained with the array is
 * read at that index. The picker, click-effect and translate entries carry the same numbers as the
 * matching fields of R$attr in the hwunifiedinteract package.
 */
package com.hihonor.uikit.phone.hwswitch;

public final class R$styleable {
    /**
     * These index constants are compile-time constants, so javac copies them into callers, while
     * the arrays are read at run time. Renumbering an index without recompiling callers, or
     * without reordering the array, makes reads return another attribute's value.
     */
    public static final int HnPickerDialogLayout_hnPickerButton = 0;
    public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;
    public static final int HnPickerDialogLayout_hnPickerTitle = 2;
    /**
     * These are positions 0 to 6 in HwClickEffect. For example, HwClickEffect_hwClickEffectColor =
     * 2 selects 2130969060, which is R$attr.hwClickEffectColor in hwunifiedinteract.
     */
    public static final int HwClickEffect_hwBlurEffectEnable = 0;
    public static final int HwClickEffect_hwClickEffectAlpha = 1;
    public static final int HwClickEffect_hwClickEffectColor = 2;
    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
    /**
     * The 21 HwSwitch indices run 0 to 20 with no gap, one per array slot. HwSwitch_hnThumbHeight
     * = 19 picks 2130969012, and HwSwitch_hwLayoutPadding = 20 picks the last slot, 2130969171.
     */
    public static final int HwSwitch_hnRoundLayoutPadding = 0;
    public static final int HwSwitch_hnSwitchOffPaintColor = 1;
    public static final int HwSwitch_hnSwitchOffPaintColorContrast = 2;
    public static final int HwSwitch_hnSwitchOffPaintDisableColor = 3;
    public static final int HwSwitch_hnSwitchOffPaintDisableColorContrast = 4;
    public static final int HwSwitch_hnSwitchPaintColor = 5;
    public static final int HwSwitch_hnSwitchPaintColorContrast = 6;
    public static final int HwSwitch_hnSwitchPaintDisableFirstColor = 7;
    public static final int HwSwitch_hnSwitchPaintDisableSecondColor = 8;
    public static final int HwSwitch_hnSwitchTrackColor = 9;
    public static final int HwSwitch_hnSwitchTrackColorContrast = 10;
    public static final int HwSwitch_hnSwitchTrackDisableColor = 11;
    public static final int HwSwitch_hnSwitchTrackDisableColorAlpha = 12;
    public static final int HwSwitch_hnSwitchTrackDisableColorContrast = 13;
    public static final int HwSwitch_hnSwitchTrackOffColor = 14;
    public static final int HwSwitch_hnSwitchTrackOffColorContrast = 15;
    public static final int HwSwitch_hnSwitchTrackOffDisableColor = 16;
    public static final int HwSwitch_hnSwitchTrackOffDisableColorAlpha = 17;
    public static final int HwSwitch_hnSwitchTrackOffDisableColorContrast = 18;
    public static final int HwSwitch_hnThumbHeight = 19;
    public static final int HwSwitch_hwLayoutPadding = 20;
    /**
     * Position 2 (hwToXDelta) holds 2130969265, which is not adjacent by value to the From pair at
     * 2130969142 and 2130969143.
     */
    public static final int HwTranslateAnimation_hwFromXDelta = 0;
    public static final int HwTranslateAnimation_hwFromYDelta = 1;
    public static final int HwTranslateAnimation_hwToXDelta = 2;
    public static final int HwTranslateAnimation_hwToYDelta = 3;
    /**
     * Array order must match the index constants above: slot 0 is hnPickerButton's ID 2130968964,
     * slot 2 is hnPickerTitle's 2130968966.
     */
    public static final int[] HnPickerDialogLayout = {2130968964, 2130968965, 2130968966};
    public static final int[] HwClickEffect = {2130969044, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064};
    public static final int[] HwSwitch = {2130968974, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998,
            2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007,
            2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969171};
    public static final int[] HwTranslateAnimation = {2130969142, 2130969143, 2130969265, 2130969266};

    /**
     * The private constructor stops instantiation, since the class only carries static data.
     */
    private R$styleable() {
    }
}
