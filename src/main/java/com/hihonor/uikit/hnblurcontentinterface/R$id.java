/*
 * Holds integer identifiers for id resources as compile-time int constants, which Java inlines
 * into the code that reads them.
 */
package com.hihonor.uikit.hnblurcontentinterface;

/**
 * 资源id文件
 *
 */
public final class R$id {
    /**
     * fast
     */
    public static final int fast = 2131296462;
    /**
     * isHoverEnabled
     */
    public static final int isHoverEnabled = 2131296674;
    /**
     * isHovered
     */
    public static final int isHovered = 2131296675;
    /**
     * normal
     */
    public static final int normal = 2131296730;
    /**
     * slow
     */
    public static final int slow = 2131296836;

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private R$id() {
    }
}
