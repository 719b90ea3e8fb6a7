/*
 * Groups attribute identifiers into arrays, each paired with int constants that give an
 * attribute's position in its array. The array entries are the same numbers declared in R$attr, in
 * ascending order. Each index constant must match the position of its entry. For example,
 * HwClickEffect_hwClickEffectColor is 2, and HwClickEffect[2] is 2130969060, the value of
 * R$attr.hwClickEffectColor. Reordering an array, or changing an R$attr value without updating the
 * array, would make an index select the wrong attribute. Unlike the int fields, the arrays are not
 * compile-time constants, so they are read from this class at run time.
 */
package com.hihonor.uikit.hnblurcontentinterface;

/**
 * 资源styleable文件
 */
public final class R$styleable {
    /**
     * HnPickerDialogLayout的样式id
     */
    public static final int[] HnPickerDialogLayout = {2130968964, 2130968965, 2130968966};
    /**
     * hnPickerButton
     */
    public static final int HnPickerDialogLayout_hnPickerButton = 0;
    /**
     * hnPickerCardLayout
     */
    public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;
    /**
     * hnPickerTitle
     */
    public static final int HnPickerDialogLayout_hnPickerTitle = 2;
    /**
     * HwClickEffect的样式id
     */
    public static final int[] HwClickEffect = {2130969044, 2130969059, 2130969060, 2130969061,
        2130969062, 2130969063, 2130969064};
    /**
     * hwBlurEffectEnable
     */
    public static final int HwClickEffect_hwBlurEffectEnable = 0;
    /**
     * hwClickEffectAlpha
     */
    public static final int HwClickEffect_hwClickEffectAlpha = 1;
    /**
     * hwClickEffectColor
     */
    public static final int HwClickEffect_hwClickEffectColor = 2;
    /**
     * hwClickEffectCornerRadius
     */
    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
    /**
     * hwClickEffectForceDoScaleAnim
     */
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
    /**
     * hwClickEffectMaxRecScale
     */
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
    /**
     * hwClickEffectMinRecScale
     */
    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
    /**
     * HwTranslateAnimation的样式id
     */
    public static final int[] HwTranslateAnimation = {2130969142, 2130969143, 2130969265,
        2130969266};
    /**
     * hwFromXDelta
     */
    public static final int HwTranslateAnimation_hwFromXDelta = 0;
    /**
     * hwFromYDelta
     */
    public static final int HwTranslateAnimation_hwFromYDelta = 1;
    /**
     * hwToXDelta
     */
    public static final int HwTranslateAnimation_hwToXDelta = 2;
    /**
     * hwToYDelta
     */
    public static final int HwTranslateAnimation_hwToYDelta = 3;

    /**
     * The private constructor, with the final class, keeps this holder from being instantiated or
     * subclassed.
     */
    private R$styleable() {
    }
}
