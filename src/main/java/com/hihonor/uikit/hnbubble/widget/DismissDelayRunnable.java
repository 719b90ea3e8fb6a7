/*
 * Carries out a dismissDelay request by calling dismiss, then drops its own posts from the pop
 * view.
 */
package com.hihonor.uikit.hnbubble.widget;

class DismissDelayRunnable implements Runnable {
    final HnBubblePop pop;

    DismissDelayRunnable(HnBubblePop hnBubblePop) {
        this.pop = hnBubblePop;
    }

    @Override
    public void run() {
        this.pop.dismiss();
        this.pop.removeCallbacks(this);
    }
}
