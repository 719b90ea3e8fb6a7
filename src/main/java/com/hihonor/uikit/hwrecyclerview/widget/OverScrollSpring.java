/*
 * Runs a spring for overscroll in coordinates relative to its start: the spring begins at 0 and
 * aims at end minus start, and the start offset is added back whenever a position is read. Time
 * counts from construction on the animation clock; advanceFrame samples the spring at that elapsed
 * time, and shiftStartTime pushes the clock forward.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;

import com.hihonor.dynamicanimation.SpringAnimation;

class OverScrollSpring extends SpringAnimation {

    private static final float DEFAULT_VALUE_THRESHOLD = 1.0f;

    private static final float MIN_VALUE_THRESHOLD = 0.001f;

    private static final float MILLIS_PER_SECOND = 1000.0f;

    private static final long UNSET_START_TIME = -1L;

    private long startTimeMillis;

    private float offset;

    private float currentPosition;

    private float currentVelocity;

    OverScrollSpring(float stiffness, float damping, float startPosition, float endPosition,
            float velocity) {
        super(stiffness, damping, MIN_VALUE_THRESHOLD);
        offset = startPosition;
        currentPosition = startPosition;
        currentVelocity = velocity;
        setValueThreshold(DEFAULT_VALUE_THRESHOLD);
        // The spring runs relative to the start, so it is placed at zero.
        snap(0.0f);
        // E.g. a start of 100 and an end of 0 give a relative target of -100.
        setEndPosition(endPosition - offset, velocity, UNSET_START_TIME);
        startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
    }

    float getCurrentPosition() {
        return currentPosition;
    }

    float getCurrentVelocity() {
        return currentVelocity;
    }

    public boolean advanceFrame() {
        // E.g. 250 ms since the start gives 0.25 seconds for the spring formulas.
        float elapsedSeconds = (AnimationUtils.currentAnimationTimeMillis() - startTimeMillis) / MILLIS_PER_SECOND;
        currentVelocity = getVelocity(elapsedSeconds);
        currentPosition = getPosition(elapsedSeconds) + offset;
        // Once at rest the position snaps to the exact end and velocity to zero; returning true
        // means the animation has finished.
        if (isAtEquilibrium(currentPosition - offset, currentVelocity)) {
            currentPosition = getEndPosition() + offset;
            currentVelocity = 0.0f;
            return true;
        }
        return false;
    }

    public void shiftStartTime(long shiftMillis) {
        // Moving the start earlier makes the next frame sample later on the curve, e.g. a 16 ms
        // shift advances it by about one frame.
        startTimeMillis -= shiftMillis;
    }
}
