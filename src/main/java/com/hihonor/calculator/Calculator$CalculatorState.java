package com.hihonor.calculator;

/**
 * Screen states of the calculator.
 */
public enum Calculator$CalculatorState {
    INPUT,
    EVALUATE,
    INIT,
    ANIMATE,
    RESULT,
    ERROR,
    MEMORY
}
