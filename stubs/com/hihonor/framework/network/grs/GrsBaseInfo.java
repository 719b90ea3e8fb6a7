package com.hihonor.framework.network.grs;

import android.content.Context;

/**
 * Stand-in for the GRS SDK's request parameters (which app asks, for which service country).
 */
public class GrsBaseInfo {

    private final Context context;

    private String appName;

    private String serCountry;

    public GrsBaseInfo(Context context) {
        this.context = context;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    String getAppName() {
        return appName;
    }

    String getSerCountry() {
        return serCountry;
    }
}
