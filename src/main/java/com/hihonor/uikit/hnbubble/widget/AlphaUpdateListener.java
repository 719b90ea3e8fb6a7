/*
 * Applies each animated float to the bubble layout's alpha, then schedules a redraw so the change
 * is painted on the next frame.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;

/**
 * AlphaUpdateListener define animation listener for bubble layout which have alpha animation.
 *
 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HnBubbleFrameLayout layout;

    AlphaUpdateListener(HnBubbleFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Works only with a Float-valued animator, such as one built with ValueAnimator.ofFloat.
        float ratio = (float) animation.getAnimatedValue();
        layout.setBubbleAlpha(ratio);
        layout.postInvalidate();
    }
}
