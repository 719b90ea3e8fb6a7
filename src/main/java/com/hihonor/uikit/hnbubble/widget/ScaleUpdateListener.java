/*
 * Copies each animated float to the layout's X and Y scale, so the bubble grows or shrinks
 * uniformly around its pivot.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;

/**
 * ScaleUpdateListener this is bubble's scale update listener.
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HnBubbleFrameLayout layout;

    ScaleUpdateListener(HnBubbleFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A value of 1 is natural size, and 0 collapses the view.
        float scale = (Float) animation.getAnimatedValue();
        layout.setScaleX(scale);
        layout.setScaleY(scale);
    }
}
