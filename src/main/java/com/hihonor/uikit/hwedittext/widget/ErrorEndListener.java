/*
 * Ends a circle's error animation. An error-state circle returns to the outline, and its error
 * flag and animator are cleared. When the circle has no previous circle, it resets the other
 * circles and clears the input.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * class ErrorEndListener.
 *
 */
class ErrorEndListener extends AnimatorListenerAdapter {
    private final PinCircle circle;

    ErrorEndListener(PinCircle pinCircle) {
        this.circle = pinCircle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (circle.drawType == DrawType.DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE) {
            circle.drawType = DrawType.DRAW_TYPE_STROKE_CIRCLE;
        }
        circle.errorAnimating = false;
        circle.errorAnimator = null;
        // ProgressListener passes the error toward earlier circles, so the first circle is the
        // last one the cascade reaches, and its end resets the row.
        if (circle.previous == null) {
            circle.resetAll();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
