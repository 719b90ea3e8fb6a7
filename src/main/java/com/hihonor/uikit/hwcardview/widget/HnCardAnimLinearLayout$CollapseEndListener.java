/*
 * Finishes a collapse: when the animator ends, it drops all its listeners and pins the owner's
 * height to the owner's collapseEndHeight, which it reads at end time rather than when the
 * animation started.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class HnCardAnimLinearLayout$CollapseEndListener extends AnimatorListenerAdapter {
    final HnCardAnimLinearLayout owner;

    final ViewGroup.LayoutParams layoutParams;

    HnCardAnimLinearLayout$CollapseEndListener(HnCardAnimLinearLayout owner,
                        ViewGroup.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
        // This also runs when the collapse is cancelled, because cancelling a ValueAnimator still
        // calls onAnimationEnd.
        layoutParams.height = owner.collapseEndHeight;
        owner.setLayoutParams(layoutParams);
    }

}
