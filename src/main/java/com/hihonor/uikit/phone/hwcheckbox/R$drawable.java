/*
 * Lists compile-time int constants in ASCII name order, with values strictly increasing along it,
 * so each field here has its own value. Three consecutive runs make up the class, separated by
 * jumps of 184 and 1221. As constant variables, the values are inlined by javac into the code that
 * reads them.
 */
package com.hihonor.uikit.phone.hwcheckbox;

public final class R$drawable {
    /**
     * The private constructor keeps the class uninstantiable; together with final, this leaves the
     * class usable only for its static fields.
     */
    private R$drawable() {
    }

    /**
     * First run: eighteen values, 2131230923 to 2131230940, one per line, through
     * hncheckbox_tick_inner_translucent.
     */
    public static final int hncheckbox_circle_bg_dark = 2131230923;
    public static final int hncheckbox_circle_bg_light = 2131230924;
    public static final int hncheckbox_circle_bg_translucent = 2131230925;
    /**
     * Byte order places the hncheckbox_circle_bg fields before hncheckbox_circle_dark because 'b'
     * precedes 'd', so the bg variants take 2131230923 to 2131230925.
     */
    public static final int hncheckbox_circle_dark = 2131230926;
    /**
     * A name sorts before any longer name that starts with it, so circle_dark at 2131230926
     * precedes circle_dark_small at 2131230927.
     */
    public static final int hncheckbox_circle_dark_small = 2131230927;
    public static final int hncheckbox_circle_light = 2131230928;
    public static final int hncheckbox_circle_light_small = 2131230929;
    public static final int hncheckbox_circle_off_dark = 2131230930;
    public static final int hncheckbox_circle_off_light = 2131230931;
    public static final int hncheckbox_circle_off_translucent = 2131230932;
    public static final int hncheckbox_circle_translucent = 2131230933;
    public static final int hncheckbox_circle_translucent_small = 2131230934;
    /**
     * circle_with_bg_translucent takes 2131230935, after circle_translucent_small at 2131230934,
     * because 't' sorts before 'w'.
     */
    public static final int hncheckbox_circle_with_bg_translucent = 2131230935;
    public static final int hncheckbox_circle_with_bg_translucent_small = 2131230936;
    public static final int hncheckbox_inner_circle_off_translucent = 2131230937;
    public static final int hncheckbox_tick_inner_dark = 2131230938;
    public static final int hncheckbox_tick_inner_light = 2131230939;
    public static final int hncheckbox_tick_inner_translucent = 2131230940;
    /**
     * Jump of 184 from 2131230940. A run of 72 values starts here at 2131231124 and climbs by one
     * to 2131231195 on hwcheckbox_vector_on_small_dark.
     */
    public static final int hwcheckbox_off2on_large = 2131231124;
    public static final int hwcheckbox_off2on_large_dark = 2131231125;
    public static final int hwcheckbox_off2on_normal = 2131231126;
    public static final int hwcheckbox_off2on_normal_dark = 2131231127;
    public static final int hwcheckbox_off2on_small = 2131231128;
    public static final int hwcheckbox_off2on_small_dark = 2131231129;
    /**
     * The digit '2' sorts before '_', so the three off2on sizes and their dark variants take
     * 2131231124 to 2131231129, ahead of hwcheckbox_off_dark_large at 2131231130.
     */
    public static final int hwcheckbox_off_dark_large = 2131231130;
    public static final int hwcheckbox_off_dark_normal = 2131231131;
    public static final int hwcheckbox_off_dark_small = 2131231132;
    public static final int hwcheckbox_off_disable_dark_large = 2131231133;
    public static final int hwcheckbox_off_disable_dark_normal = 2131231134;
    public static final int hwcheckbox_off_disable_dark_small = 2131231135;
    public static final int hwcheckbox_off_disable_large = 2131231136;
    public static final int hwcheckbox_off_disable_normal = 2131231137;
    public static final int hwcheckbox_off_disable_small = 2131231138;
    /**
     * Size words sort as large, normal, small, so hwcheckbox_off_large, _normal and _small hold
     * 2131231139, 2131231140 and 2131231141.
     */
    public static final int hwcheckbox_off_large = 2131231139;
    public static final int hwcheckbox_off_normal = 2131231140;
    public static final int hwcheckbox_off_small = 2131231141;
    /**
     * The same rule puts on2off, from 2131231142 onward, before on_dark at 2131231148.
     */
    public static final int hwcheckbox_on2off_large = 2131231142;
    public static final int hwcheckbox_on2off_large_dark = 2131231143;
    public static final int hwcheckbox_on2off_normal = 2131231144;
    public static final int hwcheckbox_on2off_normal_dark = 2131231145;
    public static final int hwcheckbox_on2off_small = 2131231146;
    public static final int hwcheckbox_on2off_small_dark = 2131231147;
    public static final int hwcheckbox_on_dark_large = 2131231148;
    public static final int hwcheckbox_on_dark_normal = 2131231149;
    public static final int hwcheckbox_on_dark_small = 2131231150;
    public static final int hwcheckbox_on_disable_dark_large = 2131231151;
    public static final int hwcheckbox_on_disable_dark_normal = 2131231152;
    public static final int hwcheckbox_on_disable_dark_small = 2131231153;
    public static final int hwcheckbox_on_disable_large = 2131231154;
    public static final int hwcheckbox_on_disable_normal = 2131231155;
    public static final int hwcheckbox_on_disable_small = 2131231156;
    public static final int hwcheckbox_on_large = 2131231157;
    public static final int hwcheckbox_on_normal = 2131231158;
    public static final int hwcheckbox_on_small = 2131231159;
    /**
     * A _v21 suffix sorts after its base name and, since 'd' precedes 'v', after the _dark form
     * too: large at 2131231160, large_dark at 2131231161, large_dark_v21 at 2131231162, then
     * large_v21 at 2131231163.
     */
    public static final int hwcheckbox_selector_magic_large = 2131231160;
    public static final int hwcheckbox_selector_magic_large_dark = 2131231161;
    public static final int hwcheckbox_selector_magic_large_dark_v21 = 2131231162;
    public static final int hwcheckbox_selector_magic_large_v21 = 2131231163;
    public static final int hwcheckbox_selector_magic_normal = 2131231164;
    public static final int hwcheckbox_selector_magic_normal_dark = 2131231165;
    public static final int hwcheckbox_selector_magic_normal_dark_v21 = 2131231166;
    public static final int hwcheckbox_selector_magic_normal_v21 = 2131231167;
    public static final int hwcheckbox_selector_magic_small = 2131231168;
    public static final int hwcheckbox_selector_magic_small_dark = 2131231169;
    public static final int hwcheckbox_selector_magic_small_dark_v21 = 2131231170;
    public static final int hwcheckbox_selector_magic_small_v21 = 2131231171;
    /**
     * Within the vector fields, off precedes on because 'f' sorts before 'n', so the twelve off
     * entries hold 2131231172 to 2131231183 and the twelve on entries hold 2131231184 to
     * 2131231195.
     */
    public static final int hwcheckbox_vector_off_disable_large = 2131231172;
    public static final int hwcheckbox_vector_off_disable_large_dark = 2131231173;
    public static final int hwcheckbox_vector_off_disable_normal = 2131231174;
    public static final int hwcheckbox_vector_off_disable_normal_dark = 2131231175;
    public static final int hwcheckbox_vector_off_disable_small = 2131231176;
    public static final int hwcheckbox_vector_off_disable_small_dark = 2131231177;
    public static final int hwcheckbox_vector_off_large = 2131231178;
    public static final int hwcheckbox_vector_off_large_dark = 2131231179;
    public static final int hwcheckbox_vector_off_normal = 2131231180;
    public static final int hwcheckbox_vector_off_normal_dark = 2131231181;
    public static final int hwcheckbox_vector_off_small = 2131231182;
    public static final int hwcheckbox_vector_off_small_dark = 2131231183;
    public static final int hwcheckbox_vector_on_disable_large = 2131231184;
    public static final int hwcheckbox_vector_on_disable_large_dark = 2131231185;
    public static final int hwcheckbox_vector_on_disable_normal = 2131231186;
    public static final int hwcheckbox_vector_on_disable_normal_dark = 2131231187;
    public static final int hwcheckbox_vector_on_disable_small = 2131231188;
    public static final int hwcheckbox_vector_on_disable_small_dark = 2131231189;
    public static final int hwcheckbox_vector_on_large = 2131231190;
    public static final int hwcheckbox_vector_on_large_dark = 2131231191;
    public static final int hwcheckbox_vector_on_normal = 2131231192;
    public static final int hwcheckbox_vector_on_normal_dark = 2131231193;
    public static final int hwcheckbox_vector_on_small = 2131231194;
    public static final int hwcheckbox_vector_on_small_dark = 2131231195;
    /**
     * Jump of 1221 after 2131231195; the last run holds eight values, 2131232416 to 2131232423.
     */
    public static final int magic_horizontal_bolded_divider = 2131232416;
    public static final int magic_horizontal_bolded_divider_dark = 2131232417;
    /**
     * bolded_divider_dark at 2131232417 precedes bolded_divider_no_padding at 2131232418, since
     * 'd' sorts before 'n'.
     */
    public static final int magic_horizontal_bolded_divider_no_padding = 2131232418;
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232419;
    public static final int magic_horizontal_divider = 2131232420;
    public static final int magic_horizontal_divider_dark = 2131232421;
    public static final int magic_horizontal_divider_nopadding = 2131232422;
    public static final int magic_horizontal_divider_nopadding_dark = 2131232423;
}
