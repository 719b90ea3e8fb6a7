/*
 * Declares int id constants only. Each is a compile-time constant inlined into callers, so a
 * change reaches other classes only when they are recompiled. The values ascend strictly, so no
 * two names collide.
 */
package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源Id文件
 *
 * @hide
 */
public final class R$id {
    /**
     * fast
     */
    public static final int fast = 0x7f0900ce;

    /**
     * isHoverEnabled
     */
    public static final int isHoverEnabled = 0x7f0901a2;

    /**
     * isHovered
     */
    public static final int isHovered = 0x7f0901a3;

    /**
     * normal
     */
    public static final int normal = 0x7f0901da;

    /**
     * slow
     */
    public static final int slow = 0x7f090244;

    /**
     * switch_checked
     */
    public static final int switch_checked = 0x7f09025d;

    /**
     * switch_checked_dark
     */
    public static final int switch_checked_dark = 0x7f09025e;

    /**
     * switch_checked_translucent
     */
    public static final int switch_checked_translucent = 0x7f09025f;

    /**
     * switch_unchecked
     */
    public static final int switch_unchecked = 0x7f090260;

    /**
     * switch_unchecked_dark
     */
    public static final int switch_unchecked_dark = 0x7f090261;

    /**
     * switch_unchecked_translucent
     */
    public static final int switch_unchecked_translucent = 0x7f090262;

    /**
     * The private empty constructor blocks instantiation; without it Java would supply a public
     * default one.
     */
    private R$id() {

    }
}
