/*
 * Holds compile-time int ids of dimension resources, grouped by name into spacing, corner-radius,
 * text-size, alpha and click-effect families. Each field is a key to look up at run time, not the
 * measured value itself. The class has no behaviour, and its private constructor keeps it from
 * being instantiated, so it serves only as a namespace. javac inlines each value into its readers,
 * so a changed id takes effect only in code recompiled against it.
 */
package com.hihonor.uikit.phone.hwcommon;

/**
 * Define dimen id
 *
 */

public final class R$dimen {

    /**
     * The four download_bar ids are separate keys, 2131165378 to 2131165381 in declaration order,
     * and nothing here links them, so changing one leaves the others untouched.
     */
    public static final int download_bar_height = 2131165378;

    public static final int download_bar_item_icon_size = 2131165379;

    public static final int download_bar_item_min_text = 2131165380;

    public static final int download_bar_item_text = 2131165381;

    /**
     * radius_s is declared apart from its siblings, yet it holds 2131166154, directly after
     * radius_m (2131166153) and radius_l (2131166152) further down. Neighbours in the source are
     * not neighbours in value, so never derive one id from another by adding or subtracting.
     */
    public static final int radius_s = 2131166154;

    /**
     * Same pattern: hnhover_default_corner_radius is 2131165509, one above
     * hndialog_title_height_small (2131165508), although it is declared before the whole hndialog
     * block.
     */
    public static final int hnhover_default_corner_radius = 2131165509;

    /**
     * The eight hndialog ids run from 2131165501 to 2131165508 in declaration order. These fields
     * hold only ids, so whatever the _decrease and _increase suffixes imply is applied by the code
     * that reads them, not here.
     */
    public static final int hndialog_button_height_small = 2131165501;

    public static final int hndialog_button_vertical_margin_small = 2131165502;

    public static final int hndialog_card_margin_increase = 2131165503;

    public static final int hndialog_card_padding_decrease = 2131165504;

    public static final int hndialog_horizontal_padding_decrease = 2131165505;

    public static final int hndialog_small_height = 2131165506;

    public static final int hndialog_small_width = 2131165507;

    public static final int hndialog_title_height_small = 2131165508;

    public static final int linespacing_l = 2131165900;

    public static final int linespacing_m = 2131165901;

    public static final int linespacing_s = 2131165902;

    /**
     * margin_l to margin_xs and padding_l to padding_xs each form a block of five consecutive ids,
     * 2131166066 to 2131166070 and 2131166141 to 2131166145, declared in the order l, m, s, xl,
     * xs.
     */
    public static final int margin_l = 2131166066;

    public static final int margin_m = 2131166067;

    public static final int margin_s = 2131166068;

    public static final int margin_xl = 2131166069;

    public static final int margin_xs = 2131166070;

    public static final int padding_l = 2131166141;

    public static final int padding_m = 2131166142;

    public static final int padding_s = 2131166143;

    public static final int padding_xl = 2131166144;

    public static final int padding_xs = 2131166145;

    /**
     * radius_l and radius_m complete the run that radius_s, declared near the top, ends. They are
     * separate ids, and nothing in this class ties them to the magic_corner_radius family.
     */
    public static final int radius_l = 2131166152;

    public static final int radius_m = 2131166153;

    /**
     * The magic_corner_radius ids form one unbroken run in declaration order, from 2131165905
     * (badge) to 2131165942 (xsmal), one per component name. The run continues straight into
     * magic_dimens_card_end at 2131165943, so the two families share one numeric sequence with no
     * gap.
     */
    public static final int magic_corner_radius_badge = 2131165905;

    public static final int magic_corner_radius_banner = 2131165906;

    public static final int magic_corner_radius_button = 2131165907;

    public static final int magic_corner_radius_button_large = 2131165908;

    public static final int magic_corner_radius_button_small = 2131165909;

    public static final int magic_corner_radius_card = 2131165910;

    public static final int magic_corner_radius_checkbox = 2131165911;

    public static final int magic_corner_radius_chips = 2131165912;

    public static final int magic_corner_radius_clicked = 2131165913;

    public static final int magic_corner_radius_dialog = 2131165914;

    public static final int magic_corner_radius_floatingcapsule_large = 2131165915;

    public static final int magic_corner_radius_floatingcapsule_medium = 2131165916;

    public static final int magic_corner_radius_floatingcapsule_small = 2131165917;

    public static final int magic_corner_radius_grid = 2131165918;

    public static final int magic_corner_radius_icon = 2131165919;

    public static final int magic_corner_radius_inputbox = 2131165920;

    public static final int magic_corner_radius_large = 2131165921;

    public static final int magic_corner_radius_launchercard_large = 2131165922;

    public static final int magic_corner_radius_launchercard_medium = 2131165923;

    public static final int magic_corner_radius_launchercard_small = 2131165924;

    public static final int magic_corner_radius_launchercard_xsmall = 2131165925;

    public static final int magic_corner_radius_listcard = 2131165926;

    public static final int magic_corner_radius_mark = 2131165927;

    public static final int magic_corner_radius_mediums = 2131165928;

    public static final int magic_corner_radius_notification = 2131165929;

    public static final int magic_corner_radius_popwindow = 2131165930;

    public static final int magic_corner_radius_progressbar = 2131165931;

    public static final int magic_corner_radius_segmentedpickeractivateditem = 2131165932;

    public static final int magic_corner_radius_segmentedpickerbg = 2131165933;

    public static final int magic_corner_radius_small = 2131165934;

    public static final int magic_corner_radius_subtab = 2131165935;

    public static final int magic_corner_radius_switchbar = 2131165936;

    public static final int magic_corner_radius_textclickeffect = 2131165937;

    public static final int magic_corner_radius_toast = 2131165938;

    public static final int magic_corner_radius_toggle = 2131165939;

    public static final int magic_corner_radius_tooltips = 2131165940;

    public static final int magic_corner_radius_xlarge = 2131165941;

    public static final int magic_corner_radius_xsmal = 2131165942;

    /**
     * magic_dimens covers the card, default, dialog, element, listcard, max, notification and text
     * groups, ids 2131165943 to 2131165987. The element_horizontal and element_vertical sets each
     * have eight sizes. In both, large_2 and middle_2 are entries of their own, not computed from
     * large or middle.
     */
    public static final int magic_dimens_card_end = 2131165943;

    public static final int magic_dimens_card_middle = 2131165944;

    public static final int magic_dimens_card_start = 2131165945;

    public static final int magic_dimens_default_bottom_fixed = 2131165946;

    public static final int magic_dimens_default_bottom_flexible = 2131165947;

    public static final int magic_dimens_default_end = 2131165948;

    public static final int magic_dimens_default_start = 2131165949;

    public static final int magic_dimens_default_top = 2131165950;

    public static final int magic_dimens_dialog_bottom = 2131165951;

    public static final int magic_dimens_dialog_end = 2131165952;

    public static final int magic_dimens_dialog_start = 2131165953;

    public static final int magic_dimens_element_horizontal_large = 2131165954;

    public static final int magic_dimens_element_horizontal_large_2 = 2131165955;

    public static final int magic_dimens_element_horizontal_middle = 2131165956;

    public static final int magic_dimens_element_horizontal_middle_2 = 2131165957;

    public static final int magic_dimens_element_horizontal_small = 2131165958;

    public static final int magic_dimens_element_horizontal_xlarge = 2131165959;

    public static final int magic_dimens_element_horizontal_xsmall = 2131165960;

    public static final int magic_dimens_element_horizontal_xxlarge = 2131165961;

    public static final int magic_dimens_element_vertical_large = 2131165962;

    public static final int magic_dimens_element_vertical_large_2 = 2131165963;

    public static final int magic_dimens_element_vertical_middle = 2131165964;

    public static final int magic_dimens_element_vertical_middle_2 = 2131165965;

    public static final int magic_dimens_element_vertical_small = 2131165966;

    public static final int magic_dimens_element_vertical_xlarge = 2131165967;

    public static final int magic_dimens_element_vertical_xsmall = 2131165968;

    public static final int magic_dimens_element_vertical_xxlarge = 2131165969;

    public static final int magic_dimens_list_safearea_vertical = 2131165970;

    public static final int magic_dimens_listcard_middle = 2131165971;

    public static final int magic_dimens_listcard_middle_2 = 2131165972;

    public static final int magic_dimens_listcard_padding_bottom = 2131165973;

    public static final int magic_dimens_listcard_padding_end = 2131165974;

    public static final int magic_dimens_listcard_padding_start = 2131165975;

    public static final int magic_dimens_listcard_padding_top = 2131165976;

    public static final int magic_dimens_max_end = 2131165977;

    public static final int magic_dimens_max_start = 2131165978;

    public static final int magic_dimens_notification_end = 2131165979;

    public static final int magic_dimens_notification_start = 2131165980;

    public static final int magic_dimens_text_horizontal = 2131165981;

    public static final int magic_dimens_text_margin_fifth = 2131165982;

    public static final int magic_dimens_text_margin_fourth = 2131165983;

    public static final int magic_dimens_text_margin_primary = 2131165984;

    public static final int magic_dimens_text_margin_secondary = 2131165985;

    public static final int magic_dimens_text_margin_tertiary = 2131165986;

    public static final int magic_dimens_text_vertical = 2131165987;

    /**
     * Each of the ten alpha entries from here to magic_tips_bg_alpha_translucent comes as a
     * consecutive triple of base, _dark and _translucent ids. For example, magic_disabled_alpha is
     * 2131165988, _dark is 2131165989 and _translucent is 2131165990. Nothing in this class
     * chooses among the three, so the reading code must pick the variant itself.
     */
    public static final int magic_disabled_alpha = 2131165988;

    public static final int magic_disabled_alpha_dark = 2131165989;

    public static final int magic_disabled_alpha_translucent = 2131165990;

    public static final int magic_divider_alpha = 2131165991;

    public static final int magic_divider_alpha_dark = 2131165992;

    public static final int magic_divider_alpha_translucent = 2131165993;

    public static final int magic_highlight_bg_alpha = 2131165994;

    public static final int magic_highlight_bg_alpha_dark = 2131165995;

    public static final int magic_highlight_bg_alpha_translucent = 2131165996;

    /**
     * The bolded divider height id 2131165997 precedes the plain one, 2131165998. R$drawable
     * declares bolded and plain divider drawables with similar names, but those are separate ids
     * that this class does not reference.
     */
    public static final int magic_horizontal_bolded_divider_height = 2131165997;

    public static final int magic_horizontal_divider_height = 2131165998;

    public static final int magic_listcard_highlight_bg_alpha = 2131165999;

    public static final int magic_listcard_highlight_bg_alpha_dark = 2131166000;

    public static final int magic_listcard_highlight_bg_alpha_translucent = 2131166001;

    /**
     * magic_master_ (2131166002 to 2131166013) and magic_primary_ use the same twelve names:
     * body_1, body_2, caption_1, caption_2, display_1 to display_5, subtitle, title_1 and title_2.
     * In the primary set, the content-alpha triple at 2131166021 to 2131166023 sits between
     * caption_2 and display_1.
     */
    public static final int magic_master_body_1 = 2131166002;

    public static final int magic_master_body_2 = 2131166003;

    public static final int magic_master_caption_1 = 2131166004;

    public static final int magic_master_caption_2 = 2131166005;

    public static final int magic_master_display_1 = 2131166006;

    public static final int magic_master_display_2 = 2131166007;

    public static final int magic_master_display_3 = 2131166008;

    public static final int magic_master_display_4 = 2131166009;

    public static final int magic_master_display_5 = 2131166010;

    public static final int magic_master_subtitle = 2131166011;

    public static final int magic_master_title_1 = 2131166012;

    public static final int magic_master_title_2 = 2131166013;

    public static final int magic_normal_bg_alpha = 2131166014;

    public static final int magic_normal_bg_alpha_dark = 2131166015;

    public static final int magic_normal_bg_alpha_translucent = 2131166016;

    public static final int magic_primary_body_1 = 2131166017;

    public static final int magic_primary_body_2 = 2131166018;

    public static final int magic_primary_caption_1 = 2131166019;

    public static final int magic_primary_caption_2 = 2131166020;

    public static final int magic_primary_content_alpha = 2131166021;

    public static final int magic_primary_content_alpha_dark = 2131166022;

    public static final int magic_primary_content_alpha_translucent = 2131166023;

    public static final int magic_primary_display_1 = 2131166024;

    public static final int magic_primary_display_2 = 2131166025;

    public static final int magic_primary_display_3 = 2131166026;

    public static final int magic_primary_display_4 = 2131166027;

    public static final int magic_primary_display_5 = 2131166028;

    public static final int magic_primary_subtitle = 2131166029;

    public static final int magic_primary_title_1 = 2131166030;

    public static final int magic_primary_title_2 = 2131166031;

    public static final int magic_quaternary_content_alpha = 2131166032;

    public static final int magic_quaternary_content_alpha_dark = 2131166033;

    public static final int magic_quaternary_content_alpha_translucent = 2131166034;

    public static final int magic_secondary_content_alpha = 2131166035;

    public static final int magic_secondary_content_alpha_dark = 2131166036;

    public static final int magic_secondary_content_alpha_translucent = 2131166037;

    public static final int magic_tertiary_content_alpha = 2131166038;

    public static final int magic_tertiary_content_alpha_dark = 2131166039;

    public static final int magic_tertiary_content_alpha_translucent = 2131166040;

    /**
     * The magic_text_size ids are twenty-two consecutive entries, 2131166041 (body1) to 2131166062
     * (subtitle3). Their names drop the underscore before the digit, as body1 does against
     * magic_master_body_1, so the two families do not share a spelling.
     */
    public static final int magic_text_size_body1 = 2131166041;

    public static final int magic_text_size_body2 = 2131166042;

    public static final int magic_text_size_body3 = 2131166043;

    public static final int magic_text_size_button1 = 2131166044;

    public static final int magic_text_size_button2 = 2131166045;

    public static final int magic_text_size_caption = 2131166046;

    public static final int magic_text_size_caption1 = 2131166047;

    public static final int magic_text_size_chart1 = 2131166048;

    public static final int magic_text_size_headline1 = 2131166049;

    public static final int magic_text_size_headline2 = 2131166050;

    public static final int magic_text_size_headline3 = 2131166051;

    public static final int magic_text_size_headline4 = 2131166052;

    public static final int magic_text_size_headline5 = 2131166053;

    public static final int magic_text_size_headline6 = 2131166054;

    public static final int magic_text_size_headline7 = 2131166055;

    public static final int magic_text_size_headline8 = 2131166056;

    public static final int magic_text_size_overline = 2131166057;

    public static final int magic_text_size_space_large = 2131166058;

    public static final int magic_text_size_space_short = 2131166059;

    public static final int magic_text_size_subtitle1 = 2131166060;

    public static final int magic_text_size_subtitle2 = 2131166061;

    public static final int magic_text_size_subtitle3 = 2131166062;

    public static final int magic_tips_bg_alpha = 2131166063;

    public static final int magic_tips_bg_alpha_dark = 2131166064;

    public static final int magic_tips_bg_alpha_translucent = 2131166065;

    /**
     * The five hwclickeffic ids run from 2131165646 to 2131165650. Their names echo the
     * hwClickEffectAlpha, CornerRadius, MaxRecScale and MinRecScale attributes in R$attr, but this
     * class only declares them and sets up no link between the two.
     */
    public static final int hwclickeffic_default_alpha_magic = 2131165646;

    public static final int hwclickeffic_default_corner_radius_magic = 2131165647;

    public static final int hwclickeffic_default_max_rec_scale_magic = 2131165648;

    public static final int hwclickeffic_default_min_rec_scale_magic = 2131165649;

    public static final int hwclickeffic_other_alpha_magic = 2131165650;

    public static final int hwcommon_focused_path_padding = 2131165681;

    /**
     * Unlike the content-alpha triples above, the bottombar icon alpha has only a base id and a
     * _dark id (2131165903 and 2131165904) and no _translucent entry. Code that picks a variant by
     * suffix must handle that absence.
     */
    public static final int magic_bottombar_icon_on_alpha = 2131165903;

    public static final int magic_bottombar_icon_on_alpha_dark = 2131165904;

    /**
     * All members are static, and this private constructor blocks instantiation, so the class is
     * used only through its field names.
     */
    private R$dimen() {
    }
}
