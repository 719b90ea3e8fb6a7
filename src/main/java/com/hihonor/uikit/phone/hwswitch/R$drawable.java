/*
 * Declares public static final int constants only, with no methods and no per-instance or mutable
 * state. Being compile-time constants, the values are inlined into every reading class, so editing
 * one changes other compiled classes only once they are rebuilt. They climb strictly in
 * declaration order, which keeps every name distinct. The sequence runs in consecutive steps of
 * one up to 0x7f0802a7 and then jumps to 0x7f0806a0, so position in the list says nothing reliable
 * about the numeric value.
 */
package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源Drawable文件
 *
 * @hide
 */
public final class R$drawable {
    /**
     * hwswitch_checked_bg
     */
    public static final int hwswitch_checked_bg = 0x7f08028e;

    /**
     * hwswitch_checked_bg_dark
     */
    public static final int hwswitch_checked_bg_dark = 0x7f08028f;

    /**
     * hwswitch_checked_bg_translucent
     */
    public static final int hwswitch_checked_bg_translucent = 0x7f080290;

    /**
     * hwswitch_checked_disabled_magic
     */
    public static final int hwswitch_checked_disabled_magic = 0x7f080291;

    /**
     * hwswitch_cheked_disable_magic_dark
     */
    public static final int hwswitch_cheked_disable_magic_dark = 0x7f080292;

    /**
     * hwswitch_cheked_disable_magic_translucent
     */
    public static final int hwswitch_cheked_disable_magic_translucent = 0x7f080293;

    /**
     * hwswitch_selector_inner_magic
     */
    public static final int hwswitch_selector_inner_magic = 0x7f080294;

    /**
     * hwswitch_selector_inner_magic_dark
     */
    public static final int hwswitch_selector_inner_magic_dark = 0x7f080295;

    /**
     * hwswitch_selector_inner_magic_translucent
     */
    public static final int hwswitch_selector_inner_magic_translucent = 0x7f080296;

    /**
     * hwswitch_selector_track_magic
     */
    public static final int hwswitch_selector_track_magic = 0x7f080297;

    /**
     * hwswitch_selector_track_magic_dark
     */
    public static final int hwswitch_selector_track_magic_dark = 0x7f080298;

    /**
     * hwswitch_selector_track_magic_translucent
     */
    public static final int hwswitch_selector_track_magic_translucent = 0x7f080299;

    /**
     * hwswitch_thumb
     */
    public static final int hwswitch_thumb = 0x7f08029a;

    /**
     * hwswitch_thumb_dark
     */
    public static final int hwswitch_thumb_dark = 0x7f08029b;

    /**
     * hwswitch_thumb_disable_dark
     */
    public static final int hwswitch_thumb_disable_dark = 0x7f08029c;

    /**
     * hwswitch_thumb_disable_magic
     */
    public static final int hwswitch_thumb_disable_magic = 0x7f08029d;

    /**
     * hwswitch_thumb_disable_translucent
     */
    public static final int hwswitch_thumb_disable_translucent = 0x7f08029e;

    /**
     * hwswitch_thumb_off_disable_translucent
     */
    public static final int hwswitch_thumb_off_disable_translucent = 0x7f08029f;

    /**
     * hwswitch_thumb_off_translucent
     */
    public static final int hwswitch_thumb_off_translucent = 0x7f0802a0;

    /**
     * hwswitch_thumb_translucent
     */
    public static final int hwswitch_thumb_translucent = 0x7f0802a1;

    /**
     * hwswitch_unchecked_bg
     */
    public static final int hwswitch_unchecked_bg = 0x7f0802a2;

    /**
     * hwswitch_unchecked_bg_dark
     */
    public static final int hwswitch_unchecked_bg_dark = 0x7f0802a3;

    /**
     * hwswitch_unchecked_bg_translucent
     */
    public static final int hwswitch_unchecked_bg_translucent = 0x7f0802a4;

    /**
     * hwswitch_unchecked_disable_magic
     */
    public static final int hwswitch_unchecked_disable_magic = 0x7f0802a5;

    /**
     * hwswitch_unchecked_disable_magic_dark
     */
    public static final int hwswitch_unchecked_disable_magic_dark = 0x7f0802a6;

    /**
     * hwswitch_unchecked_disable_magic_translucent
     */
    public static final int hwswitch_unchecked_disable_magic_translucent = 0x7f0802a7;

    /**
     * magic_horizontal_bolded_divider
     */
    public static final int magic_horizontal_bolded_divider = 0x7f0806a0;

    /**
     * magic_horizontal_bolded_divider_dark
     */
    public static final int magic_horizontal_bolded_divider_dark = 0x7f0806a1;

    /**
     * magic_horizontal_bolded_divider_no_padding
     */
    public static final int magic_horizontal_bolded_divider_no_padding = 0x7f0806a2;

    /**
     * magic_horizontal_bolded_divider_no_padding_dark
     */
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 0x7f0806a3;

    /**
     * magic_horizontal_divider
     */
    public static final int magic_horizontal_divider = 0x7f0806a4;

    /**
     * magic_horizontal_divider_dark
     */
    public static final int magic_horizontal_divider_dark = 0x7f0806a5;

    /**
     * magic_horizontal_divider_nopadding
     */
    public static final int magic_horizontal_divider_nopadding = 0x7f0806a6;

    /**
     * magic_horizontal_divider_nopadding_dark
     */
    public static final int magic_horizontal_divider_nopadding_dark = 0x7f0806a7;

    /**
     * The private, empty constructor, together with the final modifier, means no instance or
     * subclass of this type can exist outside it. Removing it would make the compiler generate a
     * public default constructor.
     */
    private R$drawable() {

    }
}
