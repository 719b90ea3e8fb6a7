/*
 * Stores strings in a private preferences file named update_sdk_sp_cache. The preferences object
 * and one Editor are created on first use and shared by every later call. Errors are logged, and
 * reads fall back to the given default.
 */
package app.update2;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    public static void putString(Context context, String key, String value) {
        try {
            // apply updates the in-memory values at once and writes to disk asynchronously.
            getEditor(context).putString(key, value).apply();
        } catch (Throwable e) {
            Logger.logError("SPUtils", "putString error " + e);
        }
    }

    public static String getString(Context context, String key, String defValue) {
        try {
            return getSharedPreferences(context).getString(key, defValue);
        } catch (Throwable e) {
            Logger.logError("SPUtils", "getString error " + e);
        }
        // Also reached when the preferences could not be opened, because the null result throws
        // inside the try.
        return defValue;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        try {
            if (editor == null) {
                editor = getSharedPreferences(context).edit();
            }
        } catch (Throwable e) {
            Logger.logError("SPUtils", "getEditor error " + e);
        }
        return editor;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        try {

            if (sharedPreferences == null) {
                // Using the application context avoids holding a reference to a short-lived
                // context such as an Activity.
                sharedPreferences = context.getApplicationContext().getSharedPreferences("update_sdk_sp_cache", Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            Logger.logError("SPUtils", "getSP error " + e);
        }
        return sharedPreferences;
    }
}
