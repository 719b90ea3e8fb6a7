/*
 * Receives an index from the IndexCallback source, logs it at debug level, and passes it unchanged
 * to ConvertTextManager.setCursorPositionOf for the owning manager.
 */
package com.hihonor.calculator;

import convert.IndexCallback;

class ConvertTextCursorListener implements IndexCallback {
    final ConvertTextManager owner;
    ConvertTextCursorListener(final ConvertTextManager owner) {
        this.owner = owner;
    }
    @Override
    public void onIndexSelected(int position) {
        AppLog.debug("ConvertTextViewManager", "initConvertTextCursorPosLister::position:" + position);
        ConvertTextManager.setCursorPositionOf(owner, position);
    }
}
