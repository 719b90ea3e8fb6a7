/*
 * Integer resource identifier constants: one standalone value and a run of consecutive values.
 */
package app.resources;

public final class ResourceIds {
    /**
     * Standalone value, not part of the run below.
     */
    public static final int abc_vector_test = 2131230811;
    public static final int notification_action_background = 2131232448;
    /**
     * Each following id is the previous one plus one, so notification_bg is 2131232449 and
     * notify_panel_notification_icon_bg is the base plus 11, 2131232459. Changing any value in the
     * chain shifts every value after it.
     */
    public static final int notification_bg = notification_action_background + 1;
    public static final int notification_bg_low = notification_bg + 1;
    public static final int notification_bg_low_normal = notification_bg_low + 1;
    public static final int notification_bg_low_pressed = notification_bg_low_normal + 1;
    public static final int notification_bg_normal = notification_bg_low_pressed + 1;
    public static final int notification_bg_normal_pressed = notification_bg_normal + 1;
    public static final int notification_icon_background = notification_bg_normal_pressed + 1;
    public static final int notification_template_icon_bg = notification_icon_background + 1;
    public static final int notification_template_icon_low_bg = notification_template_icon_bg + 1;
    public static final int notification_tile_bg = notification_template_icon_low_bg + 1;
    public static final int notify_panel_notification_icon_bg = notification_tile_bg + 1;
}
