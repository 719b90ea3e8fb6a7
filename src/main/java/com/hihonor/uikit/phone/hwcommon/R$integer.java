/*
 * Holds two compile-time int ids of integer resources. Each field is a lookup key, not the integer
 * value itself.
 */
package com.hihonor.uikit.phone.hwcommon;

/**
 * Define integer id
 *
 */

public final class R$integer {

    public static final int magic_device_type = 2131361853;

    public static final int hn_search_view_high_contrast_colors = 2131361801;

    private R$integer() {
        super();
    }
}
