/*
 * Handles only the success of a keyguard dismissal. Each time it creates a new history manager for
 * the stored activity, replaces whatever the calculator's mHistoryBottomSheetManager field held,
 * and shows the sheet at once.
 */
package com.hihonor.calculator;

import android.app.KeyguardManager;

import com.hihonor.calculator.calculatorhistory.HistoryBottomSheetManager;

/**
 * Opens the history sheet once the lock screen was dismissed.
 */
class HistoryKeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {

    final Calculator calculator;

    private final Calculator activity;

    HistoryKeyguardDismissCallback(Calculator calculator, Calculator activity) {
        this.calculator = calculator;
        this.activity = activity;
    }

    @Override
    public void onDismissSucceeded() {
        calculator.mHistoryBottomSheetManager = new HistoryBottomSheetManager(activity);
        calculator.mHistoryBottomSheetManager.showBottomSheet();
    }
}
