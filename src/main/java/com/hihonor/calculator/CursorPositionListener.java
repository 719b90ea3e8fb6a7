/*
 * Receives a selected index from the convert module's callback, logs it and hands it to the
 * activity as the new cursor position.
 */
package com.hihonor.calculator;

import convert.IndexCallback;

class CursorPositionListener implements IndexCallback {

    final Calculator calculator;

    CursorPositionListener(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onIndexSelected(int position) {
        AppLog.info("Calculator", "initCalculatorTextCursorPosListener::position:" + position);
        Calculator.accessSetCursorPos(this.calculator, position);
    }
}
