/*
 * Copies each value of a circle's remove fade (1 down to 0) into removeAlpha, then invalidates the
 * owner so drawRemove repaints the fill with that alpha.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.animation.ValueAnimator;

/**
 * class RemoveAlphaListener.
 *
 */
class RemoveAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private final PinCircle circle;

    RemoveAlphaListener(PinCircle pinCircle) {
        this.circle = pinCircle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        circle.removeAlpha = (Float) valueAnimator.getAnimatedValue();
        circle.owner.invalidate();
    }
}
