package app.update2;

import android.util.Log;

/**
 * Every line goes out under one shared tag, with the local tag as a prefix.
 */
public class Logger {
    static final String TAG = "am-update-sdk";

    public static void logError(String localTag, String s) {
        Log.e(TAG, (localTag == null ? "" : localTag + ":") + s);
    }

    public static void logInfo(String localTag, String s) {
        Log.i(TAG, (localTag == null ? "" : localTag + ":") + s);
    }

    // Verbose logging is disabled.
    public static void logVerbose(String localTag, String s) {
    }

    public static void logWarning(String localTag, String s) {
        Log.w(TAG, (localTag == null ? "" : localTag + ":") + s);
    }

    public static void logExceptionWithTag(String localTag, String tag, Throwable t) {
        Log.e(TAG, (localTag == null ? "" : localTag + ":") + tag + " " + t);
    }
}
