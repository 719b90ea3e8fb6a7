/*
 * Ends a circle's appear animation. A circle still in the appear state becomes solid, and the
 * animator reference is cleared.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * class AppearEndListener.
 *
 */
class AppearEndListener extends AnimatorListenerAdapter {
    private final PinCircle circle;

    AppearEndListener(PinCircle pinCircle) {
        this.circle = pinCircle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (circle.drawType == DrawType.DRAW_TYPE_APPEAR_CIRCLE) {
            circle.drawType = DrawType.DRAW_TYPE_SOLID_CIRCLE;
        }
        // PinCircle.drawAppear starts a new animator only while this field is null.
        circle.appearAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
