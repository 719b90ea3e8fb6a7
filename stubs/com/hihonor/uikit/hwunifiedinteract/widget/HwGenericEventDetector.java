package com.hihonor.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * Stand-in for the UI kit's generic-motion detector of a widget: turns the notches of a mouse wheel
 * or touchpad scroll (ACTION_SCROLL) into progress steps for its OnChangeProgressListener.
 */
public class HwGenericEventDetector {
    private final Context mContext;

    private HwGenericEventDetector$OnChangeProgressListener mChangeProgressListener;

    public HwGenericEventDetector(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnChangeProgressListener(HwGenericEventDetector$OnChangeProgressListener listener) {
        mChangeProgressListener = listener;
    }

    /**
     * Hands a pointer scroll to the progress listener as whole steps along each axis (right and up
     * are positive).
     *
     * @return true when the listener used the event
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mChangeProgressListener == null || event.getAction() != MotionEvent.ACTION_SCROLL
                || !event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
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
