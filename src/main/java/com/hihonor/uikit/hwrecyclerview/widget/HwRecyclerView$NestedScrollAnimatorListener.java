/*
 * Wraps an animation in a vertical nested scroll. It starts the nested scroll with touch type when
 * the animation starts and stops it when the animation ends, so the update listener's nested
 * dispatches during the run have a parent to go to.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.view.ViewCompat;

class HwRecyclerView$NestedScrollAnimatorListener extends AnimatorListenerAdapter {
    final  HwRecyclerView recyclerView;

    HwRecyclerView$NestedScrollAnimatorListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.recyclerView.stopNestedScroll();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        this.recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
    }
}
