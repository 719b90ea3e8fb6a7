/*
 * Holds the styleable tables for the switch widgets: each int array lists attribute resource ids,
 * and each int constant named ArrayName_attr is the position of that attribute inside the array
 * with the same prefix, so a TypedArray obtained with that array is read at that position. Index
 * constants follow array order, not declaration order. HwSwitch has 21 ids, and its constants
 * cover indices 0 through 0x14 exactly once each, with HwSwitch_hnSwitchPaintColor declared
 * separately at the top as index 5.
 */
package com.hihonor.uikit.hwswitch;

/**
 * Field attribute collection class for r.
 *
 */
public final class R$styleable {
    /**
     * Custom hnSwitchPaintColor.
     */
    public static final int HwSwitch_hnSwitchPaintColor = 5;

    /**
     * Private constructor.
     */
    private R$styleable() {
    }

    /**
     * Custom hnPickerDialogLayout.
     */
    public static final int[] HnPickerDialogLayout = {
        2130968964,
        2130968965,
        2130968966
    };

    /**
     * Indices 0 to 2 match the three ids of HnPickerDialogLayout in order, so reordering that
     * array means renumbering these three constants.
     */
    public static final int HnPickerDialogLayout_hnPickerButton = 0;
    public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;
    public static final int HnPickerDialogLayout_hnPickerTitle = 2;

    /**
     * Custom hw_click_effect.
     */
    public static final int[] HwClickEffect = new int[]{
        2130969044,
        2130969059,
        2130969060,
        2130969061,
        2130969062,
        2130969063,
        2130969064
    };

    /**
     * Custom hwBlurEffectEnable.
     */
    public static final int HwClickEffect_hwBlurEffectEnable = 0x0;

    /**
     * Custom hwClickEffectAlpha.
     */
    public static final int HwClickEffect_hwClickEffectAlpha = 0x1;

    /**
     * Custom hwClickEffectColor.
     */
    public static final int HwClickEffect_hwClickEffectColor = 0x2;

    /**
     * Custom hwClickEffectCornerRadius.
     */
    public static final int HwClickEffect_hwClickEffectCornerRadius = 0x3;

    /**
     * Custom hwClickEffectForceDoScaleAnim.
     */
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 0x4;

    /**
     * Custom hwClickEffectMaxRecScale.
     */
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 0x5;

    /**
     * Custom hwClickEffectMinRecScale.
     */
    public static final int HwClickEffect_hwClickEffectMinRecScale = 0x6;

    /**
     * Custom hwSwitch.
     */
    public static final int[] HwSwitch = new int[]{
        2130968974,
        2130968994,
        2130968995,
        2130968996,
        2130968997,
        2130968998,
        2130968999,
        2130969000,
        2130969001,
        2130969002,
        2130969003,
        2130969004,
        2130969005,
        2130969006,
        2130969007,
        2130969008,
        2130969009,
        2130969010,
        2130969011,
        2130969012,
        2130969171
    };

    /**
     * Custom hnRoundLayoutPadding.
     */
    public static final int HwSwitch_hnRoundLayoutPadding = 0x0;

    /**
     * Custom hnSwitchOffPaintColor.
     */
    public static final int HwSwitch_hnSwitchOffPaintColor = 0x1;

    /**
     * Index 2 of HwSwitch, directly after hnSwitchOffPaintColor at index 1.
     */
    public static final int HwSwitch_hnSwitchOffPaintColorContrast = 0x2;

    /**
     * Custom hnSwitchOffPaintDisableColor.
     */
    public static final int HwSwitch_hnSwitchOffPaintDisableColor = 0x3;

    /**
     * Index 4, directly after hnSwitchOffPaintDisableColor at index 3.
     */
    public static final int HwSwitch_hnSwitchOffPaintDisableColorContrast = 0x4;

    /**
     * Custom hnSwitchPaintColorContrast.
     */
    public static final int HwSwitch_hnSwitchPaintColorContrast = 0x6;

    /**
     * Custom hnSwitchTrackColor.
     */
    public static final int HwSwitch_hnSwitchTrackColor = 0x9;

    /**
     * 0xA is 10, the eleventh id in HwSwitch, following hnSwitchTrackColor at 9.
     */
    public static final int HwSwitch_hnSwitchTrackColorContrast = 0xA;

    /**
     * Custom hnSwitchTrackOffDisableColorAlpha.
     */
    public static final int HwSwitch_hnSwitchTrackOffDisableColorAlpha = 0x11;

    /**
     * 0x12 is 18. The hex constants in this table are declared out of numeric order, so when
     * editing, check the position in the array rather than the neighbouring declarations.
     */
    public static final int HwSwitch_hnSwitchTrackOffDisableColorContrast = 0x12;

    /**
     * Custom hnSwitchTrackDisableColorAlpha.
     */
    public static final int HwSwitch_hnSwitchTrackDisableColorAlpha = 0xC;

    /**
     * 0xD is 13, two past hnSwitchTrackDisableColor at 0xB, because hnSwitchTrackDisableColorAlpha
     * takes 0xC.
     */
    public static final int HwSwitch_hnSwitchTrackDisableColorContrast = 0xD;

    /**
     * 0xE is 14, and its contrast counterpart below is 15.
     */
    public static final int HwSwitch_hnSwitchTrackOffColor = 0xE;

    public static final int HwSwitch_hnSwitchTrackOffColorContrast = 0xF;

    /**
     * Custom hnSwitchTrackOffDisableColor.
     */
    public static final int HwSwitch_hnSwitchTrackOffDisableColor = 0x10;

    /**
     * Custom hnThumbHeight attribute.
     */
    public static final int HwSwitch_hnThumbHeight = 0x13;

    /**
     * Custom hnSwitchPaintDisableFirstColor.
     */
    public static final int HwSwitch_hnSwitchPaintDisableFirstColor = 0x7;

    /**
     * Custom hnSwitchPaintDisableSecondColor.
     */
    public static final int HwSwitch_hnSwitchPaintDisableSecondColor = 0x8;

    /**
     * Custom hwLayoutPadding.
     */
    public static final int HwSwitch_hwLayoutPadding = 0x14;

    /**
     * Custom hnSwitchTrackDisableColor.
     */
    public static final int HwSwitch_hnSwitchTrackDisableColor = 0xB;

    /**
     * Four attribute ids whose positions 0 to 3 are named by the hwFromXDelta, hwFromYDelta,
     * hwToXDelta and hwToYDelta constants below.
     */
    public static final int[] HwTranslateAnimation = {
        2130969142,
        2130969143,
        2130969265,
        2130969266
    };

    public static final int HwTranslateAnimation_hwFromXDelta = 0x0;

    public static final int HwTranslateAnimation_hwFromYDelta = 0x1;

    public static final int HwTranslateAnimation_hwToXDelta = 0x2;

    /**
     * Index 3 is the last valid position, since the array has exactly four entries.
     */
    public static final int HwTranslateAnimation_hwToYDelta = 0x3;
}
