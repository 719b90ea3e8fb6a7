/*
 * Supplies random UUIDs: randomUuid returns a fresh one on each call, while getUuid returns one
 * stable value kept in memory and in preferences under KYE_UUID, created the first time it is
 * needed.
 */
package app.update2;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class UuidUtils {

    private static volatile String cachedUuid;

    public static String randomUuid() {
        String uuid = UUID.randomUUID().toString();
        Logger.logInfo("UUIDUtils", "randomId=" + uuid);
        return uuid;
    }

    public static synchronized String getUuid(Context context) {
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        // Synchronized so two concurrent first calls cannot create different ids; a stored id
        // survives app restarts.
        cachedUuid = SpUtils.getString(context, "KYE_UUID", null);
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        cachedUuid = UUID.randomUUID().toString();
        SpUtils.putString(context, "KYE_UUID", cachedUuid);
        return cachedUuid;
    }
}
