package com.hihonor.framework.network.grs;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GRS SDK's client, which looks up the base URL of a named service for the
 * caller's country. Here the routes are settings of this machine: the system property
 * {@code grs.<service>.<key>} holds the URL, e.g.
 * {@code -Dgrs.com.hihonor.upsdk.appmarket.server.ROOT=http://127.0.0.1:8090} for the local update
 * server stand-in (stubs/tools/UpdateServer.java). No property gives null, as an unknown route does.
 */
public class GrsClient {

    private static final String TAG = "GrsClient";

    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String synGetGrsUrl(String serviceName, String key) {
        String url = System.getProperty("grs." + serviceName + "." + key);
        Log.i(TAG, "route " + serviceName + "/" + key + " for " + baseInfo.getAppName() + " in "
                + baseInfo.getSerCountry() + " -> " + url);
        return url;
    }
}
