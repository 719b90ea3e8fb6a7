package com.hihonor.uikit.hnbubble.widget;

/**
 * 气泡展示监听回调
 */
public interface HnBubbleView$OnBubbleShowListener {
    /**
     * 气泡弹出回调
     */
    void onShown();
}
