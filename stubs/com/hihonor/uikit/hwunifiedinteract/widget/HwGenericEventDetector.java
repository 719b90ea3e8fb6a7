package com.hihonor.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Stand-in for the UI kit's detector of generic motion input (mouse wheel, touchpad scroll): turns
 * a scroll event's axis values into a distance in pixels, with the platform's scroll factors, and
 * reports it to the scroll listener. A wheel turned down (negative vertical axis) gives a positive
 * dy, as for content moved up.
 */
public class HwGenericEventDetector {
    private final Context mContext;
    private HwGenericEventDetector$OnScrollListener mOnScrollListener;

    public HwGenericEventDetector(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnScrollListener(HwGenericEventDetector$OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Reports a scroll event to the scroll listener.
     *
     * @param event the generic motion event
     * @return whether the listener scrolled
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mOnScrollListener == null || event == null || event.getActionMasked() != MotionEvent.ACTION_SCROLL) {
            return false;
        }
        ViewConfiguration configuration = ViewConfiguration.get(mContext);
        float dx = event.getAxisValue(MotionEvent.AXIS_HSCROLL) * configuration.getScaledHorizontalScrollFactor();
        float dy = -event.getAxisValue(MotionEvent.AXIS_VSCROLL) * configuration.getScaledVerticalScrollFactor();
        if (dx == 0.0f && dy == 0.0f) {
            return false;
        }
        return mOnScrollListener.onScrollBy(dx, dy, event);
    }
}
