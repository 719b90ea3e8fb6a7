/*
 * Runs once the dismiss animation delay has passed: hideBubble detaches the bubble, then queued
 * copies are unqueued.
 */
package com.hihonor.uikit.hnbubble.widget;

class HnBubbleView$DismissActionRunnable implements Runnable {
    final HnBubbleView bubble;

    HnBubbleView$DismissActionRunnable(HnBubbleView bubble) {
        this.bubble = bubble;
    }

    @Override
    public void run() {
        bubble.hideBubble();
        bubble.removeCallbacks(this);
    }
}
