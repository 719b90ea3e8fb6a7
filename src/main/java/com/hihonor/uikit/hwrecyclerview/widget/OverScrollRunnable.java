/*
 * Animates an over-scroll with a spring, one frame per animation tick. start builds a spring from
 * fixed constants, the current and maximum distance and the velocity. It offsets the spring's
 * start by the fling's elapsed time, notifies the owner and runs the first frame. Each run
 * advances the spring, applies its position through overScroll and invalidates. It then either
 * reports progress and reposts, or reports the end.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class OverScrollRunnable
        implements Runnable {
    final HwRecyclerView owner;
    private OverScrollSpring spring;
    private boolean finished;
    private int direction;

    OverScrollRunnable(HwRecyclerView recyclerView) {
        this.owner = recyclerView;
        this.finished = true;
    }

    public void run() {
        if ((this.finished) || (this.spring == null)) {
            return;
        }
        // The position is applied even on the frame that finishes the spring, so the last value is
        // drawn before onOverScrollEnd.
        this.finished = this.spring.advanceFrame();

        float yTempDistance = this.spring.getCurrentPosition();

        this.owner.overScroll(this.direction, yTempDistance);

        this.owner.invalidate();
        if (!this.finished) {
            this.owner.onOverScrollRunning(yTempDistance);
            this.owner.postOnAnimation(this);
        } else {
            this.owner.onOverScrollEnd();
        }
    }

    final boolean isFinished() {
        return this.finished;
    }

    protected void start(int direction, float velocity, int curDistance, int maxDistance, long elapsedTime) {
        RecyclerView.LayoutManager layoutManager = this.owner.getLayoutManager();
        boolean autoScrollState = false;
        // Only this layout manager type can report an auto-scroll state; any other leaves it
        // false.
        if ((layoutManager instanceof HwLinearLayoutManager)) {
            autoScrollState = ((HwLinearLayoutManager) layoutManager).getAutoScrollState();
        }
        HnLogger.info("HwRecyclerView", "isAutoScrollState:" + autoScrollState);
        // A zero velocity, or a layout manager in auto-scroll state, skips the animation. The
        // auto-scroll state is reset here, so it suppresses one over-scroll only.
        if ((velocity == 0.0F) || (autoScrollState)) {
            this.finished = true;
            if (autoScrollState) {
                ((HwLinearLayoutManager) layoutManager).resetAutoScrollState();
            }
            return;
        }
        this.spring = new OverScrollSpring(228.0F, 30.0F, curDistance, maxDistance, velocity);

        this.spring.shiftStartTime(elapsedTime);
        this.finished = false;
        this.direction = direction;
        this.owner.onOverScrollStart();
        run();
    }

    /**
     * Stops future frames only: an already posted run returns at once, without calling
     * onOverScrollEnd.
     */
    final void finish() {
        this.finished = true;
    }
}
