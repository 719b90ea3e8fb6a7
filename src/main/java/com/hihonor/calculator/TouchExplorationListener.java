/*
 * Passes each change in touch-exploration state straight to the Calculator's announcement-off
 * setting, so turning touch exploration on calls it with true.
 */
package com.hihonor.calculator;

import android.view.accessibility.AccessibilityManager;

class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    final Calculator calculator;

    TouchExplorationListener(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        AppLog.debug("Calculator", "onTouchExplorationStateChanged enabled:" + enabled);
        Calculator.accessSetAnnouncementOff(calculator, enabled);
    }
}
