package com.hihonor.dynamicanimation;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's spring chain: a row of {@link SpringNode}s in which one, the control
 * node, is placed by the caller (held by a finger, or sent to a position it springs to with the
 * control stiffness and damping), and every other node springs after its neighbour on the control
 * node's side. A node {@code d} nodes from the control node uses the stiffness and damping the
 * transfer curves give for {@code d}, and starts to follow {@code d} times the delay after the chain
 * starts moving. The chain moves on display frames, in steps of one millisecond (a damped spring of
 * mass 1), and stops once every node rests where it goes.
 */
public class SpringChain {
    private static final float STEP_SECONDS = 0.001f;
    private static final long MAX_FRAME_MILLIS = 64L;
    private static final float VALUE_THRESHOLD = 0.5f;
    private static final float VELOCITY_THRESHOLD = 30f;

    private final List<SpringNode> mNodes = new ArrayList<>();
    private final ChainController mController = new ChainController();
    private final Choreographer.FrameCallback mFrameCallback = frameTimeNanos -> doFrame();

    private int mControlIndex;
    private float mControlStiffness = 228f;
    private float mControlDamping = 30f;
    private TransferCurve<Float> mStiffnessTransfer = new CurveTransfer();
    private TransferCurve<Float> mDampingTransfer = new CurveTransfer();
    private long mDelay;
    private boolean mChainEnabled = true;
    private int mObserverCount;
    private boolean mRunning;
    private boolean mFramePosted;
    private long mStartMillis;
    private long mLastFrameMillis;

    /**
     * Whether the control node is held by a finger: it then stays where it is put.
     */
    public static class ChainController {
        private boolean mTouching;

        public void setTouching(boolean touching) {
            mTouching = touching;
        }

        public boolean isTouching() {
            return mTouching;
        }
    }

    private SpringChain(int count) {
        for (int i = 0; i < count; i++) {
            mNodes.add(new SpringNode(this));
        }
    }

    public static SpringChain create(int count) {
        return new SpringChain(count);
    }

    /**
     * With the chain off, every node moves with the control node.
     */
    public SpringChain setChainEnabled(boolean enabled) {
        mChainEnabled = enabled;
        return this;
    }

    public SpringChain setControlStiffness(float stiffness) {
        mControlStiffness = stiffness;
        return this;
    }

    public SpringChain setControlDamping(float damping) {
        mControlDamping = damping;
        return this;
    }

    public SpringChain setStiffnessTransfer(TransferCurve<Float> transfer) {
        mStiffnessTransfer = transfer;
        return this;
    }

    public SpringChain setDampingTransfer(TransferCurve<Float> transfer) {
        mDampingTransfer = transfer;
        return this;
    }

    /**
     * Sets how much later, in milliseconds, each node starts to follow than its neighbour.
     */
    public SpringChain setDelay(long delay) {
        mDelay = delay;
        return this;
    }

    public SpringChain setControlIndex(int index) {
        mControlIndex = index;
        return this;
    }

    /**
     * Adds a listener to the next node without one: the n-th call watches node n.
     */
    public SpringChain addObserver(UpdateListener listener) {
        if (mObserverCount < mNodes.size()) {
            mNodes.get(mObserverCount++).addUpdateListener(listener);
        }
        return this;
    }

    public SpringNode getControlNode() {
        return mNodes.get(mControlIndex);
    }

    public ChainController getChainController() {
        return mController;
    }

    public List<SpringNode> getNodes() {
        return mNodes;
    }

    /**
     * Stops the chain: every node stays where it is, at rest.
     */
    public void cancel() {
        mRunning = false;
        for (SpringNode node : mNodes) {
            node.mVelocity = 0f;
            node.mHasTarget = false;
        }
    }

    void start() {
        if (!mRunning) {
            mRunning = true;
            mStartMillis = SystemClock.uptimeMillis();
            mLastFrameMillis = mStartMillis;
        }
        if (!mFramePosted) {
            mFramePosted = true;
            Choreographer.getInstance().postFrameCallback(mFrameCallback);
        }
    }

    private void doFrame() {
        mFramePosted = false;
        if (!mRunning) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = Math.min(now - mLastFrameMillis, MAX_FRAME_MILLIS);
        mLastFrameMillis = now;
        for (long step = 0; step < elapsed; step++) {
            step(now - mStartMillis - elapsed + step);
        }
        boolean settled = isSettled();
        if (settled) {
            // From the control node outwards, so each node rests on its neighbour's final value.
            for (int distance = 0; distance < mNodes.size(); distance++) {
                snap(mControlIndex - distance);
                snap(mControlIndex + distance);
            }
            mRunning = false;
        }
        for (SpringNode node : new ArrayList<>(mNodes)) {
            node.notifyUpdate();
        }
        if (mRunning) {
            start();
        }
    }

    private void snap(int index) {
        if (index >= 0 && index < mNodes.size()) {
            SpringNode node = mNodes.get(index);
            node.mValue = targetOf(index);
            node.mVelocity = 0f;
        }
    }

    /**
     * Where node {@code index} is heading: its own target, the control node's value while the chain
     * is off, or its neighbour on the control node's side.
     */
    private float targetOf(int index) {
        SpringNode node = mNodes.get(index);
        if (index == mControlIndex) {
            return node.mHasTarget && !mController.mTouching ? node.mTarget : node.mValue;
        }
        if (!mChainEnabled) {
            return mNodes.get(mControlIndex).mValue;
        }
        return mNodes.get(index < mControlIndex ? index + 1 : index - 1).mValue;
    }

    private void step(long sinceStartMillis) {
        int count = mNodes.size();
        float[] targets = new float[count];
        for (int i = 0; i < count; i++) {
            targets[i] = targetOf(i);
        }
        for (int i = 0; i < count; i++) {
            SpringNode node = mNodes.get(i);
            int distance = Math.abs(i - mControlIndex);
            if (distance == 0 && (!node.mHasTarget || mController.mTouching)) {
                continue;
            }
            if (distance > 0 && sinceStartMillis < distance * mDelay) {
                continue;
            }
            float stiffness = mStiffnessTransfer.transfer(mControlStiffness, distance);
            float damping = mDampingTransfer.transfer(mControlDamping, distance);
            float acceleration = -stiffness * (node.mValue - targets[i]) - damping * node.mVelocity;
            node.mVelocity += acceleration * STEP_SECONDS;
            node.mValue += node.mVelocity * STEP_SECONDS;
        }
    }

    private boolean isSettled() {
        for (int i = 0; i < mNodes.size(); i++) {
            SpringNode node = mNodes.get(i);
            if (Math.abs(node.mValue - targetOf(i)) > VALUE_THRESHOLD
                    || Math.abs(node.mVelocity) > VELOCITY_THRESHOLD) {
                return false;
            }
        }
        return true;
    }
}
