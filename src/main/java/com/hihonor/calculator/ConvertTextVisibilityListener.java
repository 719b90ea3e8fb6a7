/*
 * Only when the boolean result is true does it call ConvertTextManager.focusActiveViewOf with the
 * owning manager and true; a false result is ignored.
 */
package com.hihonor.calculator;

import convert.BooleanCallback;

class ConvertTextVisibilityListener implements BooleanCallback {
    final ConvertTextManager owner;
    ConvertTextVisibilityListener(final ConvertTextManager owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(boolean hasVisibility) {
        if (!hasVisibility) {
            return;
        }
        ConvertTextManager.focusActiveViewOf(owner, true);
    }
}
