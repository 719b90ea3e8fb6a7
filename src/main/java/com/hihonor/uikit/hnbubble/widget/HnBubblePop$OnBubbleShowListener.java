/*
 * Notified by the pop right after its window is shown.
 */
package com.hihonor.uikit.hnbubble.widget;

/**
 * show监听器
 */
public interface HnBubblePop$OnBubbleShowListener {

    void onShown();
}
