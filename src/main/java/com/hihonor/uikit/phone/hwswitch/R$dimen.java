/*
 * Maps each listed name to a fixed int through public static final fields, with no methods, state
 * or initialisation logic. Every field is a compile-time constant, so javac inlines the number
 * into each class that reads it. Such a read does not even trigger initialisation of this class,
 * and a new value takes effect in callers only after they are recompiled. Values increase strictly
 * in declaration order but are not contiguous. For example, download_bar_item_text is 0x7f0700c5
 * while the next field is 0x7f07013d, a jump of 0x78, so an id cannot be reached from its
 * neighbour by adding one.
 */
package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源尺寸Id文件
 *
 * @hide
 */
public final class R$dimen {
    /**
     * 下载栏的高度
     */
    public static final int download_bar_height = 0x7f0700c2;

    /**
     * 状态图标的大小
     */
    public static final int download_bar_item_icon_size = 0x7f0700c3;

    /**
     * 下载栏的文字大小最小值
     */
    public static final int download_bar_item_min_text = 0x7f0700c4;

    /**
     * 下载栏的文字大小
     */
    public static final int download_bar_item_text = 0x7f0700c5;

    /**
     * 按钮高度
     */
    public static final int hndialog_button_height_small = 0x7f07013d;

    /**
     * hndialog_button_vertical_margin_small
     */
    public static final int hndialog_button_vertical_margin_small = 0x7f07013e;

    /**
     * hndialog_card_margin_increase
     */
    public static final int hndialog_card_margin_increase = 0x7f07013f;

    /**
     * hndialog_card_padding_decrease
     */
    public static final int hndialog_card_padding_decrease = 0x7f070140;

    /**
     * hndialog_horizontal_padding_decrease
     */
    public static final int hndialog_horizontal_padding_decrease = 0x7f070141;

    /**
     * 最小高度
     */
    public static final int hndialog_small_height = 0x7f070142;

    /**
     * 最小宽度
     */
    public static final int hndialog_small_width = 0x7f070143;

    /**
     * hndialog_title_height_small
     */
    public static final int hndialog_title_height_small = 0x7f070144;

    /**
     * hnhover_default_corner_radius
     */
    public static final int hnhover_default_corner_radius = 0x7f070145;

    /**
     * hnswitch_bg_alpha
     */
    public static final int hnswitch_bg_alpha = 0x7f07016c;

    /**
     * hnswitch_bg_alpha_contrast
     */
    public static final int hnswitch_bg_alpha_contrast = 0x7f07016d;

    /**
     * hnswitch_bg_alpha_dark
     */
    public static final int hnswitch_bg_alpha_dark = 0x7f07016e;

    /**
     * hnswitch_bg_alpha_dark_contrast
     */
    public static final int hnswitch_bg_alpha_dark_contrast = 0x7f07016f;

    /**
     * hnswitch_bg_alpha_off
     */
    public static final int hnswitch_bg_alpha_off = 0x7f070170;

    /**
     * hnswitch_bg_alpha_off_contrast
     */
    public static final int hnswitch_bg_alpha_off_contrast = 0x7f070171;

    /**
     * hnswitch_bg_alpha_off_dark
     */
    public static final int hnswitch_bg_alpha_off_dark = 0x7f070172;

    /**
     * hnswitch_bg_alpha_off_dark_contrast
     */
    public static final int hnswitch_bg_alpha_off_dark_contrast = 0x7f070173;

    /**
     * hnswitch_bg_alpha_translucent_disable
     */
    public static final int hnswitch_bg_alpha_translucent_disable = 0x7f070174;

    /**
     * hnswitch_bg_alpha_translucent_disable_contrast
     */
    public static final int hnswitch_bg_alpha_translucent_disable_contrast = 0x7f070175;

    /**
     * hnswitch_bg_alpha_translucent_off
     */
    public static final int hnswitch_bg_alpha_translucent_off = 0x7f070176;

    /**
     * hnswitch_bg_alpha_translucent_off_contrast
     */
    public static final int hnswitch_bg_alpha_translucent_off_contrast = 0x7f070177;

    /**
     * hnswitch_bg_alpha_translucent_off_disable
     */
    public static final int hnswitch_bg_alpha_translucent_off_disable = 0x7f070178;

    /**
     * hnswitch_bg_alpha_translucent_off_disable_contrast
     */
    public static final int hnswitch_bg_alpha_translucent_off_disable_contrast = 0x7f070179;

    /**
     * hnswitch_paint_color_alpha
     */
    public static final int hnswitch_paint_color_alpha = 0x7f07017a;

    /**
     * hnswitch_paint_color_alpha_contrast
     */
    public static final int hnswitch_paint_color_alpha_contrast = 0x7f07017b;

    /**
     * hnswitch_round_layout_padding
     */
    public static final int hnswitch_round_layout_padding = 0x7f07017c;

    /**
     * hnswitch_thumb_alpha
     */
    public static final int hnswitch_thumb_alpha = 0x7f07017d;

    /**
     * hnswitch_thumb_alpha_translucent_off_disable
     */
    public static final int hnswitch_thumb_alpha_translucent_off_disable = 0x7f07017e;

    /**
     * 点击效果需要使用的值 hwclickeffic_default_alpha_magic
     */
    public static final int hwclickeffic_default_alpha_magic = 0x7f0701ce;

    /**
     * hwclickeffic_default_corner_radius_magic
     */
    public static final int hwclickeffic_default_corner_radius_magic = 0x7f0701cf;

    /**
     * hwclickeffic_default_max_rec_scale_magic
     */
    public static final int hwclickeffic_default_max_rec_scale_magic = 0x7f0701d0;

    /**
     * hwclickeffic_default_min_rec_scale_magic
     */
    public static final int hwclickeffic_default_min_rec_scale_magic = 0x7f0701d1;

    /**
     * hwclickeffic_other_alpha_magic
     */
    public static final int hwclickeffic_other_alpha_magic = 0x7f0701d2;

    /**
     * 获焦时，focusedpath距离View的尺寸
     */
    public static final int hwcommon_focused_path_padding = 0x7f0701f1;

    /**
     * hwswitch_height
     */
    public static final int hwswitch_height = 0x7f0702bf;

    /**
     * hwswitch_layout_padding
     */
    public static final int hwswitch_layout_padding = 0x7f0702c0;

    /**
     * hwswitch_min_height
     */
    public static final int hwswitch_min_height = 0x7f0702c1;

    /**
     * hwswitch_min_width
     */
    public static final int hwswitch_min_width = 0x7f0702c2;

    /**
     * hwswitch_padding
     */
    public static final int hwswitch_padding = 0x7f0702c3;

    /**
     * hwswitch_text_padding
     */
    public static final int hwswitch_text_padding = 0x7f0702c4;

    /**
     * hwswitch_thumb_height
     */
    public static final int hwswitch_thumb_height = 0x7f0702c5;

    /**
     * hwswitch_thumb_text_padding
     */
    public static final int hwswitch_thumb_text_padding = 0x7f0702c6;

    /**
     * 大
     */
    public static final int linespacing_l = 0x7f0702cc;

    /**
     * 中
     */
    public static final int linespacing_m = 0x7f0702cd;

    /**
     * 小
     */
    public static final int linespacing_s = 0x7f0702ce;

    /**
     * magic_bottombar_icon_on_alpha
     */
    public static final int magic_bottombar_icon_on_alpha = 0x7f0702cf;

    /**
     * magic_bottombar_icon_on_alpha_dark
     */
    public static final int magic_bottombar_icon_on_alpha_dark = 0x7f0702d0;

    /**
     * magic_corner_radius_badge
     */
    public static final int magic_corner_radius_badge = 0x7f0702d1;

    /**
     * magic_corner_radius_banner
     */
    public static final int magic_corner_radius_banner = 0x7f0702d2;

    /**
     * magic_corner_radius_button
     */
    public static final int magic_corner_radius_button = 0x7f0702d3;

    /**
     * magic_corner_radius_button_large
     */
    public static final int magic_corner_radius_button_large = 0x7f0702d4;

    /**
     * magic_corner_radius_button_small
     */
    public static final int magic_corner_radius_button_small = 0x7f0702d5;

    /**
     * magic_corner_radius_card
     */
    public static final int magic_corner_radius_card = 0x7f0702d6;

    /**
     * magic_corner_radius_checkbox
     */
    public static final int magic_corner_radius_checkbox = 0x7f0702d7;

    /**
     * magic_corner_radius_chips
     */
    public static final int magic_corner_radius_chips = 0x7f0702d8;

    /**
     * magic_corner_radius_clicked
     */
    public static final int magic_corner_radius_clicked = 0x7f0702d9;

    /**
     * magic_corner_radius_dialog
     */
    public static final int magic_corner_radius_dialog = 0x7f0702da;

    /**
     * magic_corner_radius_floatingcapsule_large
     */
    public static final int magic_corner_radius_floatingcapsule_large = 0x7f0702db;

    /**
     * magic_corner_radius_floatingcapsule_medium
     */
    public static final int magic_corner_radius_floatingcapsule_medium = 0x7f0702dc;

    /**
     * magic_corner_radius_floatingcapsule_small
     */
    public static final int magic_corner_radius_floatingcapsule_small = 0x7f0702dd;

    /**
     * magic_corner_radius_grid
     */
    public static final int magic_corner_radius_grid = 0x7f0702de;

    /**
     * magic_corner_radius_icon
     */
    public static final int magic_corner_radius_icon = 0x7f0702df;

    /**
     * magic_corner_radius_inputbox
     */
    public static final int magic_corner_radius_inputbox = 0x7f0702e0;

    /**
     * magic_corner_radius_large
     */
    public static final int magic_corner_radius_large = 0x7f0702e1;

    /**
     * magic_corner_radius_launchercard_large
     */
    public static final int magic_corner_radius_launchercard_large = 0x7f0702e2;

    /**
     * magic_corner_radius_launchercard_medium
     */
    public static final int magic_corner_radius_launchercard_medium = 0x7f0702e3;

    /**
     * magic_corner_radius_launchercard_small
     */
    public static final int magic_corner_radius_launchercard_small = 0x7f0702e4;

    /**
     * magic_corner_radius_launchercard_xsmall
     */
    public static final int magic_corner_radius_launchercard_xsmall = 0x7f0702e5;

    /**
     * magic_corner_radius_listcard
     */
    public static final int magic_corner_radius_listcard = 0x7f0702e6;

    /**
     * magic_corner_radius_mark
     */
    public static final int magic_corner_radius_mark = 0x7f0702e7;

    /**
     * magic_corner_radius_mediums
     */
    public static final int magic_corner_radius_mediums = 0x7f0702e8;

    /**
     * magic_corner_radius_notification
     */
    public static final int magic_corner_radius_notification = 0x7f0702e9;

    /**
     * magic_corner_radius_popwindow
     */
    public static final int magic_corner_radius_popwindow = 0x7f0702ea;

    /**
     * magic_corner_radius_progressbar
     */
    public static final int magic_corner_radius_progressbar = 0x7f0702eb;

    /**
     * magic_corner_radius_segmentedpickeractivateditem
     */
    public static final int magic_corner_radius_segmentedpickeractivateditem = 0x7f0702ec;

    /**
     * magic_corner_radius_segmentedpickerbg
     */
    public static final int magic_corner_radius_segmentedpickerbg = 0x7f0702ed;

    /**
     * magic_corner_radius_small
     */
    public static final int magic_corner_radius_small = 0x7f0702ee;

    /**
     * magic_corner_radius_subtab
     */
    public static final int magic_corner_radius_subtab = 0x7f0702ef;

    /**
     * magic_corner_radius_switchbar
     */
    public static final int magic_corner_radius_switchbar = 0x7f0702f0;

    /**
     * magic_corner_radius_textclickeffect
     */
    public static final int magic_corner_radius_textclickeffect = 0x7f0702f1;

    /**
     * magic_corner_radius_toast
     */
    public static final int magic_corner_radius_toast = 0x7f0702f2;

    /**
     * magic_corner_radius_toggle
     */
    public static final int magic_corner_radius_toggle = 0x7f0702f3;

    /**
     * magic_corner_radius_tooltips
     */
    public static final int magic_corner_radius_tooltips = 0x7f0702f4;

    /**
     * magic_corner_radius_xlarge
     */
    public static final int magic_corner_radius_xlarge = 0x7f0702f5;

    /**
     * magic_corner_radius_xsmal
     */
    public static final int magic_corner_radius_xsmal = 0x7f0702f6;

    /**
     * 卡片端点间距
     */
    public static final int magic_dimens_card_end = 0x7f0702f7;

    /**
     * 卡片中间间距
     */
    public static final int magic_dimens_card_middle = 0x7f0702f8;

    /**
     * 卡片起点间距
     */
    public static final int magic_dimens_card_start = 0x7f0702f9;

    /**
     * 默认固定底部间距
     */
    public static final int magic_dimens_default_bottom_fixed = 0x7f0702fa;

    /**
     * 默认可扩展底部间距
     */
    public static final int magic_dimens_default_bottom_flexible = 0x7f0702fb;

    /**
     * 默认端点间距
     */
    public static final int magic_dimens_default_end = 0x7f0702fc;

    /**
     * 默认起点间距
     */
    public static final int magic_dimens_default_start = 0x7f0702fd;

    /**
     * 默认顶部间距
     */
    public static final int magic_dimens_default_top = 0x7f0702fe;

    /**
     * 弹窗底部间距
     */
    public static final int magic_dimens_dialog_bottom = 0x7f0702ff;

    /**
     * 弹窗端点
     */
    public static final int magic_dimens_dialog_end = 0x7f070300;

    /**
     * 弹窗起点
     */
    public static final int magic_dimens_dialog_start = 0x7f070301;

    /**
     * 元素水平距离-大
     */
    public static final int magic_dimens_element_horizontal_large = 0x7f070302;

    /**
     * 元素水平距离-2-大
     */
    public static final int magic_dimens_element_horizontal_large_2 = 0x7f070303;

    /**
     * 元素水平距离-中
     */
    public static final int magic_dimens_element_horizontal_middle = 0x7f070304;

    /**
     * 元素水平距离-2-中
     */
    public static final int magic_dimens_element_horizontal_middle_2 = 0x7f070305;

    /**
     * 元素水平距离-小
     */
    public static final int magic_dimens_element_horizontal_small = 0x7f070306;

    /**
     * 元素水平距离-特大
     */
    public static final int magic_dimens_element_horizontal_xlarge = 0x7f070307;

    /**
     * 元素水平距离-特小
     */
    public static final int magic_dimens_element_horizontal_xsmall = 0x7f070308;

    /**
     * 元素水平距离-超大
     */
    public static final int magic_dimens_element_horizontal_xxlarge = 0x7f070309;

    /**
     * 元素垂直距离-大
     */
    public static final int magic_dimens_element_vertical_large = 0x7f07030a;

    /**
     * 元素垂直距离-大-2
     */
    public static final int magic_dimens_element_vertical_large_2 = 0x7f07030b;

    /**
     * 元素垂直距离-中
     */
    public static final int magic_dimens_element_vertical_middle = 0x7f07030c;

    /**
     * 元素垂直距离-中-2
     */
    public static final int magic_dimens_element_vertical_middle_2 = 0x7f07030d;

    /**
     * 元素垂直距离-小
     */
    public static final int magic_dimens_element_vertical_small = 0x7f07030e;

    /**
     * 元素垂直距离-特大
     */
    public static final int magic_dimens_element_vertical_xlarge = 0x7f07030f;

    /**
     * 元素垂直距离-特小
     */
    public static final int magic_dimens_element_vertical_xsmall = 0x7f070310;

    /**
     * 元素垂直距离-超大
     */
    public static final int magic_dimens_element_vertical_xxlarge = 0x7f070311;

    /**
     * 列表安全区间距
     */
    public static final int magic_dimens_list_safearea_vertical = 0x7f070312;

    /**
     * 清单样式中距
     */
    public static final int magic_dimens_listcard_middle = 0x7f070313;

    /**
     * 清单样式中距-2
     */
    public static final int magic_dimens_listcard_middle_2 = 0x7f070314;

    /**
     * 清单样式底间距
     */
    public static final int magic_dimens_listcard_padding_bottom = 0x7f070315;

    /**
     * 清单样式端点距
     */
    public static final int magic_dimens_listcard_padding_end = 0x7f070316;

    /**
     * 清单样式起点距
     */
    public static final int magic_dimens_listcard_padding_start = 0x7f070317;

    /**
     * 清单样式顶间距
     */
    public static final int magic_dimens_listcard_padding_top = 0x7f070318;

    /**
     * 间距-端点间距-最大间距
     */
    public static final int magic_dimens_max_end = 0x7f070319;

    /**
     * 间距-起点间距-最大间距
     */
    public static final int magic_dimens_max_start = 0x7f07031a;

    /**
     * 通知弹窗端点
     */
    public static final int magic_dimens_notification_end = 0x7f07031b;

    /**
     * 通知弹窗起点
     */
    public static final int magic_dimens_notification_start = 0x7f07031c;

    /**
     * 文本水平边距
     */
    public static final int magic_dimens_text_horizontal = 0x7f07031d;

    /**
     * 元素文本垂直距离-五级大
     */
    public static final int magic_dimens_text_margin_fifth = 0x7f07031e;

    /**
     * 元素文本垂直距离-四级大
     */
    public static final int magic_dimens_text_margin_fourth = 0x7f07031f;

    /**
     * 元素文本垂直距离-一级大
     */
    public static final int magic_dimens_text_margin_primary = 0x7f070320;

    /**
     * 元素文本垂直距离-二级大
     */
    public static final int magic_dimens_text_margin_secondary = 0x7f070321;

    /**
     * 元素文本垂直距离-三级大
     */
    public static final int magic_dimens_text_margin_tertiary = 0x7f070322;

    /**
     * 文本垂直边距
     */
    public static final int magic_dimens_text_vertical = 0x7f070323;

    /**
     * magic_disabled_alpha
     */
    public static final int magic_disabled_alpha = 0x7f070324;

    /**
     * magic_disabled_alpha_dark
     */
    public static final int magic_disabled_alpha_dark = 0x7f070325;

    /**
     * magic_disabled_alpha_translucent
     */
    public static final int magic_disabled_alpha_translucent = 0x7f070326;

    /**
     * magic_divider_alpha
     */
    public static final int magic_divider_alpha = 0x7f070327;

    /**
     * magic_divider_alpha_dark
     */
    public static final int magic_divider_alpha_dark = 0x7f070328;

    /**
     * magic_divider_alpha_translucent
     */
    public static final int magic_divider_alpha_translucent = 0x7f070329;

    /**
     * magic_highlight_bg_alpha
     */
    public static final int magic_highlight_bg_alpha = 0x7f07032a;

    /**
     * magic_highlight_bg_alpha_dark
     */
    public static final int magic_highlight_bg_alpha_dark = 0x7f07032b;

    /**
     * magic_highlight_bg_alpha_translucent
     */
    public static final int magic_highlight_bg_alpha_translucent = 0x7f07032c;

    /**
     * 加粗分隔条的高度
     */
    public static final int magic_horizontal_bolded_divider_height = 0x7f07032d;

    /**
     * 分隔条的高度
     */
    public static final int magic_horizontal_divider_height = 0x7f07032e;

    /**
     * magic_listcard_highlight_bg_alpha
     */
    public static final int magic_listcard_highlight_bg_alpha = 0x7f07032f;

    /**
     * magic_listcard_highlight_bg_alpha_dark
     */
    public static final int magic_listcard_highlight_bg_alpha_dark = 0x7f070330;

    /**
     * magic_listcard_highlight_bg_alpha_translucent
     */
    public static final int magic_listcard_highlight_bg_alpha_translucent = 0x7f070331;

    /**
     * magic_master_body_1
     */
    public static final int magic_master_body_1 = 0x7f070332;

    /**
     * magic_master_body_2
     */
    public static final int magic_master_body_2 = 0x7f070333;

    /**
     * magic_master_caption_1
     */
    public static final int magic_master_caption_1 = 0x7f070334;

    /**
     * magic_master_caption_2
     */
    public static final int magic_master_caption_2 = 0x7f070335;

    /**
     * magic_master_display_1
     */
    public static final int magic_master_display_1 = 0x7f070336;

    /**
     * magic_master_display_2
     */
    public static final int magic_master_display_2 = 0x7f070337;

    /**
     * magic_master_display_3
     */
    public static final int magic_master_display_3 = 0x7f070338;

    /**
     * magic_master_display_4
     */
    public static final int magic_master_display_4 = 0x7f070339;

    /**
     * magic_master_display_5
     */
    public static final int magic_master_display_5 = 0x7f07033a;

    /**
     * magic_master_subtitle
     */
    public static final int magic_master_subtitle = 0x7f07033b;

    /**
     * magic_master_title_1
     */
    public static final int magic_master_title_1 = 0x7f07033c;

    /**
     * magic_master_title_2
     */
    public static final int magic_master_title_2 = 0x7f07033d;

    /**
     * magic_normal_bg_alpha
     */
    public static final int magic_normal_bg_alpha = 0x7f07033e;

    /**
     * magic_normal_bg_alpha_dark
     */
    public static final int magic_normal_bg_alpha_dark = 0x7f07033f;

    /**
     * magic_normal_bg_alpha_translucent
     */
    public static final int magic_normal_bg_alpha_translucent = 0x7f070340;

    /**
     * magic_primary_body_1
     */
    public static final int magic_primary_body_1 = 0x7f070341;

    /**
     * magic_primary_body_2
     */
    public static final int magic_primary_body_2 = 0x7f070342;

    /**
     * magic_primary_caption_1
     */
    public static final int magic_primary_caption_1 = 0x7f070343;

    /**
     * magic_primary_caption_2
     */
    public static final int magic_primary_caption_2 = 0x7f070344;

    /**
     * magic_primary_content_alpha
     */
    public static final int magic_primary_content_alpha = 0x7f070345;

    /**
     * magic_primary_content_alpha_dark
     */
    public static final int magic_primary_content_alpha_dark = 0x7f070346;

    /**
     * magic_primary_content_alpha_translucent
     */
    public static final int magic_primary_content_alpha_translucent = 0x7f070347;

    /**
     * magic_primary_display_1
     */
    public static final int magic_primary_display_1 = 0x7f070348;

    /**
     * magic_primary_display_2
     */
    public static final int magic_primary_display_2 = 0x7f070349;

    /**
     * magic_primary_display_3
     */
    public static final int magic_primary_display_3 = 0x7f07034a;

    /**
     * magic_primary_display_4
     */
    public static final int magic_primary_display_4 = 0x7f07034b;

    /**
     * magic_primary_display_5
     */
    public static final int magic_primary_display_5 = 0x7f07034c;

    /**
     * magic_primary_subtitle
     */
    public static final int magic_primary_subtitle = 0x7f07034d;

    /**
     * magic_primary_title_1
     */
    public static final int magic_primary_title_1 = 0x7f07034e;

    /**
     * magic_primary_title_2
     */
    public static final int magic_primary_title_2 = 0x7f07034f;

    /**
     * magic_quaternary_content_alpha
     */
    public static final int magic_quaternary_content_alpha = 0x7f070350;

    /**
     * magic_quaternary_content_alpha_dark
     */
    public static final int magic_quaternary_content_alpha_dark = 0x7f070351;

    /**
     * magic_quaternary_content_alpha_translucent
     */
    public static final int magic_quaternary_content_alpha_translucent = 0x7f070352;

    /**
     * magic_secondary_content_alpha
     */
    public static final int magic_secondary_content_alpha = 0x7f070353;

    /**
     * magic_secondary_content_alpha_dark
     */
    public static final int magic_secondary_content_alpha_dark = 0x7f070354;

    /**
     * magic_secondary_content_alpha_translucent
     */
    public static final int magic_secondary_content_alpha_translucent = 0x7f070355;

    /**
     * magic_tertiary_content_alpha
     */
    public static final int magic_tertiary_content_alpha = 0x7f070356;

    /**
     * magic_tertiary_content_alpha_dark
     */
    public static final int magic_tertiary_content_alpha_dark = 0x7f070357;

    /**
     * magic_tertiary_content_alpha_translucent
     */
    public static final int magic_tertiary_content_alpha_translucent = 0x7f070358;

    /**
     * magic_text_size_body1
     */
    public static final int magic_text_size_body1 = 0x7f070359;

    /**
     * magic_text_size_body2
     */
    public static final int magic_text_size_body2 = 0x7f07035a;

    /**
     * magic_text_size_body3
     */
    public static final int magic_text_size_body3 = 0x7f07035b;

    /**
     * magic_text_size_button1
     */
    public static final int magic_text_size_button1 = 0x7f07035c;

    /**
     * magic_text_size_button2
     */
    public static final int magic_text_size_button2 = 0x7f07035d;

    /**
     * magic_text_size_caption
     */
    public static final int magic_text_size_caption = 0x7f07035e;

    /**
     * magic_text_size_caption1
     */
    public static final int magic_text_size_caption1 = 0x7f07035f;

    /**
     * magic_text_size_chart1
     */
    public static final int magic_text_size_chart1 = 0x7f070360;

    /**
     * magic_text_size_headline1
     */
    public static final int magic_text_size_headline1 = 0x7f070361;

    /**
     * magic_text_size_headline2
     */
    public static final int magic_text_size_headline2 = 0x7f070362;

    /**
     * magic_text_size_headline3
     */
    public static final int magic_text_size_headline3 = 0x7f070363;

    /**
     * magic_text_size_headline4
     */
    public static final int magic_text_size_headline4 = 0x7f070364;

    /**
     * magic_text_size_headline5
     */
    public static final int magic_text_size_headline5 = 0x7f070365;

    /**
     * magic_text_size_headline6
     */
    public static final int magic_text_size_headline6 = 0x7f070366;

    /**
     * magic_text_size_headline7
     */
    public static final int magic_text_size_headline7 = 0x7f070367;

    /**
     * magic_text_size_headline8
     */
    public static final int magic_text_size_headline8 = 0x7f070368;

    /**
     * magic_text_size_overline
     */
    public static final int magic_text_size_overline = 0x7f070369;

    /**
     * 规范文字空间的大间距
     */
    public static final int magic_text_size_space_large = 0x7f07036a;

    /**
     * 规范文字空间的短间距
     */
    public static final int magic_text_size_space_short = 0x7f07036b;

    /**
     * magic_text_size_subtitle1
     */
    public static final int magic_text_size_subtitle1 = 0x7f07036c;

    /**
     * magic_text_size_subtitle2
     */
    public static final int magic_text_size_subtitle2 = 0x7f07036d;

    /**
     * magic_text_size_subtitle3
     */
    public static final int magic_text_size_subtitle3 = 0x7f07036e;

    /**
     * magic_tips_bg_alpha
     */
    public static final int magic_tips_bg_alpha = 0x7f07036f;

    /**
     * magic_tips_bg_alpha_dark
     */
    public static final int magic_tips_bg_alpha_dark = 0x7f070370;

    /**
     * magic_tips_bg_alpha_translucent
     */
    public static final int magic_tips_bg_alpha_translucent = 0x7f070371;

    /**
     * margin_l
     */
    public static final int margin_l = 0x7f070372;

    /**
     * margin_m
     */
    public static final int margin_m = 0x7f070373;

    /**
     * margin_s
     */
    public static final int margin_s = 0x7f070374;

    /**
     * margin_xl
     */
    public static final int margin_xl = 0x7f070375;

    /**
     * margin_xs
     */
    public static final int margin_xs = 0x7f070376;

    /**
     * padding_l
     */
    public static final int padding_l = 0x7f0703bd;

    /**
     * padding_m
     */
    public static final int padding_m = 0x7f0703be;

    /**
     * padding_s
     */
    public static final int padding_s = 0x7f0703bf;

    /**
     * padding_xl
     */
    public static final int padding_xl = 0x7f0703c0;

    /**
     * padding_xs
     */
    public static final int padding_xs = 0x7f0703c1;

    /**
     * 大
     */
    public static final int radius_l = 0x7f0703c8;

    /**
     * 中
     */
    public static final int radius_m = 0x7f0703c9;

    /**
     * 小
     */
    public static final int radius_s = 0x7f0703ca;

    /**
     * This is the only constructor, and because it is private no code outside this class can
     * instantiate the type. Because the class is final, it cannot be extended to gain an
     * accessible constructor. Without it the compiler would add a public no-argument constructor,
     * and callers could create objects that hold nothing, since every member here is static and is
     * read through the class name.
     */
    private R$dimen() {

    }
}
