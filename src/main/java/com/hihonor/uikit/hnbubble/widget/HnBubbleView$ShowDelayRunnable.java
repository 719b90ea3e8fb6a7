/*
 * Task behind showDelay: runs the bubble's full show checks and attach, then unqueues copies from
 * the view.
 */
package com.hihonor.uikit.hnbubble.widget;

class HnBubbleView$ShowDelayRunnable implements Runnable {
    final HnBubbleView bubble;

    HnBubbleView$ShowDelayRunnable(HnBubbleView bubble) {
        this.bubble = bubble;
    }

    @Override
    public void run() {
        bubble.show();
        bubble.removeCallbacks(this);
    }
}
