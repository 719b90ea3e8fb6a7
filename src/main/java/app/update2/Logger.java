/*
 * Sends every message to the Android log under the single tag am-update-sdk, prefixing it with the
 * caller's local tag and a colon. A null local tag drops the prefix.
 */
package app.update2;

import android.util.Log;

public class Logger {
    static final String TAG = "am-update-sdk";

    public static void logError(String localTag, String message) {
        Log.e(TAG, (localTag == null ? "" : localTag + ":") + message);
    }

    public static void logInfo(String localTag, String message) {
        Log.i(TAG, (localTag == null ? "" : localTag + ":") + message);
    }

    // Verbose logging is disabled.
    public static void logVerbose(String localTag, String message) {
    }

    public static void logWarning(String localTag, String message) {
        Log.w(TAG, (localTag == null ? "" : localTag + ":") + message);
    }

    /**
     * The second argument becomes part of the message, followed by the throwable's toString rather
     * than its stack trace.
     */
    public static void logExceptionWithTag(String localTag, String tag, Throwable t) {
        Log.e(TAG, (localTag == null ? "" : localTag + ":") + tag + " " + t);
    }
}
