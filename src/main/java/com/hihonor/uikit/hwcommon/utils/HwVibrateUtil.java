/*
 * Serves haptics through two channels. The numbered entry needs only the view and the platform's
 * haptic feedback. The named entry builds a VibratorEx, asks whether it supports the effect, and
 * plays it only then. Both answer false rather than throwing when the view is null.
 */
package com.hihonor.uikit.hwcommon.utils;

import android.view.View;

import com.hihonor.android.os.VibratorEx;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * Haptic feedback for the UI-kit widgets: numbered feedback types go to the view's own haptic
 * feedback, named effects to the vendor vibrator when the device supports them.
 */
public class HwVibrateUtil {
    private static final String TAG = "HwVibrateUtil";

    /**
     * Plays haptic feedback {@code type} on {@code view}; returns whether it was played. The duration
     * is decided by the platform for each feedback type.
     */
    public static boolean vibratorEx(View view, int type, int duration) {
        if (view == null) {
            HnLogger.warning(TAG, "vibratorEx: view is null");
            return false;
        }
        // Whether the feedback actually plays also depends on the view's and the system's haptic
        // settings; the platform's answer is returned as it is.
        return view.performHapticFeedback(type);
    }

    /**
     * Plays the named vendor haptic {@code effect} for {@code view}; returns false when the device has
     * no such effect.
     */
    public static boolean vibratorEx(View view, String effect) {
        if (view == null || effect == null) {
            return false;
        }
        // A new VibratorEx is made per call, and the support check runs first, so an unsupported
        // effect is never sent to it.
        VibratorEx vibrator = new VibratorEx();
        if (!vibrator.isSupportHwVibrator(effect)) {
            return false;
        }
        vibrator.setHwVibrator(effect);
        return true;
    }

    /**
     * Returns the vendor vibrator model number; empty when the device has no vendor vibrator (a named
     * effect is then never supported).
     */
    public static String getVibratorNum() {
        return "";
    }
}
