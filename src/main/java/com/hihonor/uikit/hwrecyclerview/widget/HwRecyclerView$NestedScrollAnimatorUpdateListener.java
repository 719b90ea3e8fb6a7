/*
 * Turns an animator's absolute Integer values into per-frame deltas and passes them to the
 * nested-scrolling parent. First the delta goes to pre-scroll, then to scroll with the unconsumed
 * rest. State is kept between frames, so one instance serves one run.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;

class HwRecyclerView$NestedScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final  HwRecyclerView recyclerView;

    /**
     * Reused on every frame; index 1 holds the parent's vertical consumption.
     */
    int[] consumed = new int[2];

    /**
     * Starts at 0, so the first frame's delta equals the first animated value.
     */
    int lastValue = 0;

    HwRecyclerView$NestedScrollAnimatorUpdateListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = ((Integer) animator.getAnimatedValue()).intValue();

        // Values 0, 30, 45 give deltas 30 and 15; the sign is flipped when sent, so each delta
        // goes up as -dy.
        int dy = value - this.lastValue;

        this.lastValue = value;
        if (dy == 0) {
            return;
        }
        // Cleared before each dispatch so a parent that takes nothing leaves 0, not the last
        // frame's amount.
        this.consumed[1] = 0;
        this.recyclerView.dispatchNestedPreScroll(0, -dy, this.consumed, null);

        // The parent consumed consumed[1] of -dy. The remainder, -dy - consumed[1], is passed on as
        // unconsumed.
        this.recyclerView.dispatchNestedScroll(0, this.consumed[1], 0, -dy - this.consumed[1], null);
    }
}
