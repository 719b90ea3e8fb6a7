/*
 * Sets the running thread's Android priority, then runs the wrapped task on that same thread.
 */
package app.update2;

import android.os.Process;

final class PriorityRunnable implements Runnable {
    private final Runnable task;

    private final int priority;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        task.run();
    }
}
