/*
 * Extends the calculator so it can be shown over the lock screen. onCreate adds the
 * show-when-locked window flag, registers a receiver for screen on/off broadcasts, then reads the
 * power and keyguard state and, if the screen is off or locked, asks the window to show when
 * locked and turn the screen on. The wake lock field is shared by acquireWakeLock, releaseWakeLock
 * and the static helper, and onDestroy unregisters the receiver. Menu selections for deleting or
 * editing history are passed on to the history bottom sheet manager.
 */
package com.hihonor.calculator;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MenuItem;
import android.view.WindowManager;

public class CalculatorSecurity extends Calculator {
    private static final String TAG = "CalculatorSecurity";
    /**
     * Null until onCreate registers a receiver; onDestroy unregisters it and resets it to null.
     */
    private BroadcastReceiver screenReceiver = null;
    /**
     * Set by acquireWakeLock, and reset to null only when releaseWakeLock finds the lock held.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * One filter covers both SCREEN_OFF and SCREEN_ON, and the receiver is given this activity.
     */
    private void registerScreenReceiver() {
        this.screenReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        registerReceiver(this.screenReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    // Shows the activity over the lock screen and wakes the screen if it is off.
    private void acquireScreenOn() {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
            PowerManager powerManager = (PowerManager) getSystemService("power");
            boolean interactive = powerManager.isInteractive();
            boolean keyguardLocked = keyguardManager.isKeyguardLocked();
            AppLog.info(TAG, "isInteractive=" + interactive + ",isKeyguardLocked=" + keyguardLocked);
            // The window settings change only when the screen is off or the keyguard is locked; an
            // awake, unlocked device keeps the defaults.
            if (!interactive || keyguardLocked) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
                // The wake lock is taken only when the screen is not interactive, not merely
                // because the keyguard is locked.
                if (!interactive) {
                    acquireWakeLock(powerManager);
                    releaseWakeLock();
                }
            }
        } catch (Exception e) {
            AppLog.error(TAG, "Failed to acquireScreenOn: " + e.getMessage());
            releaseWakeLock();
        } finally {
            releaseWakeLock();
        }
    }

    private void acquireWakeLock(PowerManager powerManager) {
        // Replacing the lock happens under this object's monitor, and a lock that is still held is
        // released first so the overwritten reference does not leave it held.
        synchronized (this) {
            if (this.wakeLock != null && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
            this.wakeLock = powerManager.newWakeLock(268435466, TAG);
            this.wakeLock.acquire(0L);
        }
    }

    private void releaseWakeLock() {
        // The isHeld check means release runs only on a held lock; an unheld lock stays in the
        // field.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppLog.info(TAG, "onCreate");
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        registerScreenReceiver();
        acquireScreenOn();
    }

    @Override
    protected void onDestroy() {
        AppLog.info(TAG, "onDestroy");
        super.onDestroy();
        // Because the field is reset after unregistering, a second pass through this code finds
        // null and does not unregister again.
        BroadcastReceiver broadcastReceiver = this.screenReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            this.screenReceiver = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A null item or a missing history manager returns false without handling anything.
        if (menuItem == null || this.mHistoryBottomSheetManager == null) {
            return false;
        }
        int itemId = menuItem.getItemId();
        if (itemId == R.id.delete_history) {
            this.mHistoryBottomSheetManager.onDeleteMenuClicked();
            AppLog.debug(TAG, "the delete menu item clicked");
        } else if (itemId == R.id.edit_history) {
            this.mHistoryBottomSheetManager.onEditHistoryItemClicked();
            AppLog.debug(TAG, "the edit menu item clicked");
        }
        // Android treats false as not consumed, so normal menu processing continues even after a
        // history action.
        return false;
    }

    // Lets the screen state receiver release the wake lock.
    static void releaseWakeLockFor(CalculatorSecurity security) {
        security.releaseWakeLock();
    }
}
