/*
 * Assigns a distinct int identifier to each named dimen entry, from
 * compat_button_inset_horizontal_material to radius_s; nothing here computes or reads values at
 * run time. Each field is a public static final int set from a literal. Its number is copied into
 * referencing classes when they compile, so a change here does not reach callers that are already
 * compiled. Names are in alphabetical order and values rise with them, each beginning 0x7f07. The
 * values form several unbroken runs separated by gaps, so no field's value can be derived from a
 * neighbor's by counting.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R$dimen {
    /**
     * The seven compat_ entries are consecutive, 0x7f070070 through 0x7f070076, and a gap follows
     * before download_bar_height at 0x7f0700c2.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070070;

    public static final int compat_button_inset_vertical_material = 0x7f070071;

    public static final int compat_button_padding_horizontal_material = 0x7f070072;

    public static final int compat_button_padding_vertical_material = 0x7f070073;

    public static final int compat_control_corner_material = 0x7f070074;

    public static final int compat_notification_large_icon_max_height = 0x7f070075;

    public static final int compat_notification_large_icon_max_width = 0x7f070076;

    /**
     * The four download_bar entries run from 0x7f0700c2 to 0x7f0700c5 with no holes.
     */
    public static final int download_bar_height = 0x7f0700c2;

    public static final int download_bar_item_icon_size = 0x7f0700c3;

    public static final int download_bar_item_min_text = 0x7f0700c4;

    public static final int download_bar_item_text = 0x7f0700c5;

    /**
     * The hndialog_ entries and hnhover_default_corner_radius form one unbroken run, 0x7f07013d
     * through 0x7f070145, nine values in all.
     */
    public static final int hndialog_button_height_small = 0x7f07013d;

    public static final int hndialog_button_vertical_margin_small = 0x7f07013e;

    public static final int hndialog_card_margin_increase = 0x7f07013f;

    public static final int hndialog_card_padding_decrease = 0x7f070140;

    public static final int hndialog_horizontal_padding_decrease = 0x7f070141;

    public static final int hndialog_small_height = 0x7f070142;

    public static final int hndialog_small_width = 0x7f070143;

    public static final int hndialog_title_height_small = 0x7f070144;

    public static final int hnhover_default_corner_radius = 0x7f070145;

    /**
     * The five hwclickeffic_ entries sit at 0x7f0701ce to 0x7f0701d2.
     * hwcommon_focused_path_padding then jumps to 0x7f0701f1, so no field in this class has a
     * value between them.
     */
    public static final int hwclickeffic_default_alpha_magic = 0x7f0701ce;

    public static final int hwclickeffic_default_corner_radius_magic = 0x7f0701cf;

    public static final int hwclickeffic_default_max_rec_scale_magic = 0x7f0701d0;

    public static final int hwclickeffic_default_min_rec_scale_magic = 0x7f0701d1;

    public static final int hwclickeffic_other_alpha_magic = 0x7f0701d2;

    public static final int hwcommon_focused_path_padding = 0x7f0701f1;

    /**
     * From linespacing_l at 0x7f0702cc through margin_xs at 0x7f070376, the values step by exactly
     * one per field. 0x376 minus 0x2cc is 0xaa, or 170, so this run holds 171 constants with no
     * value skipped.
     */
    public static final int linespacing_l = 0x7f0702cc;

    public static final int linespacing_m = 0x7f0702cd;

    public static final int linespacing_s = 0x7f0702ce;

    /**
     * Several entries come as a base name plus a _dark form, and many of the alpha entries below
     * add a _translucent form as well. Each variant is its own constant with its own value, and
     * nothing in this class picks between them, so a caller must name the one it wants.
     */
    public static final int magic_bottombar_icon_on_alpha = 0x7f0702cf;

    public static final int magic_bottombar_icon_on_alpha_dark = 0x7f0702d0;

    /**
     * The magic_corner_radius_ group runs from 0x7f0702d1 for badge to 0x7f0702f6 for xsmal, 38
     * constants. Because fields are ordered by name, large comes before launchercard_large and
     * xlarge before xsmal.
     */
    public static final int magic_corner_radius_badge = 0x7f0702d1;

    public static final int magic_corner_radius_banner = 0x7f0702d2;

    public static final int magic_corner_radius_button = 0x7f0702d3;

    public static final int magic_corner_radius_button_large = 0x7f0702d4;

    public static final int magic_corner_radius_button_small = 0x7f0702d5;

    public static final int magic_corner_radius_card = 0x7f0702d6;

    public static final int magic_corner_radius_checkbox = 0x7f0702d7;

    public static final int magic_corner_radius_chips = 0x7f0702d8;

    public static final int magic_corner_radius_clicked = 0x7f0702d9;

    public static final int magic_corner_radius_dialog = 0x7f0702da;

    public static final int magic_corner_radius_floatingcapsule_large = 0x7f0702db;

    public static final int magic_corner_radius_floatingcapsule_medium = 0x7f0702dc;

    public static final int magic_corner_radius_floatingcapsule_small = 0x7f0702dd;

    public static final int magic_corner_radius_grid = 0x7f0702de;

    public static final int magic_corner_radius_icon = 0x7f0702df;

    public static final int magic_corner_radius_inputbox = 0x7f0702e0;

    public static final int magic_corner_radius_large = 0x7f0702e1;

    public static final int magic_corner_radius_launchercard_large = 0x7f0702e2;

    public static final int magic_corner_radius_launchercard_medium = 0x7f0702e3;

    public static final int magic_corner_radius_launchercard_small = 0x7f0702e4;

    public static final int magic_corner_radius_launchercard_xsmall = 0x7f0702e5;

    public static final int magic_corner_radius_listcard = 0x7f0702e6;

    public static final int magic_corner_radius_mark = 0x7f0702e7;

    public static final int magic_corner_radius_mediums = 0x7f0702e8;

    public static final int magic_corner_radius_notification = 0x7f0702e9;

    public static final int magic_corner_radius_popwindow = 0x7f0702ea;

    public static final int magic_corner_radius_progressbar = 0x7f0702eb;

    public static final int magic_corner_radius_segmentedpickeractivateditem = 0x7f0702ec;

    public static final int magic_corner_radius_segmentedpickerbg = 0x7f0702ed;

    public static final int magic_corner_radius_small = 0x7f0702ee;

    public static final int magic_corner_radius_subtab = 0x7f0702ef;

    public static final int magic_corner_radius_switchbar = 0x7f0702f0;

    public static final int magic_corner_radius_textclickeffect = 0x7f0702f1;

    public static final int magic_corner_radius_toast = 0x7f0702f2;

    public static final int magic_corner_radius_toggle = 0x7f0702f3;

    public static final int magic_corner_radius_tooltips = 0x7f0702f4;

    public static final int magic_corner_radius_xlarge = 0x7f0702f5;

    public static final int magic_corner_radius_xsmal = 0x7f0702f6;

    /**
     * The magic_dimens_ entries follow directly, 0x7f0702f7 for card_end through 0x7f070323 for
     * text_vertical, 45 values. Ordering is by name, so card_end precedes card_middle and
     * card_start.
     */
    public static final int magic_dimens_card_end = 0x7f0702f7;

    public static final int magic_dimens_card_middle = 0x7f0702f8;

    public static final int magic_dimens_card_start = 0x7f0702f9;

    public static final int magic_dimens_default_bottom_fixed = 0x7f0702fa;

    public static final int magic_dimens_default_bottom_flexible = 0x7f0702fb;

    public static final int magic_dimens_default_end = 0x7f0702fc;

    public static final int magic_dimens_default_start = 0x7f0702fd;

    public static final int magic_dimens_default_top = 0x7f0702fe;

    public static final int magic_dimens_dialog_bottom = 0x7f0702ff;

    public static final int magic_dimens_dialog_end = 0x7f070300;

    public static final int magic_dimens_dialog_start = 0x7f070301;

    public static final int magic_dimens_element_horizontal_large = 0x7f070302;

    public static final int magic_dimens_element_horizontal_large_2 = 0x7f070303;

    public static final int magic_dimens_element_horizontal_middle = 0x7f070304;

    public static final int magic_dimens_element_horizontal_middle_2 = 0x7f070305;

    public static final int magic_dimens_element_horizontal_small = 0x7f070306;

    public static final int magic_dimens_element_horizontal_xlarge = 0x7f070307;

    public static final int magic_dimens_element_horizontal_xsmall = 0x7f070308;

    public static final int magic_dimens_element_horizontal_xxlarge = 0x7f070309;

    public static final int magic_dimens_element_vertical_large = 0x7f07030a;

    public static final int magic_dimens_element_vertical_large_2 = 0x7f07030b;

    public static final int magic_dimens_element_vertical_middle = 0x7f07030c;

    public static final int magic_dimens_element_vertical_middle_2 = 0x7f07030d;

    public static final int magic_dimens_element_vertical_small = 0x7f07030e;

    public static final int magic_dimens_element_vertical_xlarge = 0x7f07030f;

    public static final int magic_dimens_element_vertical_xsmall = 0x7f070310;

    public static final int magic_dimens_element_vertical_xxlarge = 0x7f070311;

    public static final int magic_dimens_list_safearea_vertical = 0x7f070312;

    public static final int magic_dimens_listcard_middle = 0x7f070313;

    public static final int magic_dimens_listcard_middle_2 = 0x7f070314;

    public static final int magic_dimens_listcard_padding_bottom = 0x7f070315;

    public static final int magic_dimens_listcard_padding_end = 0x7f070316;

    public static final int magic_dimens_listcard_padding_start = 0x7f070317;

    public static final int magic_dimens_listcard_padding_top = 0x7f070318;

    public static final int magic_dimens_max_end = 0x7f070319;

    public static final int magic_dimens_max_start = 0x7f07031a;

    public static final int magic_dimens_notification_end = 0x7f07031b;

    public static final int magic_dimens_notification_start = 0x7f07031c;

    public static final int magic_dimens_text_horizontal = 0x7f07031d;

    public static final int magic_dimens_text_margin_fifth = 0x7f07031e;

    public static final int magic_dimens_text_margin_fourth = 0x7f07031f;

    public static final int magic_dimens_text_margin_primary = 0x7f070320;

    public static final int magic_dimens_text_margin_secondary = 0x7f070321;

    public static final int magic_dimens_text_margin_tertiary = 0x7f070322;

    public static final int magic_dimens_text_vertical = 0x7f070323;

    /**
     * Each alpha triple stays adjacent because the suffixes sort right after the base name. For
     * example, magic_disabled_alpha is 0x7f070324, its _dark form 0x7f070325 and its _translucent
     * form 0x7f070326.
     */
    public static final int magic_disabled_alpha = 0x7f070324;

    public static final int magic_disabled_alpha_dark = 0x7f070325;

    public static final int magic_disabled_alpha_translucent = 0x7f070326;

    public static final int magic_divider_alpha = 0x7f070327;

    public static final int magic_divider_alpha_dark = 0x7f070328;

    public static final int magic_divider_alpha_translucent = 0x7f070329;

    public static final int magic_highlight_bg_alpha = 0x7f07032a;

    public static final int magic_highlight_bg_alpha_dark = 0x7f07032b;

    public static final int magic_highlight_bg_alpha_translucent = 0x7f07032c;

    public static final int magic_horizontal_bolded_divider_height = 0x7f07032d;

    public static final int magic_horizontal_divider_height = 0x7f07032e;

    public static final int magic_listcard_highlight_bg_alpha = 0x7f07032f;

    public static final int magic_listcard_highlight_bg_alpha_dark = 0x7f070330;

    public static final int magic_listcard_highlight_bg_alpha_translucent = 0x7f070331;

    /**
     * Sorting by name gives numbered entries consecutive values: magic_master_display_1 to
     * display_5 span 0x7f070336 to 0x7f07033a. That adjacency comes only from alphabetical order,
     * so callers should still name each field rather than offset from display_1.
     */
    public static final int magic_master_body_1 = 0x7f070332;

    public static final int magic_master_body_2 = 0x7f070333;

    public static final int magic_master_caption_1 = 0x7f070334;

    public static final int magic_master_caption_2 = 0x7f070335;

    public static final int magic_master_display_1 = 0x7f070336;

    public static final int magic_master_display_2 = 0x7f070337;

    public static final int magic_master_display_3 = 0x7f070338;

    public static final int magic_master_display_4 = 0x7f070339;

    public static final int magic_master_display_5 = 0x7f07033a;

    public static final int magic_master_subtitle = 0x7f07033b;

    public static final int magic_master_title_1 = 0x7f07033c;

    public static final int magic_master_title_2 = 0x7f07033d;

    public static final int magic_normal_bg_alpha = 0x7f07033e;

    public static final int magic_normal_bg_alpha_dark = 0x7f07033f;

    public static final int magic_normal_bg_alpha_translucent = 0x7f070340;

    /**
     * Within magic_primary_, the content_alpha triple at 0x7f070345 to 0x7f070347 sorts between
     * caption_2 and display_1. As a result, display_1 starts at 0x7f070348 rather than directly
     * after the caption values.
     */
    public static final int magic_primary_body_1 = 0x7f070341;

    public static final int magic_primary_body_2 = 0x7f070342;

    public static final int magic_primary_caption_1 = 0x7f070343;

    public static final int magic_primary_caption_2 = 0x7f070344;

    public static final int magic_primary_content_alpha = 0x7f070345;

    public static final int magic_primary_content_alpha_dark = 0x7f070346;

    public static final int magic_primary_content_alpha_translucent = 0x7f070347;

    public static final int magic_primary_display_1 = 0x7f070348;

    public static final int magic_primary_display_2 = 0x7f070349;

    public static final int magic_primary_display_3 = 0x7f07034a;

    public static final int magic_primary_display_4 = 0x7f07034b;

    public static final int magic_primary_display_5 = 0x7f07034c;

    public static final int magic_primary_subtitle = 0x7f07034d;

    public static final int magic_primary_title_1 = 0x7f07034e;

    public static final int magic_primary_title_2 = 0x7f07034f;

    public static final int magic_quaternary_content_alpha = 0x7f070350;

    public static final int magic_quaternary_content_alpha_dark = 0x7f070351;

    public static final int magic_quaternary_content_alpha_translucent = 0x7f070352;

    public static final int magic_secondary_content_alpha = 0x7f070353;

    public static final int magic_secondary_content_alpha_dark = 0x7f070354;

    public static final int magic_secondary_content_alpha_translucent = 0x7f070355;

    public static final int magic_tertiary_content_alpha = 0x7f070356;

    public static final int magic_tertiary_content_alpha_dark = 0x7f070357;

    public static final int magic_tertiary_content_alpha_translucent = 0x7f070358;

    /**
     * The magic_text_size_ names mix forms such as body1, caption, caption1 and space_large.
     * Sorting places caption at 0x7f07035e just before caption1 at 0x7f07035f, and each remains a
     * separate constant.
     */
    public static final int magic_text_size_body1 = 0x7f070359;

    public static final int magic_text_size_body2 = 0x7f07035a;

    public static final int magic_text_size_body3 = 0x7f07035b;

    public static final int magic_text_size_button1 = 0x7f07035c;

    public static final int magic_text_size_button2 = 0x7f07035d;

    public static final int magic_text_size_caption = 0x7f07035e;

    public static final int magic_text_size_caption1 = 0x7f07035f;

    public static final int magic_text_size_chart1 = 0x7f070360;

    public static final int magic_text_size_headline1 = 0x7f070361;

    public static final int magic_text_size_headline2 = 0x7f070362;

    public static final int magic_text_size_headline3 = 0x7f070363;

    public static final int magic_text_size_headline4 = 0x7f070364;

    public static final int magic_text_size_headline5 = 0x7f070365;

    public static final int magic_text_size_headline6 = 0x7f070366;

    public static final int magic_text_size_headline7 = 0x7f070367;

    public static final int magic_text_size_headline8 = 0x7f070368;

    public static final int magic_text_size_overline = 0x7f070369;

    public static final int magic_text_size_space_large = 0x7f07036a;

    public static final int magic_text_size_space_short = 0x7f07036b;

    public static final int magic_text_size_subtitle1 = 0x7f07036c;

    public static final int magic_text_size_subtitle2 = 0x7f07036d;

    public static final int magic_text_size_subtitle3 = 0x7f07036e;

    public static final int magic_tips_bg_alpha = 0x7f07036f;

    public static final int magic_tips_bg_alpha_dark = 0x7f070370;

    public static final int magic_tips_bg_alpha_translucent = 0x7f070371;

    /**
     * The margin_, padding_ and radius_ suffixes are sorted as text, giving the order l, m, s, xl,
     * xs. For example, margin_l is 0x7f070372 and margin_xs is 0x7f070376.
     */
    public static final int margin_l = 0x7f070372;

    public static final int margin_m = 0x7f070373;

    public static final int margin_s = 0x7f070374;

    public static final int margin_xl = 0x7f070375;

    public static final int margin_xs = 0x7f070376;

    /**
     * The notification_ entries start a new run after a gap: 0x7f0703ad through 0x7f0703bb is 15
     * consecutive values for the 15 fields down to notification_top_pad_large_text.
     */
    public static final int notification_action_icon_size = 0x7f0703ad;

    public static final int notification_action_text_size = 0x7f0703ae;

    public static final int notification_big_circle_margin = 0x7f0703af;

    public static final int notification_content_margin_start = 0x7f0703b0;

    public static final int notification_large_icon_height = 0x7f0703b1;

    public static final int notification_large_icon_width = 0x7f0703b2;

    public static final int notification_main_column_padding_top = 0x7f0703b3;

    public static final int notification_media_narrow_margin = 0x7f0703b4;

    public static final int notification_right_icon_size = 0x7f0703b5;

    public static final int notification_right_side_padding_top = 0x7f0703b6;

    public static final int notification_small_icon_background_padding = 0x7f0703b7;

    public static final int notification_small_icon_size_as_large = 0x7f0703b8;

    public static final int notification_subtext_size = 0x7f0703b9;

    public static final int notification_top_pad = 0x7f0703ba;

    public static final int notification_top_pad_large_text = 0x7f0703bb;

    /**
     * padding_l at 0x7f0703bd skips 0x7f0703bc, and the padding_ run ends at 0x7f0703c1. radius_l
     * then resumes at 0x7f0703c8, leaving 0x7f0703c2 to 0x7f0703c7 with no field in this class.
     */
    public static final int padding_l = 0x7f0703bd;

    public static final int padding_m = 0x7f0703be;

    public static final int padding_s = 0x7f0703bf;

    public static final int padding_xl = 0x7f0703c0;

    public static final int padding_xs = 0x7f0703c1;

    public static final int radius_l = 0x7f0703c8;

    public static final int radius_m = 0x7f0703c9;

    public static final int radius_s = 0x7f0703ca;

    /**
     * Only the class itself can call this constructor, so no R$dimen object is created outside it,
     * and the fields are read statically.
     */
    private R$dimen() {
    }
}
