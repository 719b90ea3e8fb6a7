/*
 * Error-animation update listener. It stores progress in the circle, passes the error to the
 * previous circle once progress reaches 50 unless that circle is already shaking, and invalidates
 * the owner.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.animation.ValueAnimator;

/**
 * class ProgressListener.
 *
 */
class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
    private final PinCircle circle;

    ProgressListener(PinCircle pinCircle) {
        this.circle = pinCircle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        circle.progress = (Integer) valueAnimator.getAnimatedValue();
        // With three circles, circle 2 marks circle 1 at progress 50, and circle 1 marks circle 0
        // about 50 ms after it starts.
        if ((circle.progress >= PinCircle.HALF_PROGRESS) && (circle.previous != null)) {
            if (!circle.previous.isErrorAnimating()) {
                circle.previous.markError();
            }
        }
        circle.owner.invalidate();
    }
}
