/*
 * Drives continuous vertical auto-scrolling of the owning list. Each run updates any auto-scroll
 * selection at the last touch point, smooth-scrolls by the stored distance and reposts itself
 * until stopScroll removes it.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.LinearInterpolator;

class AutoScrollRunnable implements Runnable {
    final HwRecyclerView owner;
    private int scrollDistance;

    AutoScrollRunnable(HwRecyclerView recyclerView) {
        this.owner = recyclerView;
    }

    protected void startScroll(int scrollDistance) {
        // Removing any pending callback first keeps a single frame chain alive, so repeated starts
        // do not stack scroll steps.
        stopScroll();

        this.scrollDistance = scrollDistance;
        this.owner.postOnAnimation(this);
    }

    public void run() {
        // Selection is extended before scrolling, at the owner's last recorded touch point, so
        // items passing under a still finger get selected.
        if ((this.owner.selectHelper != null) && (this.owner.selectHelper.isAutoScrollSelecting())) {
            this.owner.selectHelper.updateSelection(this.owner.lastMotionX, this.owner.lastMotionY, this.owner.selectionState);
        }
        this.owner.smoothScrollBy(0, this.scrollDistance, new LinearInterpolator());
        this.owner.postOnAnimation(this);
    }

    protected void stopScroll() {
        this.owner.removeCallbacks(this);
    }
}
