package com.hihonor.uikit.hnlogger.widget;

import android.util.Log;

/**
 * Stand-in for the UI kit's logger: writes to {@link android.util.Log} under the caller's tag.
 */
public class HnLogger {
    private static final String TAG = "HnLogger";

    /**
     * Whether debug-level messages are logged (the platform's loggable level for this logger's tag).
     */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
