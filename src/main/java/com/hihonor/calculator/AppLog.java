/*
 * Sends every message to android.util.Log at the matching level under the tag PREFIX plus the
 * caller's tag, so tag "CalculatorText" logs as "Calculator_CalculatorText". Only static methods
 * are offered, and the private constructor keeps the class from being created.
 */
package com.hihonor.calculator;

import android.util.Log;

/**
 * The app's log wrapper: every message goes to {@link Log} under the caller's tag, prefixed with
 * the app's own tag so that the calculator's lines can be filtered together.
 */
public final class AppLog {
    private static final String PREFIX = "Calculator_";

    private AppLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    /**
     * Logs an error together with the exception that caused it.
     */
    public static void exception(String tag, String msg, Throwable throwable) {
        Log.e(PREFIX + tag, msg, throwable);
    }

    /**
     * Warns that a value the caller needs (a context, a view, an input) is missing.
     */
    public static void warnMissing(String tag, String msg) {
        // Logged at warn level with a fixed "missing: " prefix, so these lines can be searched
        // apart from other warnings.
        Log.w(PREFIX + tag, "missing: " + msg);
    }
}
