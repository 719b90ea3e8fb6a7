/*
 * Holds identifiers for four font-family string resources as compile-time int constants. Their
 * values are consecutive, from 2131820959 to 2131820962.
 */
package com.hihonor.uikit.hnblurcontentinterface;

/**
 * 资源string文件
 *
 */
public final class R$string {
    /**
     * magic_text_font_family_demibold
     */
    public static final int magic_text_font_family_demibold = 2131820959;
    /**
     * magic_text_font_family_light
     */
    public static final int magic_text_font_family_light = 2131820960;
    /**
     * magic_text_font_family_medium
     */
    public static final int magic_text_font_family_medium = 2131820961;
    /**
     * magic_text_font_family_regular
     */
    public static final int magic_text_font_family_regular = 2131820962;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private R$string() {
    }
}
