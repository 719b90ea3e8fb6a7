/*
 * Drives the error styling around the shake played when input exceeds the maximum length. At the
 * start, the error view takes the error color and, if isShaking is set, the edit text takes the
 * error background. At the end, the text appearance and normal background are restored and the
 * flag is cleared.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.view.animation.Animation;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.hihonor.uikit.hwedittext.R;

/**
 * ShakeAnimationListener.
 */
class ShakeAnimationListener implements Animation.AnimationListener {
    final HwCounterTextLayout layout;

    boolean isShaking;

    ShakeAnimationListener(HwCounterTextLayout hwCounterTextLayout) {
        layout = hwCounterTextLayout;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.errorView.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.hwedittext_color_error));
        layout.setBackground(isShaking);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TextViewCompat.setTextAppearance(layout.errorView, layout.appearanceRes);
        layout.setBackground(false);
        isShaking = false;
    }
}
