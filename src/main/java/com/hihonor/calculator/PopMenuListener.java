/*
 * Adapts the pop-up menu's selection callback to the calculator: each selected event type is
 * forwarded unchanged to the calculator this listener was built with.
 */
package com.hihonor.calculator;

import com.hihonor.calculator.poplistwindow.PopMenuEventType;

import popmenu.PopMenu;

/**
 * Passes the item chosen in the mode menu to the calculator.
 */
class PopMenuListener implements PopMenu.OnMenuItemSelectedListener {

    final Calculator calculator;

    PopMenuListener(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onMenuItemSelected(PopMenuEventType eventType) {
        Calculator.accessHandlePopMenuSelected(calculator, eventType);
    }
}
