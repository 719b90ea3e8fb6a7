/*
 * Asks for one more draw after the last animation frame, so the bar is drawn with whatever heights
 * the update handler left in its fields.
 */
package com.hihonor.uikit.hwseekbar.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Redraws the seek bar in its final pressed or released size when the press animation ends.
 */
class HwSeekBar$AnimatorEndListener extends AnimatorListenerAdapter {
    final HwSeekBar seekBar;

    HwSeekBar$AnimatorEndListener(HwSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        seekBar.invalidate();
    }
}
