/*
 * Holds identifiers for style resources as compile-time int constants.
 * Widget_Magic_HwClickEffectStyle and its _Dark and _Light variants take three consecutive values.
 */
package com.hihonor.uikit.hnblurcontentinterface;

/**
 * 资源style文件
 *
 */
public final class R$style {
    /**
     * Widget_Magic
     */
    public static final int Widget_Magic = 2131886786;
    /**
     * Widget_Magic_HwClickEffectStyle
     */
    public static final int Widget_Magic_HwClickEffectStyle = 2131886904;
    /**
     * Widget_Magic_HwClickEffectStyle_Dark
     */
    public static final int Widget_Magic_HwClickEffectStyle_Dark = 2131886905;
    /**
     * Widget_Magic_HwClickEffectStyle_Light
     */
    public static final int Widget_Magic_HwClickEffectStyle_Light = 2131886906;

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private R$style() {
    }
}
