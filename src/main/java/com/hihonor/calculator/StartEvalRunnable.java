/*
 * Timeout callback bound to one evaluation task; running it hands that task to EvalTask's cancel
 * helper.
 */
package com.hihonor.calculator;

/**
 * EvalTask posts this with its timeout as delay. When it runs, it cancels that task if the task
 * has not finished.
 */
class StartEvalRunnable implements Runnable {
    final EvalTask task;

    StartEvalRunnable(EvalTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EvalTask.cancelTaskOf(task);
    }
}
