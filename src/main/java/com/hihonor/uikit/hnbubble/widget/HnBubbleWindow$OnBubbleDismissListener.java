package com.hihonor.uikit.hnbubble.widget;

/**
 * 气泡隐藏监听回调
 */
public interface HnBubbleWindow$OnBubbleDismissListener {
    /**
     * 气泡消失回调
     */
    void onDismiss();
}
