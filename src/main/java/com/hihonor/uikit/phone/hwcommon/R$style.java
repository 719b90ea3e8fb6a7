/*
 * Holds ids of four style resources: a base Widget_Magic and a click-effect style with Dark and
 * Light forms. The styles' contents live in the resources, not here.
 */
package com.hihonor.uikit.phone.hwcommon;

/**
 * Define style id
 *
 */

public final class R$style {

    public static final int Widget_Magic = 2131886786;

    public static final int Widget_Magic_HwClickEffectStyle = 2131886904;

    public static final int Widget_Magic_HwClickEffectStyle_Dark = 2131886905;

    public static final int Widget_Magic_HwClickEffectStyle_Light = 2131886906;

    private R$style() {
        super();
    }
}
