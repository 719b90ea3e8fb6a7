/*
 * Reads Android system properties through reflection on android.os.SystemProperties.get and caches
 * each result under its primary key. A lookup tries the primary key and, when that is empty, an
 * optional second key, with "" as the default. Each named getter uses this cached path, and the
 * region getter also reduces the raw code to a two-letter form or "".
 */
package app.update2;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SystemPropertiesUtils {

    /**
     * An empty value is stored but still counts as a miss, so an absent property is read again on
     * every call.
     */
    private static final HashMap<String, String> propertyCache = new HashMap<>();

    public static String getVendor() {
        return getPropertyWithDefault("msc.sys.vendor", "ro.hw.vendor");
    }

    public static String getRegionCodeNormalized() {
        String countryCode = getRegionCode();
        // "eu" and "la" are dropped and "uk" becomes "gb". After that only a two-character code
        // survives; for example, "cn" stays and "usa" becomes "".
        if ("eu".equalsIgnoreCase(countryCode) || "la".equalsIgnoreCase(countryCode)) {
            countryCode = "";
        } else if ("uk".equalsIgnoreCase(countryCode)) {
            countryCode = "gb";
        }
        if (TextUtils.isEmpty(countryCode) || countryCode.length() != 2) {
            return "";
        } else {
            return countryCode;
        }
    }

    public static String getRegionCode() {
        return getPropertyWithDefault("msc.sys.country", "ro.hw.country");
    }

    private static String getPropertyWithFallback(String key, String compatibleKey, String defValue) {
        HashMap<String, String> cache = propertyCache;
        String value = cache.get(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            value = getSystemProperty(key, defValue);
            // The second key is consulted only when the first yields null or "".
            if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(compatibleKey)) {
                value = getSystemProperty(compatibleKey, defValue);
            }
            Logger.logVerbose("SystemPropertiesUtils", key + "," + compatibleKey + "," + value);
            cache.put(key, value);
            return value;
        }
    }

    public static String getSystemProperty(String key, String defValue) {
        String result = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getString = clazz.getMethod("get", String.class, String.class);
            getString.setAccessible(true);
            // get is static, so the receiver is null. A failure leaves result as null rather than
            // defValue, and the fallback treats that as empty.
            result = (String)getString.invoke(null, key, defValue);
        } catch (Throwable e) {
            Logger.logExceptionWithTag("SystemPropertiesUtils", "SystemProperties get() error", e);
        }
        Logger.logVerbose("SystemPropertiesUtils", "result=" + result);
        return result;
    }

    private static String getPropertyWithDefault(String key, String compatibleKey) {
        return getPropertyWithFallback(key, compatibleKey, "");
    }

    private static String getProperty(String key) {
        return getPropertyWithDefault(key, null);
    }

    public static String getDisplayId() {
        return getProperty("ro.build.display.id");
    }

    public static String getMagicVersion() {
        return getProperty("ro.build.version.magic");
    }

    public static String getUserType() {
        return getProperty("ro.logsystem.usertype");
    }

    public static String getPhysicalVersion() {
        return getProperty("ro.build.ver.physical");
    }

    public static String getOemName() {
        return getProperty("msc.sys.oemName");
    }
}
