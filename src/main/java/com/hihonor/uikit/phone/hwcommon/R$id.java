/*
 * Holds five compile-time int ids, named for hover state and for fast, normal and slow, in a class
 * that cannot be instantiated.
 */
package com.hihonor.uikit.phone.hwcommon;

/**
 * Define View id
 *
 */

public final class R$id {

    public static final int isHovered = 2131296675;

    public static final int isHoverEnabled = 2131296674;

    public static final int fast = 2131296462;

    public static final int normal = 2131296730;

    public static final int slow = 2131296836;

    private R$id() {
        super();
    }
}
