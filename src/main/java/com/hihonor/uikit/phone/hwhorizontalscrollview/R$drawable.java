/*
 * Binds each drawable entry name to a fixed int, each beginning 0x7f08 and rising in alphabetical
 * name order. As public static final ints set from literals, they are compiled directly into
 * callers.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R$drawable {
    /**
     * The eight magic_horizontal_ divider entries are consecutive, 0x7f0806a0 to 0x7f0806a7, and
     * each plain name is followed by its _dark form. The notification entries resume at 0x7f0806c0
     * after a gap.
     */
    public static final int magic_horizontal_bolded_divider = 0x7f0806a0;

    public static final int magic_horizontal_bolded_divider_dark = 0x7f0806a1;

    public static final int magic_horizontal_bolded_divider_no_padding = 0x7f0806a2;

    public static final int magic_horizontal_bolded_divider_no_padding_dark = 0x7f0806a3;

    public static final int magic_horizontal_divider = 0x7f0806a4;

    public static final int magic_horizontal_divider_dark = 0x7f0806a5;

    public static final int magic_horizontal_divider_nopadding = 0x7f0806a6;

    public static final int magic_horizontal_divider_nopadding_dark = 0x7f0806a7;

    public static final int notification_action_background = 0x7f0806c0;

    public static final int notification_bg = 0x7f0806c1;

    public static final int notification_bg_low = 0x7f0806c2;

    public static final int notification_bg_low_normal = 0x7f0806c3;

    public static final int notification_bg_low_pressed = 0x7f0806c4;

    public static final int notification_bg_normal = 0x7f0806c5;

    public static final int notification_bg_normal_pressed = 0x7f0806c6;

    public static final int notification_icon_background = 0x7f0806c7;

    public static final int notification_template_icon_bg = 0x7f0806c8;

    public static final int notification_template_icon_low_bg = 0x7f0806c9;

    public static final int notification_tile_bg = 0x7f0806ca;

    public static final int notify_panel_notification_icon_bg = 0x7f0806cb;

    /**
     * The private constructor leaves the class usable only through its static fields.
     */
    private R$drawable() {
    }
}
