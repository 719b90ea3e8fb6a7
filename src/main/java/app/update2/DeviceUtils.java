/*
 * Reports device facts: SDK level, model, language tag, OS release, a build version value and
 * country codes. The country code comes from the normalized region system property, then the SIM
 * country, then the default locale, and the first non-empty one is upper-cased.
 */
package app.update2;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;

import java.util.Locale;

public class DeviceUtils {

    /**
     * volatile so a value cached by one thread is seen by others without locking.
     */
    private static volatile String cachedEmuiVersion;

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getEmuiVersion() {
        if (!TextUtils.isEmpty(cachedEmuiVersion)) {
            return cachedEmuiVersion;
        }
        String version = SystemPropertiesUtils.getMagicVersion();
        // When the property contains an underscore, the second underscore-separated part is
        // returned; for example, "x_1.2_y" gives "1.2".
        if (version != null && version.contains("_")) {
            String[] versions = version.split("_");
            if (versions.length > 1) {
                return versions[1];
            }
        }
        cachedEmuiVersion = version;
        return version;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountryCode(Context context) {
        String countryCode = SystemPropertiesUtils.getRegionCodeNormalized();
        Logger.logVerbose("DeviceUtils", "getVendorCountryCode=" + countryCode);
        // The region property yields "" when it is absent or not two letters, which sends the
        // lookup on to the SIM.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getSimCountryIso(context);
            Logger.logVerbose("DeviceUtils", "getSimCountryIso=" + countryCode);
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getLocaleCountry();
            Logger.logVerbose("DeviceUtils", "getLocaleCountryCode=" + countryCode);
        }
        // Upper-casing with Locale.ENGLISH avoids locale-specific rules such as the Turkish dotted
        // i. An empty result is returned as it is.
        return TextUtils.isEmpty(countryCode) ? countryCode : countryCode.toUpperCase(Locale.ENGLISH);
    }

    public static String getIssueCountryCode(Context context) {
        return GrsApp.getInstance().getIssueCountryCode(context);
    }

    private static String getLocaleCountry() {
        return Locale.getDefault().getCountry();
    }

    private static String getSimCountryIso(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimCountryIso();
        } catch (Throwable e) {
            Logger.logExceptionWithTag("DeviceUtils", "get country iso error", e);
        }
        // A failed lookup yields "", which lets getCountryCode fall through to the locale.
        return "";
    }
}
