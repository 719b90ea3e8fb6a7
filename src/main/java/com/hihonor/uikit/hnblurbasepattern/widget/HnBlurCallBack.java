package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * 模糊状态回调: told when the blur behind the top or the bottom container of a blur pattern turns
 * on or off.
 */
public interface HnBlurCallBack {
    /**
     * 顶部模糊开启
     */
    void topBlurEnabled();

    /**
     * 顶部模糊关闭
     */
    void topBlurDisabled();

    /**
     * 底部模糊开启
     */
    void bottomBlurEnabled();

    /**
     * 底部模糊关闭
     */
    void bottomBlurDisabled();
}
