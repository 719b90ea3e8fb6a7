/*
 * Declares eight public static final int constants, ascending strictly so none repeat. As
 * compile-time constants they are inlined into each reading class, and reading one never
 * initialises this class.
 */
package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源风格文件
 *
 * @hide
 */
public final class R$style {
    /**
     * Theme_Magic_HwSwitch
     */
    public static final int Theme_Magic_HwSwitch = 0x7f120240;

    /**
     * Widget_Magic
     */
    public static final int Widget_Magic = 0x7f1202c2;

    /**
     * Widget_Magic_HwClickEffectStyle
     */
    public static final int Widget_Magic_HwClickEffectStyle = 0x7f120338;

    /**
     * Widget_Magic_HwClickEffectStyle_Dark
     */
    public static final int Widget_Magic_HwClickEffectStyle_Dark = 0x7f120339;

    /**
     * Widget_Magic_HwClickEffectStyle_Light
     */
    public static final int Widget_Magic_HwClickEffectStyle_Light = 0x7f12033a;

    /**
     * Widget_Magic_HwSwitch
     */
    public static final int Widget_Magic_HwSwitch = 0x7f1203cb;

    /**
     * Widget_Magic_HwSwitch_Dark
     */
    public static final int Widget_Magic_HwSwitch_Dark = 0x7f1203cc;

    /**
     * Widget_Magic_HwSwitch_Translucent
     */
    public static final int Widget_Magic_HwSwitch_Translucent = 0x7f1203cd;

    /**
     * Private and empty, so with the final modifier no instance or subclass of this type can be
     * created from outside.
     */
    private R$style() {

    }
}
