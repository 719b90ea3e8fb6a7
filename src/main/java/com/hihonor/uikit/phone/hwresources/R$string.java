/*
 * Holds string identifiers for four magic_text_font_family_ entries, consecutive from demibold at
 * 2131820959 to regular at 2131820962 in alphabetical order.
 */
package com.hihonor.uikit.phone.hwresources;

/**
 * R.java only string field
 *
 */
public final class R$string {
    public static final int magic_text_font_family_demibold = 2131820959;

    public static final int magic_text_font_family_light = 2131820960;

    public static final int magic_text_font_family_medium = 2131820961;

    public static final int magic_text_font_family_regular = 2131820962;

    private R$string() {
    }
}
