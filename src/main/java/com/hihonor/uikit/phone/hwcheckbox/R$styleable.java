/*
 * Holds the attribute-id arrays for custom styleables, each followed by int constants that index
 * into its array. obtainStyledAttributes returns a TypedArray whose entries follow the order of
 * the array passed in, so an index constant picks the entry at that position. If an array is
 * reordered, its index constants must change with it.
 */
package com.hihonor.uikit.phone.hwcheckbox;

/**
 * 资源id类。
 */
public final class R$styleable {
    private R$styleable() {
    }

    static {
        HnPickerDialogLayout = new int[]{2130968964, 2130968965, 2130968966};
        HnPickerDialogLayout_hnPickerButton = 0;
        HnPickerDialogLayout_hnPickerCardLayout = 1;
        HnPickerDialogLayout_hnPickerTitle = 2;
        // HwCheckBox reads from this array; for example, index 3 (hnCheckedDisableAlpha) is its
        // fourth entry, and index 2 (hnCheckboxStyle) is its third entry, which holds the style
        // mode.
        HwCheckBox = new int[]{2130968909, 2130968910, 2130968911, 2130968912, 2130969017, 2130969140};
        HwCheckBox_hnCheckBoxHotSpot = 0;
        HwCheckBox_hnCheckboxInList = 1;
        HwCheckBox_hnCheckboxStyle = 2;
        HwCheckBox_hnCheckedDisableAlpha = 3;
        HwCheckBox_hnUncheckedDisableAlpha = 4;
        HwCheckBox_hwFocusedPathColor = 5;
        // Seven click-effect attributes, indexed 0 to 6 by the constants below.
        HwClickEffect = new int[]{2130969044, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064};
        HwClickEffect_hwBlurEffectEnable = 0;
        HwClickEffect_hwClickEffectAlpha = 1;
        HwClickEffect_hwClickEffectColor = 2;
        HwClickEffect_hwClickEffectCornerRadius = 3;
        HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
        HwClickEffect_hwClickEffectMaxRecScale = 5;
        HwClickEffect_hwClickEffectMinRecScale = 6;
        // Four translate-animation attributes. The hwFrom constants index the start offsets and
        // the hwTo constants index the end offsets.
        HwTranslateAnimation = new int[]{2130969142, 2130969143, 2130969265, 2130969266};
        HwTranslateAnimation_hwFromXDelta = 0;
        HwTranslateAnimation_hwFromYDelta = 1;
        HwTranslateAnimation_hwToXDelta = 2;
        HwTranslateAnimation_hwToYDelta = 3;
    }

    public static final int HnPickerDialogLayout_hnPickerButton;
    public static final int HnPickerDialogLayout_hnPickerCardLayout;
    public static final int HnPickerDialogLayout_hnPickerTitle;
    public static final int[] HnPickerDialogLayout;

    public static final int HwCheckBox_hnCheckBoxHotSpot;
    public static final int HwCheckBox_hnCheckboxInList;
    public static final int HwCheckBox_hnCheckboxStyle;
    public static final int HwCheckBox_hnCheckedDisableAlpha;
    public static final int HwCheckBox_hnUncheckedDisableAlpha;
    public static final int HwCheckBox_hwFocusedPathColor;
    public static final int[] HwCheckBox;

    public static final int HwClickEffect_hwBlurEffectEnable;
    public static final int HwClickEffect_hwClickEffectAlpha;
    public static final int HwClickEffect_hwClickEffectColor;
    public static final int HwClickEffect_hwClickEffectCornerRadius;
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim;
    public static final int HwClickEffect_hwClickEffectMaxRecScale;
    public static final int HwClickEffect_hwClickEffectMinRecScale;
    public static final int[] HwClickEffect;

    public static final int[] HwTranslateAnimation;
    public static final int HwTranslateAnimation_hwFromXDelta;
    public static final int HwTranslateAnimation_hwFromYDelta;
    public static final int HwTranslateAnimation_hwToXDelta;
    public static final int HwTranslateAnimation_hwToYDelta;
}
