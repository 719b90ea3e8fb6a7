/*
 * Handles only the success of a keyguard dismissal. Both branches go through the calculator's
 * static access helpers. The anchor view is stored at construction and used only when the menu is
 * shown, while after a database error the conversion data is loaded instead.
 */
package com.hihonor.calculator;

import android.app.KeyguardManager;
import android.view.View;

/**
 * Continues the mode menu once the lock screen was dismissed: after a database error the
 * conversion data is loaded again, otherwise the menu opens at its anchor.
 */
class MenuKeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {

    final Calculator calculator;

    private final View anchorView;

    MenuKeyguardDismissCallback(Calculator calculator, View anchorView) {
        this.calculator = calculator;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismissSucceeded() {
        if (Calculator.accessIsDbError(calculator)) {
            Calculator.accessInitConvertData(calculator);
        } else {
            Calculator.accessShowCompleteMenu(calculator, anchorView);
        }
    }
}
