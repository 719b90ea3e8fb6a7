package com.hihonor.dynamicanimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's node of a {@link SpringChain}: a value with a velocity that its chain
 * moves on each frame, and the listeners told of every move.
 */
public class SpringNode extends DynamicAnimation {
    private final SpringChain mChain;
    private final List<UpdateListener> mListeners = new ArrayList<>();

    float mValue;
    float mVelocity;
    /** Where the node springs to on its own; only a node given a position to go to has one. */
    float mTarget;
    boolean mHasTarget;

    SpringNode(SpringChain chain) {
        mChain = chain;
    }

    public float getValue() {
        return mValue;
    }

    /**
     * Puts the node at {@code value} at rest; the other nodes of the chain follow.
     */
    public void setValue(float value) {
        mValue = value;
        mVelocity = 0f;
        mHasTarget = false;
        mChain.start();
    }

    /**
     * Lets the node spring to {@code position}, starting with {@code velocity} (units per second).
     */
    public void animateToPosition(float position, float velocity) {
        mTarget = position;
        mVelocity = velocity;
        mHasTarget = true;
        mChain.start();
    }

    public void addUpdateListener(UpdateListener listener) {
        mListeners.add(listener);
    }

    public void removeUpdateListener(UpdateListener listener) {
        mListeners.remove(listener);
    }

    void notifyUpdate() {
        for (UpdateListener listener : new ArrayList<>(mListeners)) {
            listener.onAnimationUpdate(this, mValue, mVelocity);
        }
    }
}
