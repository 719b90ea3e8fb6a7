package com.hihonor.uikit.hwseekbar.widget;

/**
 * 进度变化监听: told of every progress change of an HwSeekBar and of the start and end of a drag.
 */
public interface HwSeekBar$OnSeekBarChangeListener {
    /**
     * The progress changed.
     *
     * @param seekBar the seek bar
     * @param progress the new progress
     * @param fromUser true when a touch, wheel or accessibility action moved it
     */
    void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser);

    /**
     * The user started to move the thumb.
     *
     * @param seekBar the seek bar
     */
    void onStartTrackingTouch(HwSeekBar seekBar);

    /**
     * The user stopped moving the thumb.
     *
     * @param seekBar the seek bar
     */
    void onStopTrackingTouch(HwSeekBar seekBar);
}
