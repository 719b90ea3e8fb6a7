/*
 * Plays the named long-press effect through VibratorEx, but only when the device supports it and
 * the system haptic feedback setting is on.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.hihonor.android.os.VibratorEx;

public class HapticFeedbackHelper {
    private static final String TAG = "t2";
    private VibratorEx vibrator = new VibratorEx();
    private Context context;
    private boolean hwVibratorSupported;

    public HapticFeedbackHelper(Context context) {
        this.context = context;
        // Support is checked once and cached, so later vibration calls do not query it again.
        hwVibratorSupported = vibrator.isSupportHwVibrator("haptic.common.delete_long_press");
        AppLog.debug(TAG, "using hw vibrator " + hwVibratorSupported);
    }

    private boolean isHapticFeedbackEnabled() {
        boolean enabled = false;
        try {
            // A missing setting is caught and counts as disabled; any nonzero stored value counts
            // as enabled.
            enabled = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED) != 0;
        } catch (Settings.SettingNotFoundException e) {
            AppLog.error(TAG, "isHapticFeedbackEnable exception: " + e);
        }
        return enabled;
    }

    public void performLongPressVibration(View view) {
        if (!hwVibratorSupported || !isHapticFeedbackEnabled()) {
            return;
        }
        // The view's own haptic flag is switched off before the effect plays, and it stays off for
        // that view.
        view.setHapticFeedbackEnabled(false);
        vibrator.setHwVibrator("haptic.common.delete_long_press");
    }
}
