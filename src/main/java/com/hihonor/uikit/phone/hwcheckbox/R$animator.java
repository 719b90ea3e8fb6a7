/*
 * Groups eight compile-time int constants whose values run consecutively from 2130837518 to
 * 2130837525, in the same ASCII order as their names.
 */
package com.hihonor.uikit.phone.hwcheckbox;

public final class R$animator {
    /**
     * Private, so no instance can be made outside the class, and the fields are read statically.
     */
    private R$animator() {
    }

    public static final int hwcheckbox_edge_anim_enter = 2130837518;
    public static final int hwcheckbox_edge_anim_exit = 2130837519;
    public static final int hwcheckbox_inner_anim_enter = 2130837520;
    public static final int hwcheckbox_inner_anim_exit = 2130837521;
    public static final int hwcheckbox_inner_bg_2_off = 2130837522;
    public static final int hwcheckbox_inner_bg_2_on = 2130837523;
    public static final int hwcheckbox_on_bg_path_enter = 2130837524;
    public static final int hwcheckbox_on_bg_path_exit = 2130837525;
}
