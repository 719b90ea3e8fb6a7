/*
 * Holds three int constants, each a fixed identifier beginning 0x7f0a, for the named integer
 * entries.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R$integer {
    public static final int hn_search_view_high_contrast_colors = 0x7f0a0009;

    public static final int magic_device_type = 0x7f0a003d;

    public static final int status_bar_notification_info_maxnum = 0x7f0a0043;

    private R$integer() {
    }
}
