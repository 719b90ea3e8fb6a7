package com.hihonor.uikit.hwoverscrolllayout.utils;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Stands in for the UI kit's spring-back scroller (package hwoverscrolllayout.utils, not shipped).
 * It moves a scroll offset back to its rest value on a critically damped spring (stiffness 228,
 * the kit's over-scroll spring), either from where a drag left it (startScroll) or from the edge
 * with the speed a fling had when it hit it (overFlingX/Y), and damps drags past the edge.
 */
public class HwSpringBackHelper {
    private static final int AXIS_HORIZONTAL = 1;

    private static final float STIFFNESS = 228.0f;

    private static final float REST_DISTANCE = 0.5f;

    private static final float REST_VELOCITY = 1.0f;

    private final float mOmega = (float) Math.sqrt(STIFFNESS);

    private boolean mFinished = true;

    private int mAxis;

    private float mStart;

    private float mEnd;

    private float mVelocity;

    private long mStartTime;

    private int mCurrX;

    private int mCurrY;

    public HwSpringBackHelper() {
    }

    /**
     * Springs from start to end along an axis (1 horizontal, 2 vertical).
     *
     * @return whether there is anything to move
     */
    public boolean startScroll(int start, int end, int axis) {
        return start(start, end, 0.0f, axis);
    }

    /**
     * After a fling reached an edge: the offset leaves the view's current scroll with the fling's
     * speed (pixels per second, in the fling's direction) and springs back to end.
     */
    public void overFlingX(View view, int end, float velocity, long duration) {
        start(view.getScrollX(), end, -velocity, AXIS_HORIZONTAL);
    }

    /**
     * The vertical form of {@link #overFlingX}.
     */
    public void overFlingY(View view, int end, float velocity, long duration) {
        start(view.getScrollY(), end, -velocity, 2);
    }

    private boolean start(int start, int end, float velocity, int axis) {
        mAxis = axis;
        mStart = start;
        mEnd = end;
        mVelocity = velocity;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        setCurrent(start);
        mFinished = start == end && velocity == 0.0f;
        return !mFinished;
    }

    private void setCurrent(float value) {
        if (mAxis == AXIS_HORIZONTAL) {
            mCurrX = Math.round(value);
            mCurrY = 0;
        } else {
            mCurrY = Math.round(value);
            mCurrX = 0;
        }
    }

    /**
     * Moves the offset to where the spring is now.
     *
     * @return false once the spring was already at rest
     */
    public boolean computeScrollOffset() {
        if (mFinished) {
            return false;
        }
        float t = (AnimationUtils.currentAnimationTimeMillis() - mStartTime) / 1000.0f;
        // Critically damped: x(t) = (x0 + (v0 + w * x0) * t) * e^(-w t), x measured from the end.
        float x0 = mStart - mEnd;
        float decay = (float) Math.exp(-mOmega * t);
        float x = (x0 + (mVelocity + mOmega * x0) * t) * decay;
        float v = (mVelocity - (mVelocity + mOmega * x0) * mOmega * t) * decay;
        if (Math.abs(x) < REST_DISTANCE && Math.abs(v) < REST_VELOCITY) {
            setCurrent(mEnd);
            mFinished = true;
        } else {
            setCurrent(mEnd + x);
        }
        return true;
    }

    public int getCurrX() {
        return mCurrX;
    }

    public int getCurrY() {
        return mCurrY;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void abortAnimation() {
        mFinished = true;
    }

    /**
     * A drag past the edge moves the content less the further it already is: the finger's delta
     * is scaled by (1 - total / size) squared, so at a quarter of the size past the edge a move
     * counts about half.
     */
    public float getDynamicCurvedRateDelta(int size, float delta, float total) {
        if (size <= 0) {
            return delta;
        }
        float rate = Math.max(0.0f, 1.0f - Math.abs(total) / size);
        return delta * rate * rate;
    }
}
