/*
 * Shows the complete menu anchored on the given layout. It does nothing when
 * Util.isHonorFlipDevice() and Util.isOutScreenDisplay() are both true.
 */
package com.hihonor.calculator;

import android.widget.LinearLayout;

class DelayedLayoutRunnable implements Runnable {

    final Calculator calculator;

    final LinearLayout layout;

    DelayedLayoutRunnable(Calculator calculator, LinearLayout linearLayout) {
        this.calculator = calculator;
        this.layout = linearLayout;
    }

    @Override
    public void run() {
        // Non-flip devices, and flip devices not on the outer display, take the same path.
        if (!Util.isHonorFlipDevice()) {
            Calculator.accessShowCompleteMenu(this.calculator, this.layout);
        } else if (Util.isOutScreenDisplay()) {
            // Flip device showing on the outer screen: nothing to show.
        } else {
            Calculator.accessShowCompleteMenu(this.calculator, this.layout);
        }
    }
}
