/*
 * Ends an expand by removing its listeners and fixing the owner's height at endHeight, so the
 * final size does not depend on the last interpolated frame.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class HnCardAnimLinearLayout$ExpandEndListener extends AnimatorListenerAdapter {

    final HnCardAnimLinearLayout owner;

    final ViewGroup.LayoutParams layoutParams;

    /**
     * This is the measured height captured when the expand began, fixed at construction, whereas
     * the collapse end listener reads the owner's field when the animation ends.
     */
    final int endHeight;

    HnCardAnimLinearLayout$ExpandEndListener(HnCardAnimLinearLayout owner,
                      ViewGroup.LayoutParams layoutParams, int endHeight) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.endHeight = endHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
        layoutParams.height = endHeight;
        owner.setLayoutParams(layoutParams);
    }
}
