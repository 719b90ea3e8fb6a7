package com.hihonor.uikit.hwunifiedinteract.widget;

import android.view.MotionEvent;

/**
 * Stand-in for the UI kit's listener of HwGenericEventDetector that moves a widget's progress by
 * scroll steps (its users import it by this binary name).
 */
public interface HwGenericEventDetector$OnChangeProgressListener {
    /**
     * @param horizontal scroll steps to the right (negative: to the left)
     * @param vertical scroll steps up (negative: down)
     * @param event the scroll event
     * @return true when the progress was moved
     */
    boolean onChangeProgress(int horizontal, int vertical, MotionEvent event);
}
