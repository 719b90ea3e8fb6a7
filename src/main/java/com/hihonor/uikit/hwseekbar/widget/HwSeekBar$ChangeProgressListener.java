/*
 * Turns each wheel or touchpad scroll step into a progress change. access$2200 reduces the two
 * axes to a signed step count, which is scaled by the increment and applied through access$2300.
 * The pending delayedRunnable doubles as the marker that a scroll is in progress.
 * notifyStartTracking therefore runs only for a step that finds none pending, and each step pushes
 * the end back.
 */
package com.hihonor.uikit.hwseekbar.widget;

import android.os.Handler;
import android.view.MotionEvent;

import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector$OnChangeProgressListener;

/**
 * Moves the seek bar by mouse-wheel and touchpad scroll steps. The first step of a scroll starts
 * tracking (listener and tip); tracking ends HIDE_DELAY_MS after the last step.
 */
class HwSeekBar$ChangeProgressListener implements HwGenericEventDetector$OnChangeProgressListener {
    /**
     * Quiet time after the last step before tracking is reported as stopped.
     */
    private static final int HIDE_DELAY_MS = 500;

    final HwSeekBar seekBar;

    HwSeekBar$ChangeProgressListener(HwSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * A horizontal step counts first (reversed in RTL); without one the vertical step is used, up
     * meaning more. Each step moves one tick, or one key increment when the bar has no ticks.
     */
    @Override
    public boolean onChangeProgress(int horizontal, int vertical, MotionEvent event) {
        int steps = HwSeekBar.access$2200(seekBar, horizontal, vertical);
        // Zero steps or a disabled bar return false, leaving the event unconsumed.
        if (steps == 0 || !seekBar.isEnabled()) {
            return false;
        }
        Handler handler = seekBar.getHandler();
        // Must be checked before removeDelayedRunnable. A null handler means the view is not
        // attached, so every step then counts as a start.
        boolean isScrolling = handler != null && handler.hasCallbacks(seekBar.delayedRunnable);
        seekBar.removeDelayedRunnable();
        if (!isScrolling) {
            seekBar.notifyStartTracking();
        }
        int increment = seekBar.tipEnabled
                ? Math.max(1, Math.round(seekBar.stepSize)) : seekBar.getKeyProgressIncrement();
        HwSeekBar.access$2300(seekBar, seekBar.getProgress() + steps * increment);
        seekBar.postDelayed(seekBar.delayedRunnable, HIDE_DELAY_MS);
        return true;
    }
}
