/*
 * Holds IDs for two integer resources; the values themselves are read through Resources at run
 * time.
 */
package com.hihonor.uikit.hwcommon;

public final class R$integer {
    public static final int hn_search_view_high_contrast_colors = 2131361801;
    public static final int magic_device_type = 2131361853;

    private R$integer() {
    }
}
