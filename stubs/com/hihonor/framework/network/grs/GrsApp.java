package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the GRS SDK's app-wide helper. The issue country of a plain phone is the country
 * of its locale.
 */
public class GrsApp {

    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry()
                .toUpperCase(Locale.ENGLISH);
    }
}
