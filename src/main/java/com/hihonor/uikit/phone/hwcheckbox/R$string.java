/*
 * Holds the string resource ids for the four font-family names of this package. The static block
 * sets each id once, when the class loads.
 */
package com.hihonor.uikit.phone.hwcheckbox;

/**
 * 资源id类。
 */
public final class R$string {
    private R$string() {
    }

    static {
        magic_text_font_family_demibold = 2131820959;
        magic_text_font_family_light = 2131820960;
        magic_text_font_family_medium = 2131820961;
        magic_text_font_family_regular = 2131820962;
    }

    public static final int magic_text_font_family_demibold;
    public static final int magic_text_font_family_light;
    public static final int magic_text_font_family_medium;
    public static final int magic_text_font_family_regular;
}
