/*
 * Replays a fling from the owner's scroller one animation frame at a time and hands the motion to
 * nested scrolling. start records direction and start time, then runs at once. Each run advances
 * the owner's scroller, and scrollStep sends the vertical delta through nested pre-scroll and
 * scroll dispatch. When the nested scroll is dispatched while the linked view sits in the state
 * matching the fling direction, the fling turns into an over-scroll on the owner, either right
 * away or one run later after a negative pending amount is reported. finish resets the owner's
 * shared fling fields.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

class FlingRunnable
        implements Runnable {
    private static final int STATE_IDLE = 0;
    private static final int STATE_FLINGING = 1;
    private static final int STATE_OVER_SCROLL = 2;
    private static final int STATE_SETTLING = 2;
    final HwRecyclerView owner;
    /**
     * Reused output array for dispatchNestedPreScroll; index 1 holds the vertical amount the
     * parent consumed.
     */
    private final int[] consumedScroll;
    private int state;
    private boolean finished;
    /**
     * Delta left after the linked view changed height this frame. A negative value is reported by
     * the next run before over-scroll starts.
     */
    private int pendingOverScroll;
    /**
     * Sign of the fling. Negative pairs with linked state 0, and positive with state 2, when
     * deciding to switch to over-scroll.
     */
    private int direction;
    private long startTime;

    FlingRunnable(HwRecyclerView recyclerView) {
        this.owner = recyclerView;
        this.consumedScroll = new int[2];
        this.state = 0;
        this.finished = true;
        this.startTime = 0L;
    }

    private void scrollStep() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        // Elapsed time is recorded once, on the first frame where the clock has moved, and is
        // later passed to animateOverScroll.
        if ((this.owner.flingElapsedTime == 0L) && (now != this.startTime)) {
            this.owner.flingElapsedTime = now - this.startTime;
        }
        int currY = this.owner.scroller.getCurrY();
        int deltaY = currY - this.owner.lastFlingY;
        this.owner.lastFlingY = currY;
        if ((deltaY == 0) && (this.owner.lastFlingY == 0)) {
            this.owner.postOnAnimation(this);
            return;
        }
        // Linked view height before dispatch. It is compared afterwards to see how much the linked
        // view changed during this frame.
        int linkedViewHeight = this.owner.linkedViewCallback.linkedViewHeight();
        this.owner.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        // Whatever the nested parent consumed is removed; if nothing remains, this frame ends
        // without nested scroll dispatch.
        if (this.owner.dispatchNestedPreScroll(0, deltaY, this.consumedScroll, null, ViewCompat.TYPE_TOUCH)) {
            deltaY -= this.consumedScroll[1];
        }
        if (deltaY == 0) {
            return;
        }
        if (this.owner.dispatchNestedScroll(0, 0, 0, deltaY, null, ViewCompat.TYPE_TOUCH)) {
            int velocity = (int) this.owner.scroller.getCurrVelocity();
            int linkedViewState = this.owner.linkedViewCallback.linkedViewState();
            if ((velocity > 0)
                    && (((linkedViewState == 0) && (this.direction < 0)) || ((linkedViewState == 2) && (this.direction > 0)))) {
                // Delta plus the linked view's height change, e.g. a delta of -40 while the height
                // grew by 10 gives -30, which is negative and goes to the pending branch.
                this.pendingOverScroll = (deltaY + (this.owner.linkedViewCallback.linkedViewHeight() - linkedViewHeight));
                if (this.pendingOverScroll < 0) {
                    this.state = 2;
                    // The direct run call takes the pending branch at once: it reports the
                    // absolute amount, starts over-scroll and finishes.
                    run();
                    return;
                }
                this.owner.animateOverScroll(this.owner.scroller, 0, this.direction, this.owner.flingElapsedTime);
                finish();
            }
        }
    }

    public void run() {
        if (this.finished) {
            return;
        }
        if (this.owner.linkedViewCallback == null) {
            finish();
            return;
        }
        // The pending case is handled before the scroller is advanced, so the fling is not stepped
        // again.
        if ((this.pendingOverScroll < 0) && (this.state == 2)) {
            this.owner.onOverScrollRunning(Math.abs(this.pendingOverScroll));
            this.owner.animateOverScroll(this.owner.scroller, 0, this.direction, this.owner.flingElapsedTime);
            finish();
            this.pendingOverScroll = 0;
            return;
        }
        // computeScrollOffset returns false once the scroller is done, which ends the fling.
        if (this.owner.scroller.computeScrollOffset()) {
            scrollStep();
            if (this.owner.scroller.isFinished()) {
                finish();
            } else {
                this.owner.postOnAnimation(this);
            }
        } else {
            finish();
        }
    }

    final boolean isFinished() {
        return this.finished;
    }

    void start(OverScroller scroller, int direction) {
        this.direction = direction;

        this.state = 1;

        // Cleared before run, otherwise run would return at once.
        this.finished = false;

        this.startTime = AnimationUtils.currentAnimationTimeMillis();

        run();
    }

    /**
     * Clearing lastFlingY makes the next fling's first delta measure from zero.
     */
    final void finish() {
        this.owner.stopNestedScroll();
        this.owner.nestedFlinging = false;
        this.state = 0;
        this.owner.lastFlingY = 0;
        this.finished = true;
    }
}
