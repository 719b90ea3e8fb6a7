package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's snapshot of a motion: time (seconds), position, velocity and acceleration.
 */
public class InterpolateData {
    private final float mTime;
    private final float mPosition;
    private final float mVelocity;
    private final float mAcceleration;

    public InterpolateData(float time, float position, float velocity, float acceleration) {
        mTime = time;
        mPosition = position;
        mVelocity = velocity;
        mAcceleration = acceleration;
    }

    public float getTime() {
        return mTime;
    }

    public float getPosition() {
        return mPosition;
    }

    public float getVelocity() {
        return mVelocity;
    }

    public float getAcceleration() {
        return mAcceleration;
    }
}
