/*
 * Holds six compile-time int constants, ascending strictly in declaration order. Callers embed
 * these values at compile time and see changes only after recompiling.
 */
package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源字符串文件
 *
 * @hide
 */
public final class R$string {
    /**
     * 关闭文本
     */
    public static final int hwswitch_capital_off = 0x7f11017d;

    /**
     * 开启文本
     */
    public static final int hwswitch_capital_on = 0x7f11017e;

    /**
     * magic_text_font_family_demibold
     */
    public static final int magic_text_font_family_demibold = 0x7f11019f;

    /**
     * magic_text_font_family_light
     */
    public static final int magic_text_font_family_light = 0x7f1101a0;

    /**
     * magic_text_font_family_medium
     */
    public static final int magic_text_font_family_medium = 0x7f1101a1;

    /**
     * magic_text_font_family_regular
     */
    public static final int magic_text_font_family_regular = 0x7f1101a2;

    /**
     * The private constructor keeps this constants-only final class uninstantiable.
     */
    private R$string() {

    }
}
