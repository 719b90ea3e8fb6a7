/*
 * Exposes a flat table of public static final int constants and nothing else: there are no
 * methods, no instance state and no work done when the class loads. Each field is a compile-time
 * constant, so javac copies its value straight into every class that reads it. Reading a field
 * therefore never loads or initialises this class, and a changed value reaches callers only after
 * they are recompiled. The values rise strictly from each declaration to the next, so no two names
 * here share a number. The type is a top-level class whose name contains a dollar sign, not a
 * member of the shown R class, which declares no nested types, so source must name it as R$attr.
 */
package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源属性Id文件
 *
 * @hide
 */
public final class R$attr {
    /**
     * hnEnableGraphicsG2
     */
    public static final int hnEnableGraphicsG2 = 0x7f040164;

    /**
     * hnPickerButton
     */
    public static final int hnPickerButton = 0x7f040184;

    /**
     * hnPickerCardLayout
     */
    public static final int hnPickerCardLayout = 0x7f040185;

    /**
     * hnPickerTitle
     */
    public static final int hnPickerTitle = 0x7f040186;

    /**
     * hnRoundLayoutPadding
     */
    public static final int hnRoundLayoutPadding = 0x7f04018e;

    /**
     * hnSwitchOffPaintColor
     */
    public static final int hnSwitchOffPaintColor = 0x7f0401a2;

    /**
     * hnSwitchOffPaintColorContrast
     */
    public static final int hnSwitchOffPaintColorContrast = 0x7f0401a3;

    /**
     * hnSwitchOffPaintDisableColor
     */
    public static final int hnSwitchOffPaintDisableColor = 0x7f0401a4;

    /**
     * hnSwitchOffPaintDisableColorContrast
     */
    public static final int hnSwitchOffPaintDisableColorContrast = 0x7f0401a5;

    /**
     * hnSwitchPaintColor
     */
    public static final int hnSwitchPaintColor = 0x7f0401a6;

    /**
     * hnSwitchPaintColorContrast
     */
    public static final int hnSwitchPaintColorContrast = 0x7f0401a7;

    /**
     * hnSwitchPaintDisableFirstColor
     */
    public static final int hnSwitchPaintDisableFirstColor = 0x7f0401a8;

    /**
     * hnSwitchPaintDisableSecondColor
     */
    public static final int hnSwitchPaintDisableSecondColor = 0x7f0401a9;

    /**
     * hnSwitchTrackColor
     */
    public static final int hnSwitchTrackColor = 0x7f0401aa;

    /**
     * hnSwitchTrackColorContrast
     */
    public static final int hnSwitchTrackColorContrast = 0x7f0401ab;

    /**
     * hnSwitchTrackDisableColor
     */
    public static final int hnSwitchTrackDisableColor = 0x7f0401ac;

    /**
     * hnSwitchTrackDisableColorAlpha
     */
    public static final int hnSwitchTrackDisableColorAlpha = 0x7f0401ad;

    /**
     * hnSwitchTrackDisableColorContrast
     */
    public static final int hnSwitchTrackDisableColorContrast = 0x7f0401ae;

    /**
     * hnSwitchTrackOffColor
     */
    public static final int hnSwitchTrackOffColor = 0x7f0401af;

    /**
     * hnSwitchTrackOffColorContrast
     */
    public static final int hnSwitchTrackOffColorContrast = 0x7f0401b0;

    /**
     * hnSwitchTrackOffDisableColor
     */
    public static final int hnSwitchTrackOffDisableColor = 0x7f0401b1;

    /**
     * hnSwitchTrackOffDisableColorAlpha
     */
    public static final int hnSwitchTrackOffDisableColorAlpha = 0x7f0401b2;

    /**
     * hnSwitchTrackOffDisableColorContrast
     */
    public static final int hnSwitchTrackOffDisableColorContrast = 0x7f0401b3;

    /**
     * hnThumbHeight
     */
    public static final int hnThumbHeight = 0x7f0401b4;

    /**
     * 背景颜色 hwBgEndColor
     */
    public static final int hwBgEndColor = 0x7f0401d2;

    /**
     * 背景颜色 hwBgStartColor
     */
    public static final int hwBgStartColor = 0x7f0401d3;

    /**
     * hwBlurEffectEnable
     */
    public static final int hwBlurEffectEnable = 0x7f0401d4;

    /**
     * hwClickAnimationEnabled
     */
    public static final int hwClickAnimationEnabled = 0x7f0401e1;

    /**
     * hwClickEffectAlpha
     */
    public static final int hwClickEffectAlpha = 0x7f0401e3;

    /**
     * hwClickEffectColor
     */
    public static final int hwClickEffectColor = 0x7f0401e4;

    /**
     * hwClickEffectCornerRadius
     */
    public static final int hwClickEffectCornerRadius = 0x7f0401e5;

    /**
     * hwClickEffectForceDoScaleAnim
     */
    public static final int hwClickEffectForceDoScaleAnim = 0x7f0401e6;

    /**
     * hwClickEffectMaxRecScale
     */
    public static final int hwClickEffectMaxRecScale = 0x7f0401e7;

    /**
     * hwClickEffectMinRecScale
     */
    public static final int hwClickEffectMinRecScale = 0x7f0401e8;

    /**
     * 点击效果类型
     */
    public static final int hwClickEffectStyle = 0x7f0401e9;

    /**
     * hwColumnEnabled
     */
    public static final int hwColumnEnabled = 0x7f0401eb;

    /**
     * hwFocusedElevationEnabled
     */
    public static final int hwFocusedElevationEnabled = 0x7f040231;

    /**
     * hwFocusedGradientAnimEnabled
     */
    public static final int hwFocusedGradientAnimEnabled = 0x7f040232;

    /**
     * hwFocusedPathColor
     */
    public static final int hwFocusedPathColor = 0x7f040234;

    /**
     * hwFocusedScaleAnimEnabled
     */
    public static final int hwFocusedScaleAnimEnabled = 0x7f040235;

    /**
     * 开始时X方向的偏移
     */
    public static final int hwFromXDelta = 0x7f040236;

    /**
     * 开始时Y方向的偏移
     */
    public static final int hwFromYDelta = 0x7f040237;

    /**
     * hwLayoutPadding
     */
    public static final int hwLayoutPadding = 0x7f040253;

    /**
     * hwSensitivityMode
     */
    public static final int hwSensitivityMode = 0x7f040283;

    /**
     * hwSwitchStyle
     */
    public static final int hwSwitchStyle = 0x7f0402a6;

    /**
     * 结束时X方向的偏移
     */
    public static final int hwToXDelta = 0x7f0402b1;

    /**
     * 结束时Y方向的偏移
     */
    public static final int hwToYDelta = 0x7f0402b2;

    /**
     * The private, empty constructor leaves the type usable only through its static fields. Only
     * this class could create an instance, it never does, and the final modifier stops a subclass
     * from adding a public constructor. If it were removed, Java would supply a public no-argument
     * default constructor, and callers could build instances of a class that carries no instance
     * state at all.
     */
    private R$attr() {

    }
}
