/*
 * Holds no members, and being final it cannot be subclassed.
 */
package com.hihonor.calculator;

public final class CalculatorUtils {
}
