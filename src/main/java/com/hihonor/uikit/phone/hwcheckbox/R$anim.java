/*
 * Holds one compile-time int constant in an uninstantiable final class.
 */
package com.hihonor.uikit.phone.hwcheckbox;

public final class R$anim {
    private R$anim() {
    }

    public static final int hwcheckbox_fast_out_slow_in = 2130772015;
}
