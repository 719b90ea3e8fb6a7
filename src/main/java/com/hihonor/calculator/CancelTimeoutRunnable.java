/*
 * Runs as ArithmeticTask's timeout and cancels that task through cancelTaskOf.
 */
package com.hihonor.calculator;

class CancelTimeoutRunnable implements Runnable {
    final ArithmeticTask task;

    CancelTimeoutRunnable(ArithmeticTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ArithmeticTask.cancelTaskOf(task);
    }
}
