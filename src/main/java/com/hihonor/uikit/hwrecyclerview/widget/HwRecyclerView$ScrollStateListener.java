/*
 * Tracks the last scroll deltas and the running totalScrollY. When a fling settles to idle, it
 * springs along the scrolling axis using those last deltas. onScrolled records dx, dy and the
 * total; onScrollStateChanged uses them after a settling-to-idle change.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class HwRecyclerView$ScrollStateListener extends RecyclerView.OnScrollListener {
    final  HwRecyclerView recyclerView;

    HwRecyclerView$ScrollStateListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    /**
     * Holds the previous state so a change from SETTLING to IDLE can be spotted.
     */
    private int lastState = RecyclerView.SCROLL_STATE_IDLE;
    private int dx = 0;
    private int dy = 0;

    @Override
    public void onScrollStateChanged(RecyclerView rv, int scrollState) {
        // At the top edge the running total is reset to 0 so that drift from summed deltas does
        // not build up.
        if (!this.recyclerView.canScrollVertically(-1)) {
            this.recyclerView.totalScrollY = 0;
        }
        int lastStateBuff = this.lastState;
        this.lastState = scrollState;
        // Only the end of a fling triggers the spring; a drag released straight to idle does not.
        if (lastStateBuff == RecyclerView.SCROLL_STATE_SETTLING && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // A spring already in progress is not restarted.
            if (this.recyclerView.overScrollAnimator != null && this.recyclerView.overScrollAnimator.isRunning()) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager == null) {
                HnLogger.error("HwRecyclerView", "onScrollStateChanged: call getLayoutManager failed");
                return;
            }
            // A vertical manager springs only if vertical spring is allowed and the last frame
            // still moved (dy != 0); the horizontal check below works the same way with dx.
            if (layoutManager.canScrollVertically() && (!this.recyclerView.canSpringVertically() || this.dy == 0)) {
                return;
            }
            if (layoutManager.canScrollHorizontally() && (!this.recyclerView.canSpringHorizontally() || this.dx == 0)) {
                return;
            }
            OverScroller scroller = this.recyclerView.getOverScroller();
            if (scroller == null) {
                return;
            }
            if (!this.recyclerView.flingDisabled) {
                // The last frame's dx and dy are passed as the fling velocity, with a delay of 0.
                HwRecyclerView.performFling(this.recyclerView, scroller, this.dx, this.dy, 0L);
                return;
            }
            return;
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
        // Sums the per-frame dy; this is the total that the offset and scroll-to-top code compares
        // against.
        this.recyclerView.totalScrollY = this.recyclerView.totalScrollY + dy;
        this.recyclerView.refreshScrollState();
    }
}
