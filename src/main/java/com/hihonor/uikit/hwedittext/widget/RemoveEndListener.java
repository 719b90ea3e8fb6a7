/*
 * Ends a circle's remove fade. A circle still in the remove state returns to the outline, and the
 * animator is cleared.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * class RemoveEndListener.
 *
 */
class RemoveEndListener extends AnimatorListenerAdapter {
    private final PinCircle circle;

    RemoveEndListener(PinCircle pinCircle) {
        this.circle = pinCircle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (circle.drawType == DrawType.DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE) {
            circle.drawType = DrawType.DRAW_TYPE_STROKE_CIRCLE;
        }
        // drawRemove starts a new fade only while this field is null.
        circle.removeAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
