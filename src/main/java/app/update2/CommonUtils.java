/*
 * Collects helpers for the update flow: the enabled state and manifest meta-data of the updater
 * and market packages, locale-aware text and size formatting, lenient JSON getters, view outlines
 * and dp conversion, opening the market's detail page, and detecting repeated calls. Most package
 * lookups catch every Throwable and fall back to false, 0 or the given default. The only shared
 * state is the last call type and time used by checkRepeat, which is synchronized.
 */
package app.update2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class CommonUtils {

    /**
     * Starts at -1 so the first call of any type never matches. lastCallTime starts at 0, which
     * checkRepeat also treats as "no previous call".
     */
    private static int lastCallType = -1;
    private static long lastCallTime;

    /**
     * True only when the user disabled the updater package. Any other state, or a failed lookup
     * such as the package not being installed, gives false.
     */
    public static boolean isStoppedByUser(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationEnabledSetting("com.hihonor.systemappsupdater") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        } catch (Throwable e) {
            Logger.logError("CommonUtils", "isStoppedByUser() error " + e);
        }
        return false;
    }

    /**
     * Uses the first locale of the app configuration. Only a right-to-left locale gets the text
     * wrapped with direction marks for an RTL context; otherwise, or when the lookup fails, the
     * text comes back unchanged.
     */
    public static String unicodeWrap(Context context, String text) {
        try {
            Locale locale = context.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
            if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                return BidiFormatter.getInstance(true).unicodeWrap(text);
            }
        } catch (Throwable e) {
            Logger.logError("CommonUtils", "unicodeWrap() error=" + e);
        }
        return text;
    }

    public static void setRoundOutline(View view, int radius) {
        RoundOutlineProvider provider = new RoundOutlineProvider(radius);
        view.setOutlineProvider(provider);
        // Clipping must be on for the outline to cut the view's content and not only shape its
        // shadow.
        view.setClipToOutline(true);
    }

    public static float dpToPx(Context context, float dp) {
        Context appContext = context.getApplicationContext();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, appContext.getResources().getDisplayMetrics());
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            Logger.logError("CommonUtils", "closeable close error");
        }
    }

    public static boolean isSupportVersion2(Context context) {
        // All three version checks compare the same float meta-data value. For example, 4.0 passes
        // the 2 and 4 checks but not the 6 check, and an absent value reads as 0 and fails all
        // three.
        return getFloatMetaData(context, "com.hihonor.systemappsupdater", "update_support_version") >= 2;
    }

    public static boolean isSupportVersion4(Context context) {
        return getFloatMetaData(context, "com.hihonor.systemappsupdater", "update_support_version") >= 4;
    }

    public static boolean isSupportVersion6(Context context) {
        return getFloatMetaData(context, "com.hihonor.systemappsupdater", "update_support_version") >= 6;
    }

    public static float getFloatMetaData(Context context, String packageName, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            // metaData is null when the package declares none; the exception that follows is
            // caught and gives 0. Bundle.getFloat also returns 0 for a missing key or a value of
            // another type.
            Bundle metaData = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            return metaData.getFloat(key);
        } catch (Throwable e) {
            Logger.logExceptionWithTag("CommonUtils", "getFloatData error", e);
        }
        return 0;
    }

    public static int getIntMetaData(Context context, String packageName, String key, int defaultValue) {
        try {
            PackageManager pm = context.getPackageManager();
            Bundle metaData = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // A missing key or wrong type gives defaultValue from the Bundle. A missing package or
            // null metaData reaches the catch and also gives defaultValue.
            return metaData.getInt(key, defaultValue);
        } catch (Throwable e) {
            Logger.logExceptionWithTag("CommonUtils", "getIntData error", e);
        }
        return defaultValue;
    }

    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context.getApplicationContext(), size);
    }

    /**
     * JSONObject throws for a missing key or a value it cannot coerce. These getters turn that,
     * and a null object, into 0 or null.
     */
    public static int getIntSafe(JSONObject json, String key) {
        try {
            return json.getInt(key);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static long getLongSafe(JSONObject json, String key) {
        try {
            return json.getLong(key);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getStringSafe(JSONObject json, String key) {
        try {
            return json.getString(key);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Sizes below 1 GiB are shown in MB and larger ones in GB, with two decimals and the default
     * locale's separator. Anything under 10 KiB shows "0.01 MB". For example, 5242880 gives "5.00
     * MB" and 2147483648 gives "2.00 GB". The boxed size must not be null, because the comparisons
     * unbox it.
     */
    public static String formatSizeMb(Long size) {
        String unit = size < 1024f * 1024 * 1024 ? "%s MB" : "%s GB";
        NumberFormat format = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.getDefault()));
        String number = size < 10 * 1024 ? "0.01" :
                format.format(size < 1024f * 1024 * 1024 ? size / 1024f / 1024 : size / 1024f / 1024 / 1024);
        return String.format(Locale.getDefault(), unit, number);
    }

    /**
     * The version code is read only for logging; whether the package is present decides the
     * result.
     */
    public static boolean isAppMarketInstalled(Context context) {
        PackageInfo packageInfo = AppPackageUtils.getPackageInfo(context, "com.hihonor.appmarket");
        if (packageInfo != null) {
            long versionCode = packageInfo.getLongVersionCode();
            Logger.logInfo("CommonUtils", "market version:" + versionCode);
            return true;
        }
        return false;
    }

    public static boolean trySkipAppMarketDetail(Context context, String appId, String appName, String token) {
        if (!isAppMarketInstalled(context)) {
            return false;
        }
        try {
            // The query carries the target id, the display name, this app's package as caller and
            // the token as channel. token + "" turns a null token into the text "null".
            Uri uri = Uri.parse(
                    String.format(
                            "market://details?id=%1$s&appName=%2$s&caller=%3$s&channel=%4$s&sceneType=0401&launch_type=3&downloadType=3",
                            appId,
                            appName,
                            context.getPackageName(),
                            token + ""
                    )
            );
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(("android.intent.category.BROWSABLE"));
            // Clearing the component and selector and then pinning the package makes the view
            // intent resolve only inside the market package.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.appmarket");
            // This flag is needed when starting an activity from a context that is not an
            // Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles the URI, startActivity throws, and the method logs it and
            // returns false.
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Logger.logWarning("CommonUtils", "trySkipAppMarketDetail() error" + e);
        }
        return false;
    }

    public static boolean isSdkFlagEnabled(Context context) {
        // True when the market package declares integer meta-data update_sdk of at least 1. A
        // missing package or key counts as 0.
        return getIntMetaData(context, "com.hihonor.appmarket", "update_sdk", 0) >= 1;
    }

    public static boolean isRepeatedCall(int type) {
        return checkRepeat(type, 1000);
    }

    /**
     * 通过效验类型，判断当前调用是否重复调用
     *
     * @param interval 重复调用时间间隔
     */
    public static synchronized boolean checkRepeat(int type, long interval) {
        // uptimeMillis does not jump when the wall clock is changed.
        long currentTime = SystemClock.uptimeMillis();
        // A call counts as a repeat only when its type matches the previous call and less than
        // interval ms have passed. For example, type 3 at 5000 and type 3 again at 5600 with
        // interval 1000 is a repeat, but type 4 at 5600 is not.
        boolean isRepeat = lastCallType == type && lastCallTime > 0 && currentTime - lastCallTime < interval;
        // Time and type are updated even for a repeat, so calls spaced 900 ms apart keep counting
        // as repeats for as long as they continue.
        lastCallTime = currentTime;
        lastCallType = type;
        return isRepeat;
    }
}
