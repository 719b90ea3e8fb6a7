/*
 * Turns generic scroll events into scrolls of the recycler view. In a vertical layout with a
 * non-zero integer dy it wraps the scroll in a nested scroll: the parent first takes its share of
 * dy, then the rest is scrolled and the nested scroll stopped. Otherwise the raw deltas go
 * straight to performScroll.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector$OnScrollListener;

class HwRecyclerView$GenericScrollListener implements HwGenericEventDetector$OnScrollListener {
    final HwRecyclerView recyclerView;

    HwRecyclerView$GenericScrollListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override
    public boolean onScrollBy(float dx, float dy, MotionEvent event) {
        // The cast drops the fraction: dy 30.7 becomes 30, and -0.4 becomes 0, which takes the
        // plain path below.
        int processedDy = (int) dy;
        if (this.recyclerView.isLayoutVertical() && processedDy != 0
             && this.recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)) {
            int newDy = processedDy;
            if (this.recyclerView.dispatchNestedPreScroll(0, processedDy, this.recyclerView.scrollConsumed,
                     this.recyclerView.nestedConsumed, ViewCompat.TYPE_TOUCH)) {
                // If the parent took 10 of 30 pixels, only the remaining 20 are scrolled here.
                newDy = processedDy - this.recyclerView.scrollConsumed[1];
            }
            boolean scrolled = this.recyclerView.performScroll(dx, newDy);
            this.recyclerView.stopNestedScroll();
            return scrolled;
        }
        // This path passes the original float dy, not the truncated value.
        return this.recyclerView.performScroll(dx, dy);
    }
}
