/*
 * Holds ids of eight horizontal divider drawables, 2131232416 to 2131232423 in declaration order:
 * bolded and plain, each with and without padding, each in a default and a _dark form.
 */
package com.hihonor.uikit.phone.hwcommon;

/**
 * Define drawable id
 *
 */

public final class R$drawable {
    /**
     * Nothing here picks the dark form: each _dark id is exactly one above its default id, and the
     * caller chooses between them.
     */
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
