/*
 * Forwards the over-scroll animation's start and end to the recycler view's onOverScrollStart and
 * onOverScrollEnd hooks.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HwRecyclerView$OverScrollAnimatorListener extends AnimatorListenerAdapter {
    final  HwRecyclerView recyclerView;

    HwRecyclerView$OverScrollAnimatorListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.recyclerView.onOverScrollEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.recyclerView.onOverScrollStart();
    }
}
