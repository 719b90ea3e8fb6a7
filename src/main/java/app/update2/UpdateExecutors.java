/*
 * Holds the SDK's background executors: a growable ThreadPoolExecutor used by
 * executeAndAdjustPool, and a lazily created single-thread executor. The shared pool starts with
 * one core thread per CPU, a work queue of only two slots and a limit of 40 threads. When it is
 * full, GrowPoolRejectionHandler raises the limit by ten and resubmits the task.
 */
package app.update2;

import android.os.Looper;
import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UpdateExecutors {

    static final ThreadPoolExecutor threadPool;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int doubledCpuCount = cpuCount * 2;
    private static final int KEEP_ALIVE_SECONDS = 15;
    /**
     * With this small bound, threads beyond the core size are created once two tasks are already
     * waiting.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(2);
    private static final ThreadFactory threadFactory = new NamedThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
    private static final RejectedExecutionHandler rejectionHandler = new GrowPoolRejectionHandler();
    private static final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(cpuCount);
    private static volatile ExecutorService singleThreadExecutor;

    static {
        threadPool = new ThreadPoolExecutor(cpuCount, 40, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory, rejectionHandler);
        threadPool.allowCoreThreadTimeOut(true); // Pool will shrink when work is complete
    }

    public static void executeAndAdjustPool(Runnable r) {
        ThreadPoolExecutor threadPool = UpdateExecutors.threadPool;
        threadPool.execute(r);

        int coreSize = threadPool.getCorePoolSize();
        int activeCount = threadPool.getActiveCount();

        // After each submission the core size is tuned. With 4 CPUs, a queued task while 4 or more
        // threads are busy raises the core to 8, and a later call with fewer than 4 busy drops it
        // back to 4.
        if (workQueue.size() > 0 && activeCount >= cpuCount && doubledCpuCount != coreSize) {
            threadPool.setCorePoolSize(doubledCpuCount);
            Logger.logVerbose("MultipleExecutor", "setCorePoolSize :" + doubledCpuCount);
        } else if (cpuCount != coreSize && activeCount < cpuCount) {
            threadPool.setCorePoolSize(cpuCount);
            Logger.logVerbose("MultipleExecutor", "setCorePoolSize :" + cpuCount);
        }
    }

    public static ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor != null) {
            return singleThreadExecutor;
        }

        synchronized (UpdateExecutors.class) {
            // Checked again under the lock so that concurrent first callers share one executor.
            // The volatile field lets later calls skip the lock.
            if (singleThreadExecutor == null) {
                singleThreadExecutor = Executors.newSingleThreadExecutor();
            }
            return singleThreadExecutor;
        }
    }

    public static void executeOnMainOrCurrent(Runnable runnable) {
        // Callers on the main thread are moved onto the pool. Callers on any other thread run the
        // task inline.
        if (isMainThread()) {
            executeAndAdjustPool(runnable);
        } else {
            runnable.run();
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }
}
