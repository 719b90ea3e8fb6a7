/*
 * Holds compile-time ids of four font-family string resources.
 */
package com.hihonor.uikit.phone.hwcommon;

/**
 * Define string id
 *
 */

public final class R$string {

    /**
     * The fields are declared light, regular, medium, demibold, but the ids run demibold
     * 2131820959, light 2131820960, medium 2131820961, regular 2131820962.
     */
    public static final int magic_text_font_family_light = 2131820960;

    public static final int magic_text_font_family_regular = 2131820962;

    public static final int magic_text_font_family_medium = 2131820961;

    public static final int magic_text_font_family_demibold = 2131820959;

    private R$string() {
        super();
    }
}
