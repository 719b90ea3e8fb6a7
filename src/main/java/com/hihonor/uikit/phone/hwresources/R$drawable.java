/*
 * Holds drawable identifiers for horizontal dividers as compile-time int constants on consecutive
 * values 2131232416 to 2131232423, each entry followed directly by its _dark counterpart.
 */
package com.hihonor.uikit.phone.hwresources;

/**
 * R.java only drawable field
 *
 */
public final class R$drawable {
    public static final int magic_horizontal_bolded_divider = 2131232416;

    public static final int magic_horizontal_bolded_divider_dark = 2131232417;

    /**
     * The bolded no_padding pair, 2131232418 and 2131232419, sorts after the bolded base pair.
     */
    public static final int magic_horizontal_bolded_divider_no_padding = 2131232418;

    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232419;

    public static final int magic_horizontal_divider = 2131232420;

    public static final int magic_horizontal_divider_dark = 2131232421;

    public static final int magic_horizontal_divider_nopadding = 2131232422;

    public static final int magic_horizontal_divider_nopadding_dark = 2131232423;

    private R$drawable() {
    }
}
