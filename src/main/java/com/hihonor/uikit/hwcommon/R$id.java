/*
 * Holds five ID resources, isHoverEnabled, isHovered, fast, normal and slow, each a distinct
 * integer referenced by name.
 */
package com.hihonor.uikit.hwcommon;

public final class R$id {
    public static final int fast = 2131296462;
    public static final int isHoverEnabled = 2131296674;
    public static final int isHovered = 2131296675;
    public static final int normal = 2131296730;
    public static final int slow = 2131296836;

    private R$id() {
    }
}
