/*
 * Delayed step of an animated dismiss: finishes the teardown, then drops its own posts from the
 * pop view.
 */
package com.hihonor.uikit.hnbubble.widget;

class DismissActionRunnable implements Runnable {
    final HnBubblePop pop;

    DismissActionRunnable(HnBubblePop hnBubblePop) {
        this.pop = hnBubblePop;
    }

    @Override
    public void run() {
        this.pop.finishDismiss();
        this.pop.removeCallbacks(this);
    }
}
