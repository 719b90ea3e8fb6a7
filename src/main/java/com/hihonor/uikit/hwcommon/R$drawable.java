/*
 * Holds IDs for horizontal divider drawables in four kinds, plain, bolded, and a no-padding form
 * of each, and every kind has a _dark twin with its own ID.
 */
package com.hihonor.uikit.hwcommon;

public final class R$drawable {
    public static final int magic_horizontal_bolded_divider = 2131232416;
    public static final int magic_horizontal_bolded_divider_dark = 2131232417;
    public static final int magic_horizontal_bolded_divider_no_padding = 2131232418;
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232419;
    public static final int magic_horizontal_divider = 2131232420;
    public static final int magic_horizontal_divider_dark = 2131232421;
    public static final int magic_horizontal_divider_nopadding = 2131232422;
    public static final int magic_horizontal_divider_nopadding_dark = 2131232423;

    private R$drawable() {
    }
}
