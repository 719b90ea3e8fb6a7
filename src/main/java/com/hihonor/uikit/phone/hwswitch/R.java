package com.hihonor.uikit.phone.hwswitch;

/**
 * 资源定义Id文件
 *
 * @hide
 */
public final class R {
    private R() {
        // private constructor
    }
}
