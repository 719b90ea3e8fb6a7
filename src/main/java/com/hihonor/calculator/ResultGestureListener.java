/*
 * Turns gestures on the result view into horizontal motion of its scroller. Fling and scroll both
 * first jump the position to the end of any running animation, stop that animation, and end the
 * action mode and any pending long press. They move the content only when the view can scroll.
 * Fling hands velocity to the scroller within the minimum and maximum positions. Scroll starts a
 * short clamped scroll, and a long press can open a floating action mode.
 */
package com.hihonor.calculator;

import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ResultGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CalculatorResult result;

    ResultGestureListener(CalculatorResult result) {
        this.result = result;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without this, stopping the animation would leave the position at its last recorded
        // value, not where the animation was heading.
        if (!result.scroller.isFinished()) {
            CalculatorResult.setCurrentPos(result, result.scroller.getFinalX());
        }
        result.scroller.forceFinished(true);

        result.stopActionMode();
        result.cancelLongPress();
        if (!CalculatorResult.isScrollable(result)) {
            return true;
        }
        // Velocity is negated so a leftward swipe, which has negative velocity, moves the position
        // towards the maximum.
        result.scroller.fling(CalculatorResult.getCurrentPos(result), 0, -(int) velocityX, 0,
            CalculatorResult.getMinPos(result), CalculatorResult.getMaxPos(result), 0, 0);
        result.postInvalidateOnAnimation();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (CalculatorResult.canStartActionMode(result)) {
            CalculatorResult.setActionMode(result, result.startActionMode(CalculatorResult.getActionModeCallback(result),
                ActionMode.TYPE_FLOATING));
        }
        CalculatorResult.handleLongPress(result);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Either event can be null, so the gesture is refused rather than measured.
        if (e1 == null || e2 == null) {
            AppLog.error("CalculatorResult", "onScroll e1 == " + e1 + " e2 = " + e2);
            return false;
        }

        int offsetX = (int) distanceX;
        if (!result.scroller.isFinished()) {
            CalculatorResult.setCurrentPos(result, result.scroller.getFinalX());
        }
        result.scroller.forceFinished(true);
        result.stopActionMode();
        result.cancelLongPress();
        if (!CalculatorResult.isScrollable(result)) {
            return true;
        }

        // The offset is clamped so the position stays between the minimum and maximum; for
        // example, position 90, offset 20 and maximum 100 give an offset of 10.
        if (CalculatorResult.getCurrentPos(result) + offsetX < CalculatorResult.getMinPos(result)) {
            offsetX = CalculatorResult.getMinPos(result) - CalculatorResult.getCurrentPos(result);
        } else if (CalculatorResult.getCurrentPos(result) + offsetX > CalculatorResult.getMaxPos(result)) {
            offsetX = CalculatorResult.getMaxPos(result) - CalculatorResult.getCurrentPos(result);
        }

        // The scroll lasts as long as the gap between the two events; gaps under 1 ms or over 100
        // ms become 10 ms, so 250 ms becomes 10.
        int timeMs = (int) (e2.getEventTime() - e1.getEventTime());
        if (timeMs < 1 || timeMs > 100) {
            timeMs = 10;
        }

        result.scroller.startScroll(CalculatorResult.getCurrentPos(result), 0, offsetX, 0, timeMs);
        result.postInvalidateOnAnimation();

        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every down is reported as handled, so later scroll and fling callbacks follow for the
        // gesture.
        return true;
    }

}
