/*
 * Task behind dismissDelay: runs the bubble's full dismiss checks, then removes queued copies of
 * itself from the view.
 */
package com.hihonor.uikit.hnbubble.widget;

class HnBubbleView$DismissDelayRunnable implements Runnable {
    final HnBubbleView bubble;

    HnBubbleView$DismissDelayRunnable(HnBubbleView bubble) {
        this.bubble = bubble;
    }

    @Override
    public void run() {
        bubble.dismiss();
        bubble.removeCallbacks(this);
    }
}
