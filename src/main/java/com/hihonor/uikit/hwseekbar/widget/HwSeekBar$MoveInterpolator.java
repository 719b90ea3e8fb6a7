package com.hihonor.uikit.hwseekbar.widget;

/**
 * 触摸移动插值器: reshapes the vertical moves of a touch on the seek bar.
 */
public interface HwSeekBar$MoveInterpolator {
    /**
     * @param dy the raw vertical move since the last event
     * @param y the adjusted vertical position so far
     * @return the move to apply to the adjusted position
     */
    float getInterpolation(float dy, float y);
}
