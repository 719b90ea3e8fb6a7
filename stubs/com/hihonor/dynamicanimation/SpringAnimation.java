package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's spring model: a damped spring of mass 1 with the given stiffness k and
 * damping c, pulling a value from its start position to its end position. With the natural
 * frequency w0 = sqrt(k) and the damping ratio z = c / (2 sqrt(k)), the displacement from the end
 * follows the closed form of the under-damped (z < 1), critically damped (z = 1) or over-damped
 * (z > 1) spring. Time is in seconds since the motion started.
 */
public class SpringAnimation extends DynamicModel {
    /** Default value threshold: the motion counts as settled within this distance of its end. */
    public static final float DEFAULT_VALUE_THRESHOLD = 0.001f;
    /** The velocity threshold is this multiple of the value threshold, per second. */
    private static final float VELOCITY_THRESHOLD_MULTIPLIER = 62.5f;

    private final float mStiffness;
    private final float mDamping;
    private float mValueThreshold;
    private float mStartPosition;
    private float mEndPosition;
    private float mStartVelocity;

    public SpringAnimation(float stiffness, float damping, float valueThreshold) {
        this(stiffness, damping, valueThreshold, 0f);
    }

    public SpringAnimation(float stiffness, float damping, float valueThreshold, float velocity) {
        mStiffness = stiffness;
        mDamping = damping;
        mValueThreshold = valueThreshold;
        mStartVelocity = velocity;
    }

    public SpringAnimation setValueThreshold(float valueThreshold) {
        mValueThreshold = valueThreshold;
        invalidateDuration();
        return this;
    }

    public float getValueThreshold() {
        return mValueThreshold;
    }

    @Override
    public DynamicModel setModelValueThreshold(float threshold) {
        return setValueThreshold(threshold);
    }

    /**
     * Puts the value at rest at {@code position}: start and end there, no velocity.
     */
    public SpringAnimation snap(float position) {
        mStartPosition = position;
        mEndPosition = position;
        mStartVelocity = 0f;
        invalidateDuration();
        return this;
    }

    /**
     * Starts a motion to {@code endPosition} with {@code velocity}, from where the current motion is
     * {@code time} milliseconds after its start (a negative time: from its start).
     */
    public SpringAnimation setEndPosition(float endPosition, float velocity, long time) {
        if (time > 0) {
            mStartPosition = getPosition(time / 1000f);
        }
        mEndPosition = endPosition;
        mStartVelocity = velocity;
        invalidateDuration();
        return this;
    }

    @Override
    public float getStartPosition() {
        return mStartPosition;
    }

    @Override
    public float getEndPosition() {
        return mEndPosition;
    }

    @Override
    public float getPosition(float time) {
        return mEndPosition + displacement(time);
    }

    @Override
    public float getVelocity(float time) {
        return velocity(time);
    }

    @Override
    public float getAcceleration(float time) {
        return -mStiffness * displacement(time) - mDamping * velocity(time);
    }

    @Override
    public boolean isAtEquilibrium(float time) {
        return isAtEquilibrium(displacement(time) + mEndPosition, velocity(time));
    }

    /**
     * Whether a value at {@code value} moving at {@code velocity} has settled at the end.
     */
    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(value - mEndPosition) < mValueThreshold
                && Math.abs(velocity) < mValueThreshold * VELOCITY_THRESHOLD_MULTIPLIER;
    }

    /**
     * Returns the displacement from the end at the first moment after the start when the velocity is
     * zero (the first turning point); 0 when the motion has none.
     */
    public float getFirstExtremumX() {
        double x0 = mStartPosition - mEndPosition;
        double v0 = mStartVelocity;
        double w0 = Math.sqrt(mStiffness);
        double zeta = dampingRatio();
        double t;
        if (zeta < 1) {
            double a = zeta * w0;
            double wd = w0 * Math.sqrt(1 - zeta * zeta);
            double c2 = (v0 + a * x0) / wd;
            double phase = Math.atan2(v0, x0 * wd + a * c2);
            if (phase <= 0) {
                phase += Math.PI;
            }
            t = phase / wd;
        } else if (zeta == 1) {
            double b = v0 + w0 * x0;
            t = b == 0 ? -1 : v0 / (w0 * b);
        } else {
            double root = w0 * Math.sqrt(zeta * zeta - 1);
            double r1 = -zeta * w0 + root;
            double r2 = -zeta * w0 - root;
            double c1 = (v0 - r2 * x0) / (r1 - r2);
            double c2 = x0 - c1;
            double ratio = (c1 == 0) ? -1 : -(c2 * r2) / (c1 * r1);
            t = ratio > 0 ? Math.log(ratio) / (r1 - r2) : -1;
        }
        return t > 0 ? displacement((float) t) : 0f;
    }

    private double dampingRatio() {
        return mDamping / (2 * Math.sqrt(mStiffness));
    }

    private float displacement(float time) {
        double x0 = mStartPosition - mEndPosition;
        double v0 = mStartVelocity;
        double w0 = Math.sqrt(mStiffness);
        double zeta = dampingRatio();
        double t = time;
        if (zeta < 1) {
            double a = zeta * w0;
            double wd = w0 * Math.sqrt(1 - zeta * zeta);
            double c2 = (v0 + a * x0) / wd;
            return (float) (Math.exp(-a * t) * (x0 * Math.cos(wd * t) + c2 * Math.sin(wd * t)));
        } else if (zeta == 1) {
            return (float) (Math.exp(-w0 * t) * (x0 + (v0 + w0 * x0) * t));
        } else {
            double root = w0 * Math.sqrt(zeta * zeta - 1);
            double r1 = -zeta * w0 + root;
            double r2 = -zeta * w0 - root;
            double c1 = (v0 - r2 * x0) / (r1 - r2);
            double c2 = x0 - c1;
            return (float) (c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t));
        }
    }

    private float velocity(float time) {
        double x0 = mStartPosition - mEndPosition;
        double v0 = mStartVelocity;
        double w0 = Math.sqrt(mStiffness);
        double zeta = dampingRatio();
        double t = time;
        if (zeta < 1) {
            double a = zeta * w0;
            double wd = w0 * Math.sqrt(1 - zeta * zeta);
            double c2 = (v0 + a * x0) / wd;
            double e = Math.exp(-a * t);
            return (float) (e * ((c2 * wd - a * x0) * Math.cos(wd * t) - (x0 * wd + a * c2) * Math.sin(wd * t)));
        } else if (zeta == 1) {
            double b = v0 + w0 * x0;
            return (float) (Math.exp(-w0 * t) * (b - w0 * (x0 + b * t)));
        } else {
            double root = w0 * Math.sqrt(zeta * zeta - 1);
            double r1 = -zeta * w0 + root;
            double r2 = -zeta * w0 - root;
            double c1 = (v0 - r2 * x0) / (r1 - r2);
            double c2 = x0 - c1;
            return (float) (c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t));
        }
    }
}
