/*
 * Scales the bubble layout evenly on both axes to the current value of a float animation on every
 * frame.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;

/**
 * ScaleAnimationUpdater control bubble's animation.
 */
class ScaleAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final HnBubbleFrameLayout layout;

    ScaleAnimationUpdater(HnBubbleFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Unboxes the Float; a null value would throw NullPointerException and a non-Float one
        // ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        layout.setScaleX(value);
        layout.setScaleY(value);
    }
}
