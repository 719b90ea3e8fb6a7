/*
 * Holds integer identifiers for eight divider drawables as compile-time int constants, which Java
 * inlines into referencing code. Each name is followed by the same name with _dark, whose value is
 * one higher. For example, magic_horizontal_divider is 2131232420 and
 * magic_horizontal_divider_dark is 2131232421.
 */
package com.hihonor.uikit.hnblurcontentinterface;

/**
 * 资源drawable文件
 */
public final class R$drawable {
    /**
     * magic_horizontal_bolded_divider
     */
    public static final int magic_horizontal_bolded_divider = 2131232416;
    /**
     * magic_horizontal_bolded_divider_dark
     */
    public static final int magic_horizontal_bolded_divider_dark = 2131232417;
    /**
     * magic_horizontal_bolded_divider_no_padding
     */
    public static final int magic_horizontal_bolded_divider_no_padding = 2131232418;
    /**
     * magic_horizontal_bolded_divider_no_padding_dark
     */
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232419;
    /**
     * magic_horizontal_divider
     */
    public static final int magic_horizontal_divider = 2131232420;
    /**
     * magic_horizontal_divider_dark
     */
    public static final int magic_horizontal_divider_dark = 2131232421;
    /**
     * magic_horizontal_divider_nopadding
     */
    public static final int magic_horizontal_divider_nopadding = 2131232422;
    /**
     * magic_horizontal_divider_nopadding_dark
     */
    public static final int magic_horizontal_divider_nopadding_dark = 2131232423;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private R$drawable() {
    }
}
