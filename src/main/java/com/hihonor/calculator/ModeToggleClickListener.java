/*
 * Click handler that opens the complete menu anchored at the clicked view. When the activity
 * reports a database error, it goes through the show-menu-after-unlock path instead.
 */
package com.hihonor.calculator;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {

    final Calculator calculator;

    ModeToggleClickListener(Calculator calculator) {
        this.calculator = calculator;
    }

    public void onClick(View view) {
        if (!Calculator.accessIsDbError(this.calculator)) {
            Calculator.accessShowCompleteMenu(this.calculator, view);
        } else {
            Calculator.accessShowMenuAfterUnlock(this.calculator, view);
        }
    }
}
