/*
 * Assigns the six notification layout names consecutive fixed ints, 0x7f0c00f5 to 0x7f0c00fa, in
 * alphabetical order; the class cannot be instantiated and only carries these constants.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R$layout {
    public static final int notification_action = 0x7f0c00f5;

    public static final int notification_action_tombstone = 0x7f0c00f6;

    public static final int notification_template_custom_big = 0x7f0c00f7;

    public static final int notification_template_icon_group = 0x7f0c00f8;

    public static final int notification_template_part_chronometer = 0x7f0c00f9;

    public static final int notification_template_part_time = 0x7f0c00fa;

    private R$layout() {
    }
}
