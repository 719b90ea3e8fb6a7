package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's physics model of a moving value: position, velocity and acceleration as
 * functions of the time in seconds since the motion started, from a start position to an end position.
 * The motion counts as settled once it stays within the value threshold of its end.
 */
public abstract class DynamicModel {
    /** Time step, in seconds, of the search for the settling time. */
    private static final float SETTLE_STEP = 0.001f;
    /** Longest motion, in seconds, the settling search looks at. */
    private static final float MAX_SETTLE_TIME = 60f;

    private float mEstimatedDuration = -1f;

    public abstract float getStartPosition();

    public abstract float getEndPosition();

    /** Position at {@code time} seconds. */
    public abstract float getPosition(float time);

    /** Velocity, in units per second, at {@code time} seconds. */
    public abstract float getVelocity(float time);

    /** Acceleration, in units per second squared, at {@code time} seconds. */
    public abstract float getAcceleration(float time);

    /**
     * Whether the motion has settled at {@code time} seconds.
     */
    public abstract boolean isAtEquilibrium(float time);

    /**
     * Sets how close to the end the value must stay to count as settled.
     */
    public abstract DynamicModel setModelValueThreshold(float threshold);

    /**
     * Returns the time, in milliseconds, from the start until the motion settles.
     */
    public float getEstimatedDuration() {
        if (mEstimatedDuration < 0f) {
            float time = 0f;
            while (time < MAX_SETTLE_TIME && !isAtEquilibrium(time)) {
                time += SETTLE_STEP;
            }
            mEstimatedDuration = time * 1000f;
        }
        return mEstimatedDuration;
    }

    /**
     * Forgets the settling time after the motion's parameters change.
     */
    protected void invalidateDuration() {
        mEstimatedDuration = -1f;
    }
}
