package com.hihonor.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the UI kit's compound input detector: recognises a primary click made while Shift
 * (select a continuous range) or Ctrl (add or remove one item) is held, and reports it to the
 * multi-select listener.
 */
public class HwCompoundEventDetector {
    private final Context mContext;
    private OnMultiSelectListener mMultiSelectListener;

    /**
     * Receives multi-select clicks.
     */
    public interface OnMultiSelectListener {
        /**
         * Called for a click with Shift ({@code isContinuous} true) or Ctrl held; returns whether it
         * was handled.
         */
        boolean onMultiSelect(MotionEvent event, boolean isContinuous);
    }

    public HwCompoundEventDetector(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        mMultiSelectListener = listener;
    }

    /**
     * Reports a primary-button press with Shift or Ctrl to the listener; returns whether it was
     * handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (mMultiSelectListener == null || event == null || event.getActionMasked() != MotionEvent.ACTION_DOWN
                || !event.isButtonPressed(MotionEvent.BUTTON_PRIMARY)) {
            return false;
        }
        int meta = event.getMetaState();
        if ((meta & KeyEvent.META_SHIFT_ON) != 0) {
            return mMultiSelectListener.onMultiSelect(event, true);
        }
        if ((meta & KeyEvent.META_CTRL_ON) != 0) {
            return mMultiSelectListener.onMultiSelect(event, false);
        }
        return false;
    }
}
