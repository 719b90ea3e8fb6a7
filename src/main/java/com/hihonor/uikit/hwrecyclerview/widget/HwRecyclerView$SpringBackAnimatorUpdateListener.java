/*
 * Passes each spring-back frame's Float value to onOverScrollRunning, then invalidates the view so
 * the over-scroll offset is drawn.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * mSpringBackAnimator setUpdateListener
 */
class HwRecyclerView$SpringBackAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final  HwRecyclerView recyclerView;

    HwRecyclerView$SpringBackAnimatorUpdateListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            HnLogger.error("HwRecyclerView", "mSpringBackAnimator: onAnimationUpdate: animation is null");
            return;
        }
        this.recyclerView.onOverScrollRunning(((Float) animation.getAnimatedValue()).floatValue());
        this.recyclerView.invalidate();
    }
}
