/*
 * Exposes one integer XML resource id as a static constant.
 */
package com.hihonor.uikit.hwsubheader;

/**
 * xmlResource
 */
public final class R$xml {
    /**
     * 动画效果
     */
    public static final int anim_scroll_list_to_top = 0x7f150001;

    /**
     * The private constructor stops instances; read the constant statically.
     */
    private R$xml() {

    }
}
