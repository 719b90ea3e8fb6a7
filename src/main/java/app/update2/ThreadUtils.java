/*
 * Wraps one Handler bound to the main looper. runOnMainThread always defers the task, while
 * runOnUiThread runs it inline when already on the main thread, before the caller's next line.
 */
package app.update2;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves work onto the main thread, where dialogs, toasts and views must be touched.
 */
public class ThreadUtils {

    /**
     * Shared by both methods, so tasks posted through it run in the order they were posted.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Always posts, so the task runs after the caller's current work even on the main thread.
     */
    public static void runOnMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    /**
     * Runs at once when called on the main thread, otherwise posts, like Activity.runOnUiThread.
     */
    public static void runOnUiThread(Runnable task) {
        if (UpdateExecutors.isMainThread()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
