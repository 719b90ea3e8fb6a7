package com.hihonor.uikit.hwradiobutton;

/**
 * Resource ids the radio-button widgets name as R.type.name. This package keeps its own top-level
 * R$string and R$xml classes, so aapt writes no R here; these ids are the app's ids of the same
 * resources (res/values/attrs_found.xml, styles_found.xml and the files beside them).
 */
public final class R {
    public static final class anim {
        public static final int hnradiogroup_cubic_bezier_interpolator_type_0_100 =
                com.hihonor.calculator.R.anim.hnradiogroup_cubic_bezier_interpolator_type_0_100;
        public static final int hnradiogroup_cubic_bezier_interpolator_type_20_80 =
                com.hihonor.calculator.R.anim.hnradiogroup_cubic_bezier_interpolator_type_20_80;
    }

    public static final class attr {
        public static final int hwRadioButtonStyle = com.hihonor.calculator.R.attr.hwRadioButtonStyle;
    }

    public static final class color {
        public static final int magic_color_text_secondary = com.hihonor.calculator.R.color.magic_color_text_secondary;
        public static final int magic_text_primary_inverse = com.hihonor.calculator.R.color.magic_text_primary_inverse;
    }

    public static final class dimen {
        public static final int hwradiobutton_corner_radius = com.hihonor.calculator.R.dimen.hwradiobutton_corner_radius;
    }

    public static final class drawable {
        public static final int hnradiobutton_animation_bg = com.hihonor.calculator.R.drawable.hnradiobutton_animation_bg;
    }

    public static final class style {
        public static final int Theme_Magic_HnRadioGroup = com.hihonor.calculator.R.style.Theme_Magic_HnRadioGroup;
        public static final int Theme_Magic_HwRadioButton = com.hihonor.calculator.R.style.Theme_Magic_HwRadioButton;
        public static final int Widget_Magic_HnRadioGroup = com.hihonor.calculator.R.style.Widget_Magic_HnRadioGroup;
        public static final int Widget_Magic_HwRadioButton = com.hihonor.calculator.R.style.Widget_Magic_HwRadioButton;
    }

    public static final class styleable {
        public static final int[] HnRadioGroup = com.hihonor.calculator.R.styleable.HnRadioGroup;
        public static final int HnRadioGroup_hnRadioButtonBg =
                com.hihonor.calculator.R.styleable.HnRadioGroup_hnRadioButtonBg;
        public static final int HnRadioGroup_hnRadioGroupAnimatorDuration =
                com.hihonor.calculator.R.styleable.HnRadioGroup_hnRadioGroupAnimatorDuration;
        public static final int HnRadioGroup_hnRadioGroupNeedAnimation =
                com.hihonor.calculator.R.styleable.HnRadioGroup_hnRadioGroupNeedAnimation;
        public static final int[] HwRadioButton = com.hihonor.calculator.R.styleable.HwRadioButton;
        public static final int HwRadioButton_android_fontFamily =
                com.hihonor.calculator.R.styleable.HwRadioButton_android_fontFamily;
        public static final int HwRadioButton_hnAutoSizeMinTextSize =
                com.hihonor.calculator.R.styleable.HwRadioButton_hnAutoSizeMinTextSize;
        public static final int HwRadioButton_hnAutoSizeStepGranularity =
                com.hihonor.calculator.R.styleable.HwRadioButton_hnAutoSizeStepGranularity;
        public static final int HwRadioButton_hnAutoSizeTextType =
                com.hihonor.calculator.R.styleable.HwRadioButton_hnAutoSizeTextType;
        public static final int HwRadioButton_hnCheckedFontFamily =
                com.hihonor.calculator.R.styleable.HwRadioButton_hnCheckedFontFamily;
        public static final int HwRadioButton_hnDoubleLineHeight =
                com.hihonor.calculator.R.styleable.HwRadioButton_hnDoubleLineHeight;
        public static final int HwRadioButton_hnSingleLineHeight =
                com.hihonor.calculator.R.styleable.HwRadioButton_hnSingleLineHeight;
    }
}
