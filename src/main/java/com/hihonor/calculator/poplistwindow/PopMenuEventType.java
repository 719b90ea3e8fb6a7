/*
 * The four choices of the mode menu: basic, scientific, conversion and settings.
 */
package com.hihonor.calculator.poplistwindow;

/**
 * The entries of the calculator's mode menu.
 */
public enum PopMenuEventType {
    SHOW_BASIC_CALCULATOR,
    SHOW_SCIENTIFIC_CALCULATOR,
    SHOW_CONVERSION,
    SHOW_SETTING
}
