/*
 * Sets the newly checked button's text to the color animator's final color when that animator
 * ends, including when it is canceled, so no in-between shade remains.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

class CurrentTextColorEndListener extends AnimatorListenerAdapter {
    final HnRadioGroup group;

    final int color;

    final TextView view;

    CurrentTextColorEndListener(HnRadioGroup group, TextView view, int color) {
        this.group = group;
        this.view = view;
        this.color = color;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setTextColor(this.color);
    }
}
