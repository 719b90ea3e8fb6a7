/*
 * Chooses the base URL for the update API. The host comes from a GrsClient lookup keyed by the
 * device country and stays cached until the country changes. An empty or failed lookup returns
 * fallbackHost without caching it, so the next call retries. While UpdateDownloader reports an
 * update in progress, getHost also swaps one substring of the host for another.
 */
package app.update;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;

import app.update2.DeviceUtils;
import app.update2.Logger;

import app.update4.UpdateDownloader;

public class HostResolver {

    /**
     * Written together only after a non-empty lookup, and read together to decide whether the
     * cached host can be reused.
     */
    private static volatile String cachedCountry;
    private static volatile String cachedHost;

    // Constants are stored XOR-obfuscated and decoded at class load.
    private static final String fallbackHost = xorDecode(new byte[]{});
    private static final String spareHost = xorDecode(new byte[]{});
    private static final String secondSpareHost = xorDecode(new byte[]{});
    private static final String thirdSpareHost = xorDecode(new byte[]{});
    private static final String placeholder = xorDecode(new byte[]{});
    private static final String replacement = xorDecode(new byte[]{});

    public static String getHost(Context context) {
        String host = resolveGrsHost(context);
        if (shouldReplaceHost() == false) {
            return host;
        }
        // Replaces every occurrence of placeholder in the resolved host.
        return host.replace(placeholder, replacement);
    }

    /**
     * Overwrites the given array in place and cycles through the key: a five-byte input uses key
     * positions 0, 1, 2, 0, 1.
     */
    private static String xorDecode(byte[] data) {
        byte[] xorKey = {0x00, 0x00, 0x00};
        int keyIndex = 0;

        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ xorKey[keyIndex]);

            keyIndex++;
            if (keyIndex == xorKey.length) {
                keyIndex = 0;
            }

        }
        // The bytes become a String in the platform's default charset.
        return new String(data);
    }

    private static boolean shouldReplaceHost() {
        return UpdateDownloader.isUpdateInProgress();
    }

    private static String resolveGrsHost(Context context) {
        String countryCode = DeviceUtils.getCountryCode(context);
        // The cache is used only when the stored country matches the current one exactly.
        if (!TextUtils.isEmpty(cachedCountry) && !TextUtils.isEmpty(cachedHost) && cachedCountry.equals(countryCode)) {
            return cachedHost;
        }
        String grsUrl = null;
        try {
            Logger.logInfo("HostRequest", "get grs host for appstore api, " + countryCode);
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
            grsBaseInfo.setAppName("systemappsupdater");
            grsBaseInfo.setSerCountry(countryCode);
            GrsClient client = new GrsClient(context, grsBaseInfo);
            // Called synchronously, so the caller waits for the lookup to finish.
            grsUrl = client.synGetGrsUrl("com.hihonor.upsdk.appmarket.server", "ROOT");
        } catch (Throwable t) {
            Logger.logWarning("HostRequest", "get grs host error " + t);
        }

        if (!TextUtils.isEmpty(grsUrl)) {
            cachedHost = grsUrl;
            cachedCountry = countryCode;
            return cachedHost;
        } else {
            Logger.logWarning("HostRequest", "grs host is empty");
            return fallbackHost;
        }
    }
}
