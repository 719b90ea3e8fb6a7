/*
 * Handles accessibility scroll-forward, scroll-backward and set-progress actions on an enabled
 * bar. It computes a target progress, clamps it to the bar's min and max, and passes it to
 * HwSeekBar through access$2400 with the flag true. Other actions, and every action while the bar
 * is disabled, fall back to the default handling.
 */
package com.hihonor.uikit.hwseekbar.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Carries out the accessibility scroll and set-progress actions on the seek bar through its own
 * progress path, so they snap to the ticks and reach the HwSeekBar listener as user changes.
 */
class HwSeekBar$AccessibilityDelegate extends View.AccessibilityDelegate {
    final HwSeekBar seekBar;

    HwSeekBar$AccessibilityDelegate(HwSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (!seekBar.isEnabled()) {
            return super.performAccessibilityAction(host, action, args);
        }
        // Scroll actions step by stepSize rounded to at least 1 when tipEnabled is set, otherwise
        // by the key increment. For example, a stepSize of 2.5 rounds to 3.
        int increment = seekBar.tipEnabled
                ? Math.max(1, Math.round(seekBar.stepSize)) : seekBar.getKeyProgressIncrement();
        int progress;
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            progress = seekBar.getProgress() + increment;
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            progress = seekBar.getProgress() - increment;
        } else if (action == android.R.id.accessibilityActionSetProgress && args != null
                && args.containsKey(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE)) {
            // The float argument is truncated toward zero, so 42.9 becomes 42.
            progress = (int) args.getFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE);
        } else {
            return super.performAccessibilityAction(host, action, args);
        }
        // Clamping keeps steps at either end inside the range. For example, progress 98 plus a
        // step of 5 with max 100 becomes 100.
        HwSeekBar.access$2400(seekBar, Math.max(seekBar.getMin(), Math.min(seekBar.getMax(), progress)), true);
        return true;
    }
}
