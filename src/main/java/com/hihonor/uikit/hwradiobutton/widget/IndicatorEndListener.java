/*
 * When the indicator animation ends, including by cancel, the target button's bounds are copied
 * into the group's indicator fields so the next slide starts there. A zero-width button leaves
 * them unchanged, and no redraw is requested.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

class IndicatorEndListener extends AnimatorListenerAdapter {
    final HnRadioGroup group;

    final TextView view;

    IndicatorEndListener(HnRadioGroup group, TextView view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.view != null && this.view.getWidth() > 0) {
            this.group.indicatorLeft = this.view.getLeft();
            this.group.indicatorRight = this.view.getRight();
        }
    }
}
