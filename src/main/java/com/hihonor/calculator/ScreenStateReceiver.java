/*
 * Reacts to screen broadcasts for a lock-screen calculator: any intent it receives releases the
 * calculator's wake lock, and only the screen-off action also finishes the calculator.
 */
package com.hihonor.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on/off receiver of the lock-screen calculator. Either change releases the wake lock;
 * when the screen goes off the calculator over the lock screen is closed.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenStateReceiver";

    final CalculatorSecurity security;

    ScreenStateReceiver(CalculatorSecurity security) {
        this.security = security;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent does nothing, not even the wake lock release.
        if (intent == null) {
            return;
        }
        AppLog.info(TAG, "onReceive " + intent.getAction());
        CalculatorSecurity.releaseWakeLockFor(security);
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            security.finish();
        }
    }
}
