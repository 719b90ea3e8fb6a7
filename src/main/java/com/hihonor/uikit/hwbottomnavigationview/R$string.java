/*
 * Maps the string resource names used by the bottom navigation view library to integer
 * identifiers, so callers can name a string by a constant rather than by a bare number. Every
 * field is a public static final int set from a literal. That makes each one a compile-time
 * constant that Java copies into the code of any class that reads it, so a class compiled against
 * an old value keeps that value until it is recompiled. The class holds no state and no methods,
 * so the constants can be read in any order, with no setup first.
 */
package com.hihonor.uikit.hwbottomnavigationview;

/**
 * R.string in library
 */
public final class R$string {
    /**
     * search_menu_title
     */
    public static final int search_menu_title = 0x7f1101f8;

    /**
     * status_bar_notification_info_overflow
     */
    public static final int status_bar_notification_info_overflow = 0x7f110202;

    /**
     * abc_action_bar_home_description
     */
    public static final int abc_action_bar_home_description = 0x7f110000;

    /**
     * abc_action_bar_up_description
     */
    public static final int abc_action_bar_up_description = 0x7f110001;

    /**
     * abc_action_menu_overflow_description
     */
    public static final int abc_action_menu_overflow_description = 0x7f110002;

    /**
     * abc_action_mode_done
     */
    public static final int abc_action_mode_done = 0x7f110003;

    /**
     * abc_activity_chooser_view_see_all
     */
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;

    /**
     * abc_activitychooserview_choose_application
     */
    public static final int abc_activitychooserview_choose_application = 0x7f110005;

    /**
     * abc_capital_off
     */
    public static final int abc_capital_off = 0x7f110006;

    /**
     * abc_capital_on
     */
    public static final int abc_capital_on = 0x7f110007;

    /**
     * abc_menu_alt_shortcut_label
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;

    /**
     * abc_menu_ctrl_shortcut_label
     */
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

    /**
     * abc_menu_delete_shortcut_label
     */
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

    /**
     * abc_menu_enter_shortcut_label
     */
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

    /**
     * abc_menu_function_shortcut_label
     */
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;

    /**
     * abc_menu_meta_shortcut_label
     */
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

    /**
     * abc_menu_shift_shortcut_label
     */
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

    /**
     * abc_menu_space_shortcut_label
     */
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;

    /**
     * abc_menu_sym_shortcut_label
     */
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;

    /**
     * abc_prepend_shortcut_label
     */
    public static final int abc_prepend_shortcut_label = 0x7f110011;

    /**
     * abc_search_hint
     */
    public static final int abc_search_hint = 0x7f110012;

    /**
     * abc_searchview_description_clear
     */
    public static final int abc_searchview_description_clear = 0x7f110013;

    /**
     * abc_searchview_description_query
     */
    public static final int abc_searchview_description_query = 0x7f110014;

    /**
     * abc_searchview_description_search
     */
    public static final int abc_searchview_description_search = 0x7f110015;

    /**
     * abc_searchview_description_submit
     */
    public static final int abc_searchview_description_submit = 0x7f110016;

    /**
     * abc_searchview_description_voice
     */
    public static final int abc_searchview_description_voice = 0x7f110017;

    /**
     * abc_shareactionprovider_share_with
     */
    public static final int abc_shareactionprovider_share_with = 0x7f110018;

    /**
     * abc_shareactionprovider_share_with_application
     */
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

    /**
     * abc_toolbar_collapse_description
     */
    public static final int abc_toolbar_collapse_description = 0x7f11001a;

    /**
     * magic_text_font_family_demibold
     */
    public static final int magic_text_font_family_demibold = 0x7f11019f;

    /**
     * magic_text_font_family_light
     */
    public static final int magic_text_font_family_light = 0x7f1101a0;

    /**
     * magic_text_font_family_medium
     */
    public static final int magic_text_font_family_medium = 0x7f1101a1;

    /**
     * magic_text_font_family_regular
     */
    public static final int magic_text_font_family_regular = 0x7f1101a2;

    /**
     * This constructor is private and the class is final, so no other class can create an instance
     * or extend this one. The fields can only be reached statically, for example as
     * R$string.abc_search_hint. The empty body is enough because the class has no instance state
     * to set up. A public or protected constructor would let callers build instances that carry
     * nothing, since every member is static.
     */
    private R$string() {
    }
}
