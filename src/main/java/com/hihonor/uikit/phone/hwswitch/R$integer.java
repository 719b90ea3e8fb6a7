/*
 * Holds five compile-time int constants, inlined into reading classes, with strictly ascending
 * values and no methods or state.
 */
package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源Integer文件
 *
 * @hide
 */
public final class R$integer {
    /**
     * hn_search_view_high_contrast_colors
     */
    public static final int hn_search_view_high_contrast_colors = 0x7f0a0009;

    /**
     * hwswitch_animation_duration
     */
    public static final int hwswitch_animation_duration = 0x7f0a003a;

    /**
     * hwswitch_inner_2_l_duration
     */
    public static final int hwswitch_inner_2_l_duration = 0x7f0a003b;

    /**
     * hwswitch_inner_2_r_duration
     */
    public static final int hwswitch_inner_2_r_duration = 0x7f0a003c;

    /**
     * magic_device_type
     */
    public static final int magic_device_type = 0x7f0a003d;

    /**
     * Private and empty, so the class cannot be instantiated from outside.
     */
    private R$integer() {

    }
}
