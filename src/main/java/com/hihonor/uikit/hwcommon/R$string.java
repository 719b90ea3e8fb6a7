/*
 * Holds font-family string IDs for demibold, light, medium and regular, equal to the values in
 * hwcolumnsystem's R$string.
 */
package com.hihonor.uikit.hwcommon;

public final class R$string {
    public static final int magic_text_font_family_demibold = 2131820959;
    public static final int magic_text_font_family_light = 2131820960;
    public static final int magic_text_font_family_medium = 2131820961;
    public static final int magic_text_font_family_regular = 2131820962;

    private R$string() {
    }
}
