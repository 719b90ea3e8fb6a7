/*
 * Adapts a framework SeekBar.OnSeekBarChangeListener to HwSeekBar's listener type by forwarding
 * each callback with its arguments unchanged. The bar received in each call, not the stored
 * seekBar field, is the one passed on. It goes out as the framework SeekBar argument.
 */
package com.hihonor.uikit.hwseekbar.widget;

import android.widget.SeekBar;

/**
 * Passes HwSeekBar's callbacks on to a framework SeekBar listener.
 */
class HwSeekBar$ListenerWrapper implements HwSeekBar$OnSeekBarChangeListener {
    final HwSeekBar seekBar;

    private final SeekBar.OnSeekBarChangeListener listener;

    HwSeekBar$ListenerWrapper(HwSeekBar seekBar, SeekBar.OnSeekBarChangeListener listener) {
        this.seekBar = seekBar;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(HwSeekBar bar, int progress, boolean fromUser) {
        listener.onProgressChanged(bar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(HwSeekBar bar) {
        listener.onStartTrackingTouch(bar);
    }

    @Override
    public void onStopTrackingTouch(HwSeekBar bar) {
        listener.onStopTrackingTouch(bar);
    }
}
