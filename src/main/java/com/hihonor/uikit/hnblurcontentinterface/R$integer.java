/*
 * Holds two integer-resource identifiers as compile-time int constants.
 */
package com.hihonor.uikit.hnblurcontentinterface;

/**
 * 资源integer文件
 *
 */
public final class R$integer {
    /**
     * hn_search_view_high_contrast_colors
     */
    public static final int hn_search_view_high_contrast_colors = 2131361801;
    /**
     * magic_device_type
     */
    public static final int magic_device_type = 2131361853;

    /**
     * The private constructor blocks instantiation.
     */
    private R$integer() {
    }
}
