/*
 * Looks up an installed package through PackageManager and reports its APK path, a hash of that
 * APK, and its version name or code, plus a lenient parser for numeric strings. Each lookup
 * catches every Throwable and returns null instead of throwing, so callers must check for null (or
 * "" and 0 where noted).
 */
package app.update2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppPackageUtils {

    /**
     * Flag 0 asks for no extra data, and sourceDir is the path of the base APK. An unknown package
     * makes getApplicationInfo throw; the catch logs it and the method returns null.
     */
    public static String getSourceDir(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            return appInfo.sourceDir;
        } catch (Throwable e) {
            Logger.logError("AppUtils", "getInstalledAppSourceFilepath error " + e);
        }
        return null;
    }

    /**
     * Reuses getSourceDir, so a missing package and an empty path both end in null before any
     * hashing starts.
     */
    public static String getSourceFileSha256(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            String sourceDir = getSourceDir(context, packageName);
            if (TextUtils.isEmpty(sourceDir)) {
                Logger.logInfo("AppUtils", "getInstalledAppSourceFileSha256: path is null");
                return null;
            }
            return FileHashUtil.computeFileHashByPath(sourceDir);
        } catch (Throwable e) {
            Logger.logError("AppUtils", "getInstalledAppSourceFileSha256 error " + e);
        }
        return null;
    }

    /**
     * Only a null info becomes ""; a non-null info can still carry a null versionName.
     */
    public static String getVersionName(PackageInfo info) {
        if (info == null) {
            return "";
        }
        return info.versionName;
    }

    public static String getVersionCodeString(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        // The long form also holds the major part of the version; for example, code 42 becomes
        // "42".
        long code = packageInfo.getLongVersionCode();
        return String.valueOf(code);
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(packageName, 0);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Null, blank or non-numeric input such as "12a" returns 0 with a warning, so this result
     * cannot be told apart from a real zero.
     */
    public static long toLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (Throwable e) {
            Logger.logWarning("AppUtils", "parseLong error " + value);
            return 0;
        }
    }
}
