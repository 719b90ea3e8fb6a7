/*
 * Rejects anything but a pointer-source ACTION_SCROLL first. The scroll listener then gets the
 * first try. Only when it is absent, gets zero distance or declines does the progress listener get
 * each raw axis value, rounded to whole steps.
 */
package com.hihonor.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Stand-in for the UI kit's generic-motion detector of a widget: turns a mouse wheel or touchpad
 * scroll (ACTION_SCROLL) into a scroll distance in pixels for its OnScrollListener (axis values
 * times the platform's scroll factors; a wheel turned down gives a positive dy, as for content moved
 * up), or into progress steps for its OnChangeProgressListener.
 */
public class HwGenericEventDetector {
    private final Context mContext;

    private HwGenericEventDetector$OnChangeProgressListener mChangeProgressListener;

    private HwGenericEventDetector$OnScrollListener mOnScrollListener;

    public HwGenericEventDetector(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnChangeProgressListener(HwGenericEventDetector$OnChangeProgressListener listener) {
        mChangeProgressListener = listener;
    }

    public void setOnScrollListener(HwGenericEventDetector$OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Hands a pointer scroll to the scroll listener as a distance, or to the progress listener as
     * whole steps along each axis (right and up are positive).
     *
     * @return true when a listener used the event
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_SCROLL || !event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        if (mOnScrollListener != null) {
            ViewConfiguration configuration = ViewConfiguration.get(mContext);
            float dx = event.getAxisValue(MotionEvent.AXIS_HSCROLL) * configuration.getScaledHorizontalScrollFactor();
            float dy = -event.getAxisValue(MotionEvent.AXIS_VSCROLL) * configuration.getScaledVerticalScrollFactor();
            if ((dx != 0.0f || dy != 0.0f) && mOnScrollListener.onScrollBy(dx, dy, event)) {
                return true;
            }
        }
        if (mChangeProgressListener == null) {
            return false;
        }
        int horizontal = Math.round(event.getAxisValue(MotionEvent.AXIS_HSCROLL));
        int vertical = Math.round(event.getAxisValue(MotionEvent.AXIS_VSCROLL));
        if (horizontal == 0 && vertical == 0) {
            return false;
        }
        return mChangeProgressListener.onChangeProgress(horizontal, vertical, event);
    }
}
