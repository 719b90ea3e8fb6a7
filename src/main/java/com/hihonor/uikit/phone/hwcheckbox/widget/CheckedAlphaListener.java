/*
 * Copies each frame of the check fade, 0 up to 1, into the box's animatedAlpha; onDraw reads that
 * value for the circle and tick alpha.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.animation.ValueAnimator;

class CheckedAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final HwCheckBox box;
    CheckedAlphaListener(HwCheckBox box) {
        this.box = box;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        box.animatedAlpha = (float) animation.getAnimatedValue();
    }
}
