/*
 * Carries out a showDelay request by calling show, then drops its own posts from the pop view.
 */
package com.hihonor.uikit.hnbubble.widget;

class ShowDelayRunnable implements Runnable {
    final HnBubblePop pop;

    ShowDelayRunnable(HnBubblePop hnBubblePop) {
        this.pop = hnBubblePop;
    }

    @Override
    public void run() {
        this.pop.show();
        this.pop.removeCallbacks(this);
    }
}
