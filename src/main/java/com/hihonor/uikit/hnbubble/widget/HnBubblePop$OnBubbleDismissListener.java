/*
 * Notified by the pop after a dismissal completes and its state resets.
 */
package com.hihonor.uikit.hnbubble.widget;

/**
 * dismiss监听器
 */
public interface HnBubblePop$OnBubbleDismissListener {

    void onDismissed();
}
