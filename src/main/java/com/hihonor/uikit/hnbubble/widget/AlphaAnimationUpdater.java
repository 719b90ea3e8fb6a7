/*
 * Pushes each frame of a float animation into the bubble layout's alpha and asks for a redraw, so
 * the fade appears while the animation runs.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;

/**
 * AlphaAnimationUpdater control alpha animation update operator.
 */
class AlphaAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final HnBubbleFrameLayout layout;

    AlphaAnimationUpdater(HnBubbleFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type throws ClassCastException here.
        float ratio = (float) animation.getAnimatedValue();
        layout.setBubbleAlpha(ratio);
        layout.postInvalidate();
    }
}
