/*
 * Posted again after every wheel or touchpad step, so it runs only after a pause. It then calls
 * notifyStopTracking on the bar.
 */
package com.hihonor.uikit.hwseekbar.widget;

/**
 * Ends a wheel or touchpad scroll of the seek bar once no step has come for a while: the listener is
 * told that tracking stopped and the tip goes away.
 */
class HwSeekBar$DelayedRunnable implements Runnable {
    final HwSeekBar seekBar;

    HwSeekBar$DelayedRunnable(HwSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.notifyStopTracking();
    }
}
