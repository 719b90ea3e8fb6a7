/*
 * Fling-driven interpolator whose value holder starts at 0 and whose progress is measured over the
 * distance from the fling's start to where it stops.
 */
package com.hihonor.dynamicanimation.interpolator;

import com.hihonor.dynamicanimation.FlingModel;
import com.hihonor.dynamicanimation.FloatValueHolder;

/**
 * Interpolator driven by a fling: a value thrown with a start velocity and slowed by friction
 * until it stops.
 */
public class FlingInterpolator extends BaseInterpolator<FlingInterpolator> {
    public FlingInterpolator(float initVelocity, float friction) {
        super(new FloatValueHolder(0f), new FlingModel(initVelocity, friction));
    }

    @Override
    public float getEndOffset() {
        // Negative for a fling toward smaller values; the ratio in getInterpolation still runs
        // from 0 to 1.
        return getModel().getEndPosition() - getModel().getStartPosition();
    }

    @Override
    public FlingInterpolator setValueThreshold(float valueThreshold) {
        getModel().setModelValueThreshold(valueThreshold);
        return this;
    }
}
