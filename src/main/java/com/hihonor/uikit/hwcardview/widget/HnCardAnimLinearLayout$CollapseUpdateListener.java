/*
 * Drives each frame of a collapse by copying the animator's current height into the shared
 * LayoutParams object and handing it back to the owner, which asks for a new layout.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HnCardAnimLinearLayout$CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HnCardAnimLinearLayout owner;

    final ViewGroup.LayoutParams layoutParams;

    HnCardAnimLinearLayout$CollapseUpdateListener(HnCardAnimLinearLayout owner,
                           ViewGroup.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast holds because the animator is built with ValueAnimator.ofInt, so the animated
        // value is an Integer.
        layoutParams.height = (int) valueAnimator.getAnimatedValue();
        owner.setLayoutParams(layoutParams);
    }
}
