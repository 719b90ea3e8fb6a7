/*
 * Task that makes the Calculator recompute its head padding and then its foot padding, in that
 * order.
 */
package com.hihonor.calculator;

class CalculatorRunnable implements Runnable {

    final Calculator calculator;

    CalculatorRunnable(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void run() {
        Calculator.accessAdjustHeadPadding(calculator);
        Calculator.accessAdjustFootPadding(calculator);
    }
}
