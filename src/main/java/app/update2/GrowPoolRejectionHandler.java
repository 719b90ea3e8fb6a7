package app.update2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Instead of rejecting a task, the handler raises the maximum pool size by 10 and resubmits, so
 * the maximum pool size can grow without bound.
 */
class GrowPoolRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // Grow the shared pool by 10 threads and retry the rejected task.
        int max = UpdateExecutors.threadPool.getMaximumPoolSize() + 10;
        UpdateExecutors.threadPool.setMaximumPoolSize(max);
        executor.execute(r);
        Logger.logVerbose("MultipleExecutor", "setMaximumPoolSize:" + max);
    }
}
