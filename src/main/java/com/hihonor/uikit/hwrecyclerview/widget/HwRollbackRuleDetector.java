/*
 * Logs each use of scroll-to-top. The owner passes in a RollBackScrollListener, and every
 * postScrollUsedEvent call reads the list's vertical scroll distance from it and writes one debug
 * log line.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * Usage hook that is told when the list's scroll-to-top was used. It reports nothing anywhere; it
 * only logs the event with the list's scroll distance.
 */
class HwRollbackRuleDetector {
    private static final String TAG = "HwRollbackRuleDetector";

    private final RollBackScrollListener mScrollListener;

    HwRollbackRuleDetector(RollBackScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * Notes that scroll-to-top was used.
     */
    void postScrollUsedEvent() {
        // The distance is read when the event is posted, so it gives the list position at that
        // moment.
        HnLogger.debug(TAG, "scroll to top used at distance " + mScrollListener.getScrollYDistance());
    }

    /**
     * Gives the detector the list's current vertical scroll distance.
     */
    interface RollBackScrollListener {
        int getScrollYDistance();
    }
}
