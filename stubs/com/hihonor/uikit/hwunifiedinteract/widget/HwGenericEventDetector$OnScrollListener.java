package com.hihonor.uikit.hwunifiedinteract.widget;

import android.view.MotionEvent;

/**
 * Stand-in for the UI kit's receiver of generic-motion scrolls (the callers spell it with a dollar
 * sign, so it stands as a top-level type).
 */
public interface HwGenericEventDetector$OnScrollListener {
    /**
     * Scrolls by the given distance in pixels; returns whether anything scrolled.
     */
    boolean onScrollBy(float dx, float dy, MotionEvent event);
}
