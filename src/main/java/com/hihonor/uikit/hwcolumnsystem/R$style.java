/*
 * Holds integer style resource IDs for a base widget style and a click-effect style with dark and
 * light variants, identical to the values in hwcommon's R$style.
 */
package com.hihonor.uikit.hwcolumnsystem;

public final class R$style {
    public static final int Widget_Magic = 2131886786;
    public static final int Widget_Magic_HwClickEffectStyle = 2131886904;
    public static final int Widget_Magic_HwClickEffectStyle_Dark = 2131886905;
    public static final int Widget_Magic_HwClickEffectStyle_Light = 2131886906;

    private R$style() {
    }
}
