/*
 * Maps each attribute name to a fixed int identifier and does nothing else. Every field is a
 * public static final int set from a literal, so Java copies the value into any class that reads
 * it, and a changed value reaches callers only after they are recompiled. Names are in
 * alphabetical order and values rise with them. Every value begins 0x7f04, so none collides with
 * the constants in the other classes of this package.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R$attr {
    public static final int alpha = 0x7f04002c;

    public static final int font = 0x7f0400f9;

    public static final int fontProviderAuthority = 0x7f0400fb;

    public static final int fontProviderCerts = 0x7f0400fc;

    public static final int fontProviderFetchStrategy = 0x7f0400fd;

    public static final int fontProviderFetchTimeout = 0x7f0400fe;

    public static final int fontProviderPackage = 0x7f0400ff;

    public static final int fontProviderQuery = 0x7f040100;

    public static final int fontStyle = 0x7f040101;

    public static final int fontVariationSettings = 0x7f040102;

    public static final int fontWeight = 0x7f040103;

    public static final int hnEnableGraphicsG2 = 0x7f040164;

    public static final int hnPickerButton = 0x7f040184;

    public static final int hnPickerCardLayout = 0x7f040185;

    public static final int hnPickerTitle = 0x7f040186;

    public static final int hwBgEndColor = 0x7f0401d2;

    public static final int hwBgStartColor = 0x7f0401d3;

    public static final int hwBlurEffectEnable = 0x7f0401d4;

    /**
     * The values are not contiguous. hwClickAnimationEnabled is 0x7f0401e1, but the next field,
     * hwClickEffectAlpha, is 0x7f0401e3. Adding 1 to one constant therefore does not reliably give
     * the next name's value, so refer to each field by name.
     */
    public static final int hwClickAnimationEnabled = 0x7f0401e1;

    public static final int hwClickEffectAlpha = 0x7f0401e3;

    public static final int hwClickEffectColor = 0x7f0401e4;

    public static final int hwClickEffectCornerRadius = 0x7f0401e5;

    public static final int hwClickEffectForceDoScaleAnim = 0x7f0401e6;

    public static final int hwClickEffectMaxRecScale = 0x7f0401e7;

    public static final int hwClickEffectMinRecScale = 0x7f0401e8;

    public static final int hwClickEffectStyle = 0x7f0401e9;

    public static final int hwColumnEnabled = 0x7f0401eb;

    public static final int hwFocusedElevationEnabled = 0x7f040231;

    public static final int hwFocusedGradientAnimEnabled = 0x7f040232;

    public static final int hwFocusedPathColor = 0x7f040234;

    public static final int hwFocusedScaleAnimEnabled = 0x7f040235;

    public static final int hwFromXDelta = 0x7f040236;

    public static final int hwFromYDelta = 0x7f040237;

    public static final int hwHorizontalScrollViewStyle = 0x7f04023d;

    public static final int hwSensitivityMode = 0x7f040283;

    public static final int hwToXDelta = 0x7f0402b1;

    public static final int hwToYDelta = 0x7f0402b2;

    public static final int ttcIndex = 0x7f04040d;

    /**
     * Only the class itself can call this private constructor, so no instance is created from
     * outside and the class serves only as a holder for these constants.
     */
    private R$attr() {
    }
}
