/*
 * Writes the uncheck fade, 1 down to 0, into animatedAlpha, a field it shares with the check fade
 * listener.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.animation.ValueAnimator;

class UncheckedAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final HwCheckBox box;
    UncheckedAlphaListener(HwCheckBox box) {
        this.box = box;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        box.animatedAlpha = (float) animation.getAnimatedValue();
    }
}
