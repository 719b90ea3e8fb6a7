/*
 * Defines fixed ints beginning 0x7f11 for five string entry names. The four
 * magic_text_font_family_ values are consecutive, and the fifth sits apart at 0x7f110202.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R$string {
    public static final int magic_text_font_family_demibold = 0x7f11019f;

    public static final int magic_text_font_family_light = 0x7f1101a0;

    public static final int magic_text_font_family_medium = 0x7f1101a1;

    public static final int magic_text_font_family_regular = 0x7f1101a2;

    public static final int status_bar_notification_info_overflow = 0x7f110202;

    private R$string() {
    }
}
