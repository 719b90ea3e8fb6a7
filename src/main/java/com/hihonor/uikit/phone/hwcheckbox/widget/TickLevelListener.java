/*
 * Maps each tick step, 0 to 100, to a ClipDrawable level by multiplying it by 100. Step 37 gives
 * level 3700, and step 100 gives the full 10000.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.animation.ValueAnimator;

class TickLevelListener implements ValueAnimator.AnimatorUpdateListener {
    private static final int TICK_SCALE = 100;

    final HwCheckBox box;
    TickLevelListener(HwCheckBox box) {
        this.box = box;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int tickStep = (int) animation.getAnimatedValue();
        box.tickLevel = tickStep * TICK_SCALE;
    }
}
