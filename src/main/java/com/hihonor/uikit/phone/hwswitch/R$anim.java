/*
 * Holds one public int constant, which javac copies into every class compiled against it.
 */
package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源动画Id文件
 *
 * @hide
 */
public final class R$anim {
    /**
     * hwswitch_cubic_bezier_interpolator_type_33_33
     */
    public static final int hwswitch_cubic_bezier_interpolator_type_33_33 = 0x7f01003f;

    private R$anim() {

    }
}
