/*
 * Holds integer identifiers for attribute resources as public static final int constants, one per
 * attribute name. Each value is a compile-time constant, so Java inlines it into any class that
 * references it; a changed value reaches callers only after they are recompiled. Several of these
 * values reappear inside the arrays of R$styleable. For example, hnPickerButton,
 * hnPickerCardLayout and hnPickerTitle make up HnPickerDialogLayout in that order. A value changed
 * here must therefore also be changed in the matching array.
 */
package com.hihonor.uikit.hnblurcontentinterface;

/**
 * 资源attr文件
 */
public final class R$attr {
    /**
     * hnEnableGraphicsG2
     */
    public static final int hnEnableGraphicsG2 = 2130968932;
    /**
     * hnPickerButton
     */
    public static final int hnPickerButton = 2130968964;
    /**
     * hnPickerCardLayout
     */
    public static final int hnPickerCardLayout = 2130968965;
    /**
     * hnPickerTitle
     */
    public static final int hnPickerTitle = 2130968966;
    /**
     * hwBgEndColor
     */
    public static final int hwBgEndColor = 2130969042;
    /**
     * hwBgStartColor
     */
    public static final int hwBgStartColor = 2130969043;
    /**
     * hwBlurEffectEnable
     */
    public static final int hwBlurEffectEnable = 2130969044;
    /**
     * hwClickAnimationEnabled
     */
    public static final int hwClickAnimationEnabled = 2130969057;
    /**
     * hwClickEffectAlpha
     */
    public static final int hwClickEffectAlpha = 2130969059;
    /**
     * hwClickEffectColor
     */
    public static final int hwClickEffectColor = 2130969060;
    /**
     * hwClickEffectCornerRadius
     */
    public static final int hwClickEffectCornerRadius = 2130969061;
    /**
     * hwClickEffectForceDoScaleAnim
     */
    public static final int hwClickEffectForceDoScaleAnim = 2130969062;
    /**
     * hwClickEffectMaxRecScale
     */
    public static final int hwClickEffectMaxRecScale = 2130969063;
    /**
     * hwClickEffectMinRecScale
     */
    public static final int hwClickEffectMinRecScale = 2130969064;
    /**
     * hwClickEffectStyle
     */
    public static final int hwClickEffectStyle = 2130969065;
    /**
     * hwColumnEnabled
     */
    public static final int hwColumnEnabled = 2130969067;
    /**
     * hwFocusedElevationEnabled
     */
    public static final int hwFocusedElevationEnabled = 2130969137;
    /**
     * hwFocusedGradientAnimEnabled
     */
    public static final int hwFocusedGradientAnimEnabled = 2130969138;
    /**
     * hwFocusedPathColor
     */
    public static final int hwFocusedPathColor = 2130969140;
    /**
     * hwFocusedScaleAnimEnabled
     */
    public static final int hwFocusedScaleAnimEnabled = 2130969141;
    /**
     * hwFromXDelta
     */
    public static final int hwFromXDelta = 2130969142;
    /**
     * hwFromYDelta
     */
    public static final int hwFromYDelta = 2130969143;
    /**
     * hwSensitivityMode
     */
    public static final int hwSensitivityMode = 2130969219;
    /**
     * hwToXDelta
     */
    public static final int hwToXDelta = 2130969265;
    /**
     * hwToYDelta
     */
    public static final int hwToYDelta = 2130969266;

    /**
     * The private constructor, together with the final class, keeps this holder from being
     * instantiated or subclassed; only its static fields are meant to be read.
     */
    private R$attr() {
    }

}
