/*
 * Holds the integer view and layer ids of this checkbox package. HwCheckBox looks up the
 * circle_bg, uncheck_ring and tick_inner layers of its button LayerDrawable by these ids. The
 * static block gives every constant its value once, when the class is first loaded.
 */
package com.hihonor.uikit.phone.hwcheckbox;

/**
 * 资源id类。
 */
public final class R$id {
    private R$id() {
    }

    static {
        checked = 2131296356;
        circle_bg = 2131296358;
        dark = 2131296402;
        fast = 2131296462;
        isHoverEnabled = 2131296674;
        isHovered = 2131296675;
        light = 2131296688;
        normal = 2131296730;
        slow = 2131296836;
        tick_inner = 2131296889;
        translucent = 2131296906;
        uncheck_ring = 2131296915;
        unchecked = 2131296916;
    }

    public static final int checked;
    public static final int circle_bg;
    public static final int dark;
    public static final int fast;
    public static final int isHoverEnabled;
    public static final int isHovered;
    public static final int light;
    public static final int normal;
    public static final int slow;
    public static final int tick_inner;
    public static final int translucent;
    public static final int uncheck_ring;
    public static final int unchecked;
}
