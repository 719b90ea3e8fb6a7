/*
 * Holds integer identifiers for dimension resources as public static final int constants, grouped
 * by name prefix. Because they are compile-time constants, Java inlines them into referencing
 * classes, so callers see a new value only after recompiling. Within a group the values run
 * consecutively; for example, linespacing_l, linespacing_m and linespacing_s are 2131165900,
 * 2131165901 and 2131165902. This means the number right after a constant is usually already
 * taken. Declaration order carries no meaning: margin_m is declared before margin_l although its
 * value is one higher.
 */
package com.hihonor.uikit.hnblurcontentinterface;

/**
 * 资源dimen文件
 */
public final class R$dimen {
    /**
     * download_bar_height
     */
    public static final int download_bar_height = 2131165378;
    /**
     * download_bar_item_icon_size
     */
    public static final int download_bar_item_icon_size = 2131165379;
    /**
     * download_bar_item_min_text
     */
    public static final int download_bar_item_min_text = 2131165380;
    /**
     * download_bar_item_text
     */
    public static final int download_bar_item_text = 2131165381;
    /**
     * hndialog_button_height_small
     */
    public static final int hndialog_button_height_small = 2131165501;
    /**
     * hndialog_button_vertical_margin_small
     */
    public static final int hndialog_button_vertical_margin_small = 2131165502;
    /**
     * hndialog_card_margin_increase
     */
    public static final int hndialog_card_margin_increase = 2131165503;
    /**
     * hndialog_card_padding_decrease
     */
    public static final int hndialog_card_padding_decrease = 2131165504;
    /**
     * hndialog_horizontal_padding_decrease
     */
    public static final int hndialog_horizontal_padding_decrease = 2131165505;
    /**
     * hndialog_small_height
     */
    public static final int hndialog_small_height = 2131165506;
    /**
     * hndialog_small_width
     */
    public static final int hndialog_small_width = 2131165507;
    /**
     * hndialog_title_height_small
     */
    public static final int hndialog_title_height_small = 2131165508;
    /**
     * hnhover_default_corner_radius
     */
    public static final int hnhover_default_corner_radius = 2131165509;
    /**
     * hwclickeffic_default_alpha_magic
     */
    public static final int hwclickeffic_default_alpha_magic = 2131165646;
    /**
     * hwclickeffic_default_corner_radius_magic
     */
    public static final int hwclickeffic_default_corner_radius_magic = 2131165647;
    /**
     * hwclickeffic_default_max_rec_scale_magic
     */
    public static final int hwclickeffic_default_max_rec_scale_magic = 2131165648;
    /**
     * hwclickeffic_default_min_rec_scale_magic
     */
    public static final int hwclickeffic_default_min_rec_scale_magic = 2131165649;
    /**
     * hwclickeffic_other_alpha_magic
     */
    public static final int hwclickeffic_other_alpha_magic = 2131165650;
    /**
     * hwcommon_focused_path_padding
     */
    public static final int hwcommon_focused_path_padding = 2131165681;
    /**
     * linespacing_l
     */
    public static final int linespacing_l = 2131165900;
    /**
     * linespacing_m
     */
    public static final int linespacing_m = 2131165901;
    /**
     * linespacing_s
     */
    public static final int linespacing_s = 2131165902;
    /**
     * magic_bottombar_icon_on_alpha
     */
    public static final int magic_bottombar_icon_on_alpha = 2131165903;
    /**
     * magic_bottombar_icon_on_alpha_dark
     */
    public static final int magic_bottombar_icon_on_alpha_dark = 2131165904;
    /**
     * magic_corner_radius_badge
     */
    public static final int magic_corner_radius_badge = 2131165905;
    /**
     * magic_corner_radius_banner
     */
    public static final int magic_corner_radius_banner = 2131165906;
    /**
     * magic_corner_radius_button
     */
    public static final int magic_corner_radius_button = 2131165907;
    /**
     * magic_corner_radius_button_large
     */
    public static final int magic_corner_radius_button_large = 2131165908;
    /**
     * magic_corner_radius_button_small
     */
    public static final int magic_corner_radius_button_small = 2131165909;
    /**
     * magic_corner_radius_card
     */
    public static final int magic_corner_radius_card = 2131165910;
    /**
     * magic_corner_radius_checkbox
     */
    public static final int magic_corner_radius_checkbox = 2131165911;
    /**
     * magic_corner_radius_chips
     */
    public static final int magic_corner_radius_chips = 2131165912;
    /**
     * magic_corner_radius_clicked
     */
    public static final int magic_corner_radius_clicked = 2131165913;
    /**
     * magic_corner_radius_dialog
     */
    public static final int magic_corner_radius_dialog = 2131165914;
    /**
     * magic_corner_radius_floatingcapsule_large
     */
    public static final int magic_corner_radius_floatingcapsule_large = 2131165915;
    /**
     * magic_corner_radius_floatingcapsule_medium
     */
    public static final int magic_corner_radius_floatingcapsule_medium = 2131165916;
    /**
     * magic_corner_radius_floatingcapsule_small
     */
    public static final int magic_corner_radius_floatingcapsule_small = 2131165917;
    /**
     * magic_corner_radius_grid
     */
    public static final int magic_corner_radius_grid = 2131165918;
    /**
     * magic_corner_radius_icon
     */
    public static final int magic_corner_radius_icon = 2131165919;
    /**
     * magic_corner_radius_inputbox
     */
    public static final int magic_corner_radius_inputbox = 2131165920;
    /**
     * magic_corner_radius_large
     */
    public static final int magic_corner_radius_large = 2131165921;
    /**
     * magic_corner_radius_launchercard_large
     */
    public static final int magic_corner_radius_launchercard_large = 2131165922;
    /**
     * magic_corner_radius_launchercard_medium
     */
    public static final int magic_corner_radius_launchercard_medium = 2131165923;
    /**
     * magic_corner_radius_launchercard_small
     */
    public static final int magic_corner_radius_launchercard_small = 2131165924;
    /**
     * magic_corner_radius_launchercard_xsmall
     */
    public static final int magic_corner_radius_launchercard_xsmall = 2131165925;
    /**
     * magic_corner_radius_listcard
     */
    public static final int magic_corner_radius_listcard = 2131165926;
    /**
     * magic_corner_radius_mark
     */
    public static final int magic_corner_radius_mark = 2131165927;
    /**
     * magic_corner_radius_mediums
     */
    public static final int magic_corner_radius_mediums = 2131165928;
    /**
     * magic_corner_radius_notification
     */
    public static final int magic_corner_radius_notification = 2131165929;
    /**
     * magic_corner_radius_popwindow
     */
    public static final int magic_corner_radius_popwindow = 2131165930;
    /**
     * magic_corner_radius_progressbar
     */
    public static final int magic_corner_radius_progressbar = 2131165931;
    /**
     * magic_corner_radius_segmentedpickeractivateditem
     */
    public static final int magic_corner_radius_segmentedpickeractivateditem = 2131165932;
    /**
     * magic_corner_radius_segmentedpickerbg
     */
    public static final int magic_corner_radius_segmentedpickerbg = 2131165933;
    /**
     * magic_corner_radius_small
     */
    public static final int magic_corner_radius_small = 2131165934;
    /**
     * magic_corner_radius_subtab
     */
    public static final int magic_corner_radius_subtab = 2131165935;
    /**
     * magic_corner_radius_switchbar
     */
    public static final int magic_corner_radius_switchbar = 2131165936;
    /**
     * magic_corner_radius_textclickeffect
     */
    public static final int magic_corner_radius_textclickeffect = 2131165937;
    /**
     * magic_corner_radius_toast
     */
    public static final int magic_corner_radius_toast = 2131165938;
    /**
     * magic_corner_radius_toggle
     */
    public static final int magic_corner_radius_toggle = 2131165939;
    /**
     * magic_corner_radius_tooltips
     */
    public static final int magic_corner_radius_tooltips = 2131165940;
    /**
     * magic_corner_radius_xlarge
     */
    public static final int magic_corner_radius_xlarge = 2131165941;
    /**
     * magic_corner_radius_xsmal
     */
    public static final int magic_corner_radius_xsmal = 2131165942;
    /**
     * magic_dimens_card_end
     */
    public static final int magic_dimens_card_end = 2131165943;
    /**
     * magic_dimens_card_middle
     */
    public static final int magic_dimens_card_middle = 2131165944;
    /**
     * magic_dimens_card_start
     */
    public static final int magic_dimens_card_start = 2131165945;
    /**
     * magic_dimens_default_bottom_fixed
     */
    public static final int magic_dimens_default_bottom_fixed = 2131165946;
    /**
     * magic_dimens_default_bottom_flexible
     */
    public static final int magic_dimens_default_bottom_flexible = 2131165947;
    /**
     * magic_dimens_default_end
     */
    public static final int magic_dimens_default_end = 2131165948;
    /**
     * magic_dimens_default_start
     */
    public static final int magic_dimens_default_start = 2131165949;
    /**
     * magic_dimens_default_top
     */
    public static final int magic_dimens_default_top = 2131165950;
    /**
     * magic_dimens_dialog_bottom
     */
    public static final int magic_dimens_dialog_bottom = 2131165951;
    /**
     * magic_dimens_dialog_end
     */
    public static final int magic_dimens_dialog_end = 2131165952;
    /**
     * magic_dimens_dialog_start
     */
    public static final int magic_dimens_dialog_start = 2131165953;
    /**
     * magic_dimens_element_horizontal_large
     */
    public static final int magic_dimens_element_horizontal_large = 2131165954;
    /**
     * magic_dimens_element_horizontal_large_2
     */
    public static final int magic_dimens_element_horizontal_large_2 = 2131165955;
    /**
     * magic_dimens_element_horizontal_middle
     */
    public static final int magic_dimens_element_horizontal_middle = 2131165956;
    /**
     * magic_dimens_element_horizontal_middle_2
     */
    public static final int magic_dimens_element_horizontal_middle_2 = 2131165957;
    /**
     * magic_dimens_element_horizontal_small
     */
    public static final int magic_dimens_element_horizontal_small = 2131165958;
    /**
     * magic_dimens_element_horizontal_xlarge
     */
    public static final int magic_dimens_element_horizontal_xlarge = 2131165959;
    /**
     * magic_dimens_element_horizontal_xsmall
     */
    public static final int magic_dimens_element_horizontal_xsmall = 2131165960;
    /**
     * magic_dimens_element_horizontal_xxlarge
     */
    public static final int magic_dimens_element_horizontal_xxlarge = 2131165961;
    /**
     * magic_dimens_element_vertical_large
     */
    public static final int magic_dimens_element_vertical_large = 2131165962;
    /**
     * magic_dimens_element_vertical_large_2
     */
    public static final int magic_dimens_element_vertical_large_2 = 2131165963;
    /**
     * magic_dimens_element_vertical_middle
     */
    public static final int magic_dimens_element_vertical_middle = 2131165964;
    /**
     * magic_dimens_element_vertical_middle_2
     */
    public static final int magic_dimens_element_vertical_middle_2 = 2131165965;
    /**
     * magic_dimens_element_vertical_small
     */
    public static final int magic_dimens_element_vertical_small = 2131165966;
    /**
     * magic_dimens_element_vertical_xlarge
     */
    public static final int magic_dimens_element_vertical_xlarge = 2131165967;
    /**
     * magic_dimens_element_vertical_xsmall
     */
    public static final int magic_dimens_element_vertical_xsmall = 2131165968;
    /**
     * magic_dimens_element_vertical_xxlarge
     */
    public static final int magic_dimens_element_vertical_xxlarge = 2131165969;
    /**
     * magic_dimens_list_safearea_vertical
     */
    public static final int magic_dimens_list_safearea_vertical = 2131165970;
    /**
     * magic_dimens_listcard_middle
     */
    public static final int magic_dimens_listcard_middle = 2131165971;
    /**
     * magic_dimens_listcard_middle_2
     */
    public static final int magic_dimens_listcard_middle_2 = 2131165972;
    /**
     * magic_dimens_listcard_padding_bottom
     */
    public static final int magic_dimens_listcard_padding_bottom = 2131165973;
    /**
     * magic_dimens_listcard_padding_end
     */
    public static final int magic_dimens_listcard_padding_end = 2131165974;
    /**
     * magic_dimens_listcard_padding_start
     */
    public static final int magic_dimens_listcard_padding_start = 2131165975;
    /**
     * magic_dimens_listcard_padding_top
     */
    public static final int magic_dimens_listcard_padding_top = 2131165976;
    /**
     * magic_dimens_max_end
     */
    public static final int magic_dimens_max_end = 2131165977;
    /**
     * magic_dimens_max_start
     */
    public static final int magic_dimens_max_start = 2131165978;
    /**
     * magic_dimens_notification_end
     */
    public static final int magic_dimens_notification_end = 2131165979;
    /**
     * magic_dimens_notification_start
     */
    public static final int magic_dimens_notification_start = 2131165980;
    /**
     * magic_dimens_text_horizontal
     */
    public static final int magic_dimens_text_horizontal = 2131165981;
    /**
     * magic_dimens_text_margin_fifth
     */
    public static final int magic_dimens_text_margin_fifth = 2131165982;
    /**
     * magic_dimens_text_margin_fourth
     */
    public static final int magic_dimens_text_margin_fourth = 2131165983;
    /**
     * magic_dimens_text_margin_primary
     */
    public static final int magic_dimens_text_margin_primary = 2131165984;
    /**
     * magic_dimens_text_margin_secondary
     */
    public static final int magic_dimens_text_margin_secondary = 2131165985;
    /**
     * magic_dimens_text_margin_tertiary
     */
    public static final int magic_dimens_text_margin_tertiary = 2131165986;
    /**
     * magic_dimens_text_vertical
     */
    public static final int magic_dimens_text_vertical = 2131165987;
    /**
     * magic_disabled_alpha
     */
    public static final int magic_disabled_alpha = 2131165988;
    /**
     * magic_disabled_alpha_dark
     */
    public static final int magic_disabled_alpha_dark = 2131165989;
    /**
     * magic_disabled_alpha_translucent
     */
    public static final int magic_disabled_alpha_translucent = 2131165990;
    /**
     * magic_divider_alpha
     */
    public static final int magic_divider_alpha = 2131165991;
    /**
     * magic_divider_alpha_dark
     */
    public static final int magic_divider_alpha_dark = 2131165992;
    /**
     * magic_divider_alpha_translucent
     */
    public static final int magic_divider_alpha_translucent = 2131165993;
    /**
     * magic_highlight_bg_alpha
     */
    public static final int magic_highlight_bg_alpha = 2131165994;
    /**
     * magic_highlight_bg_alpha_dark
     */
    public static final int magic_highlight_bg_alpha_dark = 2131165995;
    /**
     * magic_highlight_bg_alpha_translucent
     */
    public static final int magic_highlight_bg_alpha_translucent = 2131165996;
    /**
     * magic_horizontal_bolded_divider_height
     */
    public static final int magic_horizontal_bolded_divider_height = 2131165997;
    /**
     * magic_horizontal_divider_height
     */
    public static final int magic_horizontal_divider_height = 2131165998;
    /**
     * magic_listcard_highlight_bg_alpha
     */
    public static final int magic_listcard_highlight_bg_alpha = 2131165999;
    /**
     * magic_listcard_highlight_bg_alpha_dark
     */
    public static final int magic_listcard_highlight_bg_alpha_dark = 2131166000;
    /**
     * magic_listcard_highlight_bg_alpha_translucent
     */
    public static final int magic_listcard_highlight_bg_alpha_translucent = 2131166001;
    /**
     * magic_master_body_1
     */
    public static final int magic_master_body_1 = 2131166002;
    /**
     * magic_master_body_2
     */
    public static final int magic_master_body_2 = 2131166003;
    /**
     * magic_master_caption_1
     */
    public static final int magic_master_caption_1 = 2131166004;
    /**
     * magic_master_caption_2
     */
    public static final int magic_master_caption_2 = 2131166005;
    /**
     * magic_master_display_1
     */
    public static final int magic_master_display_1 = 2131166006;
    /**
     * magic_master_display_2
     */
    public static final int magic_master_display_2 = 2131166007;
    /**
     * magic_master_display_3
     */
    public static final int magic_master_display_3 = 2131166008;
    /**
     * magic_master_display_4
     */
    public static final int magic_master_display_4 = 2131166009;
    /**
     * magic_master_display_5
     */
    public static final int magic_master_display_5 = 2131166010;
    /**
     * magic_master_subtitle
     */
    public static final int magic_master_subtitle = 2131166011;
    /**
     * magic_master_title_1
     */
    public static final int magic_master_title_1 = 2131166012;
    /**
     * magic_master_title_2
     */
    public static final int magic_master_title_2 = 2131166013;
    /**
     * magic_normal_bg_alpha
     */
    public static final int magic_normal_bg_alpha = 2131166014;
    /**
     * magic_normal_bg_alpha_dark
     */
    public static final int magic_normal_bg_alpha_dark = 2131166015;
    /**
     * magic_normal_bg_alpha_translucent
     */
    public static final int magic_normal_bg_alpha_translucent = 2131166016;
    /**
     * magic_primary_body_1
     */
    public static final int magic_primary_body_1 = 2131166017;
    /**
     * magic_primary_body_2
     */
    public static final int magic_primary_body_2 = 2131166018;
    /**
     * magic_primary_caption_1
     */
    public static final int magic_primary_caption_1 = 2131166019;
    /**
     * magic_primary_caption_2
     */
    public static final int magic_primary_caption_2 = 2131166020;
    /**
     * magic_primary_content_alpha
     */
    public static final int magic_primary_content_alpha = 2131166021;
    /**
     * magic_primary_content_alpha_dark
     */
    public static final int magic_primary_content_alpha_dark = 2131166022;
    /**
     * magic_primary_content_alpha_translucent
     */
    public static final int magic_primary_content_alpha_translucent = 2131166023;
    /**
     * magic_primary_display_1
     */
    public static final int magic_primary_display_1 = 2131166024;
    /**
     * magic_primary_display_2
     */
    public static final int magic_primary_display_2 = 2131166025;
    /**
     * magic_primary_display_3
     */
    public static final int magic_primary_display_3 = 2131166026;
    /**
     * magic_primary_display_4
     */
    public static final int magic_primary_display_4 = 2131166027;
    /**
     * magic_primary_display_5
     */
    public static final int magic_primary_display_5 = 2131166028;
    /**
     * magic_primary_subtitle
     */
    public static final int magic_primary_subtitle = 2131166029;
    /**
     * magic_primary_title_1
     */
    public static final int magic_primary_title_1 = 2131166030;
    /**
     * magic_primary_title_2
     */
    public static final int magic_primary_title_2 = 2131166031;
    /**
     * magic_quaternary_content_alpha
     */
    public static final int magic_quaternary_content_alpha = 2131166032;
    /**
     * magic_quaternary_content_alpha_dark
     */
    public static final int magic_quaternary_content_alpha_dark = 2131166033;
    /**
     * magic_quaternary_content_alpha_translucent
     */
    public static final int magic_quaternary_content_alpha_translucent = 2131166034;
    /**
     * magic_secondary_content_alpha
     */
    public static final int magic_secondary_content_alpha = 2131166035;
    /**
     * magic_secondary_content_alpha_dark
     */
    public static final int magic_secondary_content_alpha_dark = 2131166036;
    /**
     * magic_secondary_content_alpha_translucent
     */
    public static final int magic_secondary_content_alpha_translucent = 2131166037;
    /**
     * magic_tertiary_content_alpha
     */
    public static final int magic_tertiary_content_alpha = 2131166038;
    /**
     * magic_tertiary_content_alpha_dark
     */
    public static final int magic_tertiary_content_alpha_dark = 2131166039;
    /**
     * magic_tertiary_content_alpha_translucent
     */
    public static final int magic_tertiary_content_alpha_translucent = 2131166040;
    /**
     * magic_text_size_body1
     */
    public static final int magic_text_size_body1 = 2131166041;
    /**
     * magic_text_size_body2
     */
    public static final int magic_text_size_body2 = 2131166042;
    /**
     * magic_text_size_body3
     */
    public static final int magic_text_size_body3 = 2131166043;
    /**
     * magic_text_size_button1
     */
    public static final int magic_text_size_button1 = 2131166044;
    /**
     * magic_text_size_button2
     */
    public static final int magic_text_size_button2 = 2131166045;
    /**
     * magic_text_size_caption
     */
    public static final int magic_text_size_caption = 2131166046;
    /**
     * magic_text_size_caption1
     */
    public static final int magic_text_size_caption1 = 2131166047;
    /**
     * magic_text_size_chart1
     */
    public static final int magic_text_size_chart1 = 2131166048;
    /**
     * magic_text_size_headline1
     */
    public static final int magic_text_size_headline1 = 2131166049;
    /**
     * magic_text_size_headline2
     */
    public static final int magic_text_size_headline2 = 2131166050;
    /**
     * magic_text_size_headline3
     */
    public static final int magic_text_size_headline3 = 2131166051;
    /**
     * magic_text_size_headline4
     */
    public static final int magic_text_size_headline4 = 2131166052;
    /**
     * magic_text_size_headline5
     */
    public static final int magic_text_size_headline5 = 2131166053;
    /**
     * magic_text_size_headline6
     */
    public static final int magic_text_size_headline6 = 2131166054;
    /**
     * magic_text_size_headline7
     */
    public static final int magic_text_size_headline7 = 2131166055;
    /**
     * magic_text_size_headline8
     */
    public static final int magic_text_size_headline8 = 2131166056;
    /**
     * magic_text_size_overline
     */
    public static final int magic_text_size_overline = 2131166057;
    /**
     * magic_text_size_space_large
     */
    public static final int magic_text_size_space_large = 2131166058;
    /**
     * magic_text_size_space_short
     */
    public static final int magic_text_size_space_short = 2131166059;
    /**
     * magic_text_size_subtitle1
     */
    public static final int magic_text_size_subtitle1 = 2131166060;
    /**
     * magic_text_size_subtitle2
     */
    public static final int magic_text_size_subtitle2 = 2131166061;
    /**
     * magic_text_size_subtitle3
     */
    public static final int magic_text_size_subtitle3 = 2131166062;
    /**
     * magic_tips_bg_alpha
     */
    public static final int magic_tips_bg_alpha = 2131166063;
    /**
     * magic_tips_bg_alpha_dark
     */
    public static final int magic_tips_bg_alpha_dark = 2131166064;
    /**
     * magic_tips_bg_alpha_translucent
     */
    public static final int magic_tips_bg_alpha_translucent = 2131166065;

    /**
     * margin_m
     */
    public static final int margin_m = 2131166067;
    /**
     * margin_l
     */
    public static final int margin_l = 2131166066;
    /**
     * margin_s
     */
    public static final int margin_s = 2131166068;
    /**
     * margin_xl
     */
    public static final int margin_xl = 2131166069;
    /**
     * margin_xs
     */
    public static final int margin_xs = 2131166070;
    /**
     * padding_l
     */
    public static final int padding_l = 2131166141;
    /**
     * padding_m
     */
    public static final int padding_m = 2131166142;
    /**
     * padding_s
     */
    public static final int padding_s = 2131166143;
    /**
     * padding_xl
     */
    public static final int padding_xl = 2131166144;
    /**
     * padding_xs
     */
    public static final int padding_xs = 2131166145;
    /**
     * radius_l
     */
    public static final int radius_l = 2131166152;
    /**
     * radius_m
     */
    public static final int radius_m = 2131166153;
    /**
     * radius_s
     */
    public static final int radius_s = 2131166154;

    /**
     * The private constructor, with the final class, keeps this constant holder from being created
     * or extended.
     */
    private R$dimen() {
    }
}
