/*
 * Holds the style and theme resource ids of the checkbox package: light, dark, translucent and
 * small variants, plus click-effect styles. The static block assigns each id once. Only the two
 * ids noted below are referenced by HwCheckBox here.
 */
package com.hihonor.uikit.phone.hwcheckbox;

/**
 * 资源id类。
 */
public final class R$style {
    private R$style() {
    }

    static {
        // HwCheckBox.wrapContext passes this theme to HwWidgetCompat.wrapContext before the
        // superclass constructor runs.
        Theme_Magic_HwCheckBox = 2131886639;
        Widget_Magic = 2131886786;
        // readAttributes uses this as the default style when neither the layout nor the
        // defStyleAttr theme attribute supplies a value.
        Widget_Magic_HwCheckBox = 2131886895;
        Widget_Magic_HwCheckBox_Dark = 2131886896;
        Widget_Magic_HwCheckBox_InnerBg_Translucent = 2131886897;
        Widget_Magic_HwCheckBox_Light = 2131886898;
        Widget_Magic_HwCheckBox_Small_Dark = 2131886899;
        Widget_Magic_HwCheckBox_Small_InnerBg_Translucent = 2131886900;
        Widget_Magic_HwCheckBox_Small_Light = 2131886901;
        Widget_Magic_HwCheckBox_Small_Translucent = 2131886902;
        Widget_Magic_HwCheckBox_Translucent = 2131886903;
        Widget_Magic_HwClickEffectStyle = 2131886904;
        Widget_Magic_HwClickEffectStyle_Dark = 2131886905;
        Widget_Magic_HwClickEffectStyle_Light = 2131886906;
    }

    public static final int Theme_Magic_HwCheckBox;
    public static final int Widget_Magic;
    public static final int Widget_Magic_HwCheckBox;
    public static final int Widget_Magic_HwCheckBox_Dark;
    public static final int Widget_Magic_HwCheckBox_InnerBg_Translucent;
    public static final int Widget_Magic_HwCheckBox_Light;
    public static final int Widget_Magic_HwCheckBox_Small_Dark;
    public static final int Widget_Magic_HwCheckBox_Small_InnerBg_Translucent;
    public static final int Widget_Magic_HwCheckBox_Small_Light;
    public static final int Widget_Magic_HwCheckBox_Small_Translucent;
    public static final int Widget_Magic_HwCheckBox_Translucent;
    public static final int Widget_Magic_HwClickEffectStyle;
    public static final int Widget_Magic_HwClickEffectStyle_Dark;
    public static final int Widget_Magic_HwClickEffectStyle_Light;
}
