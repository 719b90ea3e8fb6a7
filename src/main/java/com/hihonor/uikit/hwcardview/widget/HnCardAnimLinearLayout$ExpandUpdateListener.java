/*
 * Applies each expand frame: it writes the animator's current int height into the owner's
 * LayoutParams and sets them again so the new height takes effect in the next layout pass.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HnCardAnimLinearLayout$ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HnCardAnimLinearLayout owner;

    final ViewGroup.LayoutParams layoutParams;

    HnCardAnimLinearLayout$ExpandUpdateListener(HnCardAnimLinearLayout owner,
                         ViewGroup.LayoutParams layoutParams) {

        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator comes from ValueAnimator.ofInt, so getAnimatedValue returns an Integer that
        // unboxes here.
        layoutParams.height = (int) valueAnimator.getAnimatedValue();
        owner.setLayoutParams(layoutParams);
    }
}
