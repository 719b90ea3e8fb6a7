/*
 * Holds the integer resource ids of this package, among them the checkbox animation durations and
 * a device type value. The static block assigns each id once, on class load.
 */
package com.hihonor.uikit.phone.hwcheckbox;

/**
 * 资源id类。
 */
public final class R$integer {
    private R$integer() {
    }

    static {
        hn_search_view_high_contrast_colors = 2131361801;
        hwcheckbox_animation_duration = 2131361814;
        hwcheckbox_inner_animation_duration = 2131361815;
        magic_device_type = 2131361853;
    }

    public static final int hn_search_view_high_contrast_colors;
    public static final int hwcheckbox_animation_duration;
    public static final int hwcheckbox_inner_animation_duration;
    public static final int magic_device_type;
}
