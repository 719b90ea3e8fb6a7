/*
 * Creates threads named update_sdk_1, update_sdk_2 and so on. Each runs its work through a
 * PriorityRunnable set to the priority given at construction.
 */
package app.update2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final int priority;

    public NamedThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(new PriorityRunnable(runnable, priority), "update_sdk_" + threadCounter.getAndIncrement());
        // The logged priority is the Java thread priority. The Android priority is applied only
        // once the thread starts running.
        String description = "Thread[" + thread.getName() + "," + thread.getPriority() + "," + thread.getId() + "]";
        Logger.logInfo("MultipleExecutor", "newThread:  " + description);
        return thread;
    }
}
