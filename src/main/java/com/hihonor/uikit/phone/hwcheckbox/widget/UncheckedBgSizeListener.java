/*
 * Shrinks the stored circle background size from the drawable's intrinsic size to 0.8 of it as the
 * uncheck animator runs, e.g. 40 px down to 32. Each frame then posts a redraw so that onDraw
 * re-centres the circle.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

class UncheckedBgSizeListener implements ValueAnimator.AnimatorUpdateListener {
    final HwCheckBox box;
    final Drawable drawable;

    UncheckedBgSizeListener(HwCheckBox box, Drawable drawable) {
        this.box = box;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (float) animation.getAnimatedValue();
        box.circleBgHeight = (int) (drawable.getIntrinsicHeight() * ratio);
        box.circleBgWidth = (int) (drawable.getIntrinsicWidth() * ratio);
        box.postInvalidate();
    }
}
