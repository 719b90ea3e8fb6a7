package com.hihonor.uikit.phone.hwprogressbar;

public final class R {

    private R() {
    }

    /**
     * 常量
     *
     */
    public static final class attr {
        public static final int hnEnableGraphicsG2 = 0x7f040164;
        public static final int hnPickerButton = 0x7f040184;
        public static final int hnPickerCardLayout = 0x7f040185;
        public static final int hnPickerTitle = 0x7f040186;
        public static final int hwBgEndColor = 0x7f0401d2;
        public static final int hwBgStartColor = 0x7f0401d3;
        public static final int hwBlurEffectEnable = 0x7f0401d4;
        public static final int hwClickAnimationEnabled = 0x7f0401e1;
        public static final int hwClickEffectAlpha = 0x7f0401e3;
        public static final int hwClickEffectColor = 0x7f0401e4;
        public static final int hwClickEffectCornerRadius = 0x7f0401e5;
        public static final int hwClickEffectForceDoScaleAnim = 0x7f0401e6;
        public static final int hwClickEffectMaxRecScale = 0x7f0401e7;
        public static final int hwClickEffectMinRecScale = 0x7f0401e8;
        public static final int hwClickEffectStyle = 0x7f0401e9;
        public static final int hwColumnEnabled = 0x7f0401eb;
        public static final int hwFillColor = 0x7f04022a;
        public static final int hwFocusedElevationEnabled = 0x7f040231;
        public static final int hwFocusedGradientAnimEnabled = 0x7f040232;
        public static final int hwFocusedPathColor = 0x7f040234;
        public static final int hwFocusedScaleAnimEnabled = 0x7f040235;
        public static final int hwFromXDelta = 0x7f040236;
        public static final int hwFromYDelta = 0x7f040237;
        public static final int hwProgressBarRingTrackColor = 0x7f040264;
        public static final int hwProgressBarRingType = 0x7f040265;
        public static final int hwProgressBarRingWidth = 0x7f040266;

        public static final int hwProgressBarStyle = 0x7f040267;
        public static final int hwProgressBarTickWidth = 0x7f040268;

        public static final int hwSensitivityMode = 0x7f040283;
        public static final int hwToXDelta = 0x7f0402b1;
        public static final int hwToYDelta = 0x7f0402b2;

        private attr() {
        }
    }

    /**
     * integer
     *
     */
    public static final class integer {

        /**
         * search view high contrast colors
         */
        public static final int hn_search_view_high_contrast_colors = 0x7f0a0009;

        public static final int magic_device_type = 0x7f0a003d;

        private integer() {
        }
    }

    /**
     * 句柄
     *
     */
    public static final class id {

        /**
         * fast value
         */
        public static final int fast = 0x7f0900ce;

        public static final int filledRing = 0x7f0900d3;

        public static final int isHoverEnabled = 0x7f0901a2;
        public static final int isHovered = 0x7f0901a3;
        public static final int noRing = 0x7f0901d8;

        public static final int normal = 0x7f0901da;

        /**
         * slow value
         */
        public static final int slow = 0x7f090244;
        public static final int tickRing = 0x7f090278;

        private id() {
        }
    }

    /**
     * 样式
     *
     */
    public static final class style {

        public static final int Theme_Magic_HwProgressBar = 0x7f120237;

        public static final int Widget_Magic = 0x7f1202c2;

        public static final int Widget_Magic_HwClickEffectStyle = 0x7f120338;

        public static final int Widget_Magic_HwClickEffectStyle_Dark = 0x7f120339;

        public static final int Widget_Magic_HwClickEffectStyle_Light = 0x7f12033a;

        public static final int Widget_Magic_HwProgressBar = 0x7f120370;

        public static final int Widget_Magic_HwProgressBar_Dark = 0x7f120371;
        public static final int Widget_Magic_HwProgressBar_FilledRing = 0x7f120372;
        public static final int Widget_Magic_HwProgressBar_FilledRing_Dark = 0x7f120373;
        public static final int Widget_Magic_HwProgressBar_FilledRing_Large = 0x7f120374;
        public static final int Widget_Magic_HwProgressBar_FilledRing_Large_Dark = 0x7f120375;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Large_Light = 0x7f120376;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Large_Translucent = 0x7f120377;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Light = 0x7f120378;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Small = 0x7f120379;
        public static final int Widget_Magic_HwProgressBar_FilledRing_Small_Dark = 0x7f12037a;
        public static final int Widget_Magic_HwProgressBar_FilledRing_Small_Light = 0x7f12037b;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Small_Translucent = 0x7f12037c;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Smaller = 0x7f12037d;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Smaller_Dark = 0x7f12037e;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Smaller_Light = 0x7f12037f;

        public static final int Widget_Magic_HwProgressBar_FilledRing_Smaller_Translucent = 0x7f120380;
        public static final int Widget_Magic_HwProgressBar_FilledRing_Translucent = 0x7f120381;
        public static final int Widget_Magic_HwProgressBar_Horizontal = 0x7f120382;
        public static final int Widget_Magic_HwProgressBar_Horizontal_Dark = 0x7f120383;
        public static final int Widget_Magic_HwProgressBar_Horizontal_Light = 0x7f120384;
        public static final int Widget_Magic_HwProgressBar_Large = 0x7f120385;
        public static final int Widget_Magic_HwProgressBar_Large_Dark = 0x7f120386;
        public static final int Widget_Magic_HwProgressBar_Large_Light = 0x7f120387;
        public static final int Widget_Magic_HwProgressBar_Light = 0x7f120388;
        public static final int Widget_Magic_HwProgressBar_Small = 0x7f120389;
        public static final int Widget_Magic_HwProgressBar_Small_Dark = 0x7f12038a;
        public static final int Widget_Magic_HwProgressBar_Small_Light = 0x7f12038b;
        public static final int Widget_Magic_HwProgressBar_TickRing = 0x7f12038c;
        public static final int Widget_Magic_HwProgressBar_TickRing_Dark = 0x7f12038d;
        public static final int Widget_Magic_HwProgressBar_TickRing_Light = 0x7f12038e;

        private style() {
        }
    }

    /**
     * 数组
     *
     */
    public static final class styleable {
        public static final int HnPickerDialogLayout_hnPickerButton = 0;
        public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;

        public static final int HnPickerDialogLayout_hnPickerTitle = 2;

        public static final int HwClickEffect_hwBlurEffectEnable = 0;

        public static final int HwClickEffect_hwClickEffectAlpha = 1;

        public static final int HwClickEffect_hwClickEffectColor = 2;

        public static final int HwClickEffect_hwClickEffectCornerRadius = 3;

        public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;

        public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;

        public static final int HwClickEffect_hwClickEffectMinRecScale = 6;

        /**
         * 属性styleable
         */
        public static final int[] HnPickerDialogLayout = {R.attr.hnPickerButton, R.attr.hnPickerCardLayout,
                R.attr.hnPickerTitle};

        public static final int[] HwClickEffect = {R.attr.hwBlurEffectEnable, R.attr.hwClickEffectAlpha,
                R.attr.hwClickEffectColor, R.attr.hwClickEffectCornerRadius,
                R.attr.hwClickEffectForceDoScaleAnim, R.attr.hwClickEffectMaxRecScale,
                R.attr.hwClickEffectMinRecScale};

        public static final int HwProgressBar_hwFillColor = 0;

        public static final int HwProgressBar_hwProgressBarRingTrackColor = 1;

        public static final int HwProgressBar_hwProgressBarRingType = 2;

        public static final int HwProgressBar_hwProgressBarRingWidth = 3;

        public static final int HwProgressBar_hwProgressBarTickWidth = 4;

        public static final int HwTranslateAnimation_hwFromXDelta = 0;

        public static final int HwTranslateAnimation_hwFromYDelta = 1;

        public static final int HwTranslateAnimation_hwToXDelta = 2;

        public static final int HwTranslateAnimation_hwToYDelta = 3;

        public static final int[] HwProgressBar = {R.attr.hwFillColor, R.attr.hwProgressBarRingTrackColor,
                R.attr.hwProgressBarRingType, R.attr.hwProgressBarRingWidth, R.attr.hwProgressBarTickWidth};

        public static final int[] HwTranslateAnimation = {R.attr.hwFromXDelta, R.attr.hwFromYDelta, R.attr.hwToXDelta,
                R.attr.hwToYDelta};

        private styleable() {
        }
    }

    /**
     * dimen
     *
     */
    public static final class dimen {
        public static final int download_bar_height = 0x7f0700c2;
        public static final int download_bar_item_icon_size = 0x7f0700c3;
        public static final int download_bar_item_min_text = 0x7f0700c4;

        public static final int download_bar_item_text = 0x7f0700c5;
        /**
         * hn dialog button height small
         */
        public static final int hndialog_button_height_small = 0x7f07013d;
        public static final int hndialog_button_vertical_margin_small = 0x7f07013e;
        public static final int hndialog_card_margin_increase = 0x7f07013f;
        public static final int hndialog_card_padding_decrease = 0x7f070140;

        public static final int hndialog_horizontal_padding_decrease = 0x7f070141;

        /**
         * hn dialog small height
         */
        public static final int hndialog_small_height = 0x7f070142;
        public static final int hndialog_small_width = 0x7f070143;
        public static final int hndialog_title_height_small = 0x7f070144;

        public static final int hnhover_default_corner_radius = 0x7f070145;

        public static final int hwclickeffic_default_alpha_magic = 0x7f0701ce;
        public static final int hwclickeffic_default_corner_radius_magic = 0x7f0701cf;
        public static final int hwclickeffic_default_max_rec_scale_magic = 0x7f0701d0;
        public static final int hwclickeffic_default_min_rec_scale_magic = 0x7f0701d1;
        public static final int hwclickeffic_other_alpha_magic = 0x7f0701d2;
        public static final int hwcommon_focused_path_padding = 0x7f0701f1;
        public static final int hwprogressbar_default_min_width_height = 0x7f070244;
        public static final int hwprogressbar_max_height = 0x7f070245;

        public static final int hwprogressbar_min_height = 0x7f070246;
        public static final int hwprogressbar_progress_corner_radius = 0x7f070247;
        public static final int hwprogressbar_progress_height = 0x7f070248;
        public static final int linespacing_l = 0x7f0702cc;
        public static final int linespacing_m = 0x7f0702cd;
        public static final int linespacing_s = 0x7f0702ce;
        public static final int magic_bottombar_icon_on_alpha = 0x7f0702cf;
        public static final int magic_bottombar_icon_on_alpha_dark = 0x7f0702d0;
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

        public static final int margin_l = 0x7f070372;
        public static final int margin_m = 0x7f070373;

        public static final int margin_s = 0x7f070374;
        public static final int margin_xl = 0x7f070375;
        public static final int margin_xs = 0x7f070376;
        public static final int max_progress_padding = 0x7f070377;
        public static final int max_progress_size = 0x7f070378;
        public static final int middle_progress_padding = 0x7f070379;
        public static final int middle_progress_size = 0x7f07037a;
        public static final int min_progress_padding = 0x7f07037b;
        public static final int min_progress_size = 0x7f07037c;
        public static final int padding_l = 0x7f0703bd;
        public static final int padding_m = 0x7f0703be;
        public static final int padding_s = 0x7f0703bf;
        public static final int padding_xl = 0x7f0703c0;

        public static final int padding_xs = 0x7f0703c1;
        public static final int radius_l = 0x7f0703c8;
        public static final int radius_m = 0x7f0703c9;
        public static final int radius_s = 0x7f0703ca;

        private dimen() {
        }
    }

    /**
     * 可拉伸的位图文件
     *
     */
    public static final class drawable {
        public static final int hwprogressbar_horizontal_magic = 0x7f08020c;
        public static final int hwprogressbar_horizontal_magic_dark = 0x7f08020d;
        public static final int magic_horizontal_bolded_divider = 0x7f0806a0;
        public static final int magic_horizontal_bolded_divider_dark = 0x7f0806a1;
        public static final int magic_horizontal_bolded_divider_no_padding = 0x7f0806a2;
        public static final int magic_horizontal_bolded_divider_no_padding_dark = 0x7f0806a3;

        public static final int magic_horizontal_divider = 0x7f0806a4;
        public static final int magic_horizontal_divider_dark = 0x7f0806a5;
        public static final int magic_horizontal_divider_nopadding = 0x7f0806a6;
        public static final int magic_horizontal_divider_nopadding_dark = 0x7f0806a7;

        private drawable() {
        }
    }

    /**
     * 字符
     *
     */
    public static final class string {

        /**
         * magic text font family
         */
        public static final int magic_text_font_family_demibold = 0x7f11019f;

        public static final int magic_text_font_family_light = 0x7f1101a0;

        public static final int magic_text_font_family_medium = 0x7f1101a1;

        public static final int magic_text_font_family_regular = 0x7f1101a2;

        private string() {
        }
    }
}
