package com.hihonor.android.os;

/**
 * Stand-in for the vendor haptic-effect vibrator. A plain phone has no vendor effect table, so no
 * named effect is supported and playing one does nothing.
 */
public class VibratorEx {
    public VibratorEx() {
    }

    /**
     * Whether the named vendor haptic effect can be played: never on a plain phone.
     */
    public boolean isSupportHwVibrator(String effect) {
        return false;
    }

    /**
     * Plays the named vendor haptic effect; a plain phone has none.
     */
    public void setHwVibrator(String effect) {
    }
}
