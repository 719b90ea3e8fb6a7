/*
 * Copies each value of a circle's appear animation (0 to 1) into appearAlpha, then invalidates the
 * owning view so drawAppear repaints the fill with that alpha.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.animation.ValueAnimator;

/**
 * class CircleAlphaListener.
 *
 */
class CircleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private final PinCircle circle;

    CircleAlphaListener(PinCircle pinCircle) {
        this.circle = pinCircle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        circle.appearAlpha = (Float) valueAnimator.getAnimatedValue();
        circle.owner.invalidate();
    }
}
