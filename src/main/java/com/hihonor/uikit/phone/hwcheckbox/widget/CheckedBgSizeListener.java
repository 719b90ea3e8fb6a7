/*
 * Scales the circle background's intrinsic size by the check animator's ratio, 0.8 up to 1.0, and
 * stores the result on the box. A 40 px drawable gives 32 on the first frame. Each frame then
 * posts a redraw.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

class CheckedBgSizeListener implements ValueAnimator.AnimatorUpdateListener {
    final HwCheckBox box;
    final Drawable drawable;
    CheckedBgSizeListener(HwCheckBox box, final Drawable drawable) {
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
