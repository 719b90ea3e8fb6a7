package com.hihonor.android.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vendor HiView analytics service. Nothing leaves the device: every reported event
 * is recorded in memory, in order, where the app's analytics can be checked.
 */
public class HiViewEx {
    private static final List<HiEventEx> REPORTED = Collections.synchronizedList(new ArrayList<>());

    /**
     * Builds an event carrying a JSON payload.
     */
    public static HiEventEx byJson(int eventId, String json) {
        return new HiEventEx(eventId, json);
    }

    /**
     * Records the event.
     */
    public static void report(HiEventEx event) {
        if (event != null) {
            REPORTED.add(event);
        }
    }

    /**
     * Returns a copy of the events reported so far.
     */
    public static List<HiEventEx> getReportedEvents() {
        synchronized (REPORTED) {
            return new ArrayList<>(REPORTED);
        }
    }

    /**
     * Forgets the recorded events.
     */
    public static void clearReportedEvents() {
        REPORTED.clear();
    }
}
