package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's fling model: a value thrown from 0 with a start velocity v0 and slowed
 * by friction, its velocity falling as {@code v0 * e^(-r t)} with the decay rate
 * {@code r = friction * FRICTION_SCALE}; it comes to rest at {@code v0 / r}. Time is in seconds.
 */
public class FlingModel extends DynamicModel {
    /** Decay rate per second of a friction of 1. */
    private static final float FRICTION_SCALE = 4.2f;
    /** The velocity threshold is this multiple of the value threshold, per second. */
    private static final float VELOCITY_THRESHOLD_MULTIPLIER = 62.5f;

    private float mStartVelocity;
    private float mFriction;
    private float mValueThreshold = SpringAnimation.DEFAULT_VALUE_THRESHOLD;

    public FlingModel(float startVelocity, float friction) {
        mStartVelocity = startVelocity;
        mFriction = friction;
    }

    public FlingModel setFriction(float friction) {
        mFriction = friction;
        invalidateDuration();
        return this;
    }

    /**
     * Throws the value with {@code startVelocity}; the model's end position is then where it stops.
     */
    public FlingModel calculate(float startVelocity) {
        mStartVelocity = startVelocity;
        invalidateDuration();
        return this;
    }

    private float rate() {
        return mFriction * FRICTION_SCALE;
    }

    @Override
    public float getStartPosition() {
        return 0f;
    }

    @Override
    public float getEndPosition() {
        return mStartVelocity / rate();
    }

    @Override
    public float getPosition(float time) {
        return (float) (mStartVelocity / rate() * (1 - Math.exp(-rate() * time)));
    }

    @Override
    public float getVelocity(float time) {
        return (float) (mStartVelocity * Math.exp(-rate() * time));
    }

    @Override
    public float getAcceleration(float time) {
        return -rate() * getVelocity(time);
    }

    @Override
    public boolean isAtEquilibrium(float time) {
        return Math.abs(getVelocity(time)) < mValueThreshold * VELOCITY_THRESHOLD_MULTIPLIER;
    }

    @Override
    public DynamicModel setModelValueThreshold(float threshold) {
        mValueThreshold = threshold;
        invalidateDuration();
        return this;
    }
}
