package com.hihonor.android.app;

import android.content.Context;

/**
 * Stand-in for the vendor HiView analytics event: an event id, an optional JSON payload and the
 * package of the app that raised it. Handed to {@link HiViewEx#report}.
 */
public class HiEventEx {
    private final int mEventId;
    private String mPayload;
    private String mAppPackage;

    public HiEventEx(int eventId) {
        mEventId = eventId;
    }

    HiEventEx(int eventId, String payload) {
        mEventId = eventId;
        mPayload = payload;
    }

    /**
     * Attaches the reporting app's package name and returns this event.
     */
    public HiEventEx putAppInfo(Context context) {
        if (context != null) {
            mAppPackage = context.getPackageName();
        }
        return this;
    }

    public int getEventId() {
        return mEventId;
    }

    /** The JSON payload given to {@link HiViewEx#byJson}, or null for a bare event. */
    public String getPayload() {
        return mPayload;
    }

    public String getAppPackage() {
        return mAppPackage;
    }

    @Override
    public String toString() {
        return "HiEventEx{" + mEventId + (mPayload == null ? "" : ", " + mPayload) + "}";
    }
}
