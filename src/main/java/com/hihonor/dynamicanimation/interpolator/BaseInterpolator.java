/*
 * Maps an animation fraction to a physics model's time: the fraction times the model's estimated
 * duration, in seconds, picks a position. That position is written to the value holder when there
 * is one and turned into progress relative to getEndOffset(). Subclasses supply the end offset and
 * threshold; swapping the model through setModel changes the duration too.
 */
package com.hihonor.dynamicanimation.interpolator;

import android.view.animation.Interpolator;

import com.hihonor.dynamicanimation.DynamicModel;
import com.hihonor.dynamicanimation.FloatValueHolder;
import com.hihonor.dynamicanimation.SpringAnimation;
import com.hihonor.dynamicanimation.ValueProperty;

/**
 * Base of the interpolators driven by a physics model: an animation's fraction (0 to 1) stands for
 * the model's time from its start until it settles ({@link #getDuration()} milliseconds), and the
 * model's position at that time is written to the animated value.
 *
 * @param <T> the concrete interpolator, returned by the chaining setters
 */
public abstract class BaseInterpolator<T extends BaseInterpolator<T>> implements Interpolator {
    /**
     * getDuration is in milliseconds while the model's getPosition is given seconds.
     */
    private static final float ONE_SECOND = 1000f;

    private FloatValueHolder mValueHolder;
    private ValueProperty<?> mProperty;
    private DynamicModel mModel;

    public BaseInterpolator(FloatValueHolder valueHolder, DynamicModel model) {
        mValueHolder = valueHolder;
        mModel = model;
    }

    /**
     * Only one of mValueHolder and mProperty is set; with this constructor getInterpolation writes
     * no value, it only returns progress.
     */
    public <K> BaseInterpolator(ValueProperty<K> property, DynamicModel model) {
        mProperty = property;
        mModel = model;
    }

    /**
     * Returns the distance from its end within which the animated value counts as settled.
     */
    public float getValueThreshold() {
        return SpringAnimation.DEFAULT_VALUE_THRESHOLD;
    }

    public DynamicModel getModel() {
        return mModel;
    }

    @SuppressWarnings("unchecked")
    public T setModel(DynamicModel model) {
        mModel = model;
        return (T) this;
    }

    public ValueProperty<?> getProperty() {
        return mProperty;
    }

    /**
     * Returns the time, in milliseconds, the model takes to settle.
     */
    public float getDuration() {
        return mModel == null ? 0f : mModel.getEstimatedDuration();
    }

    /**
     * Moves the animated value to the model's position at {@code input} of the duration and returns
     * how far along its way it is (0 at the start, 1 at the end).
     */
    @Override
    public float getInterpolation(float input) {
        if (mModel == null) {
            return input;
        }
        // Example: a 500 ms duration and input 0.5 query the model at 0.25 s.
        float position = mModel.getPosition(getDuration() * input / ONE_SECOND);
        if (mValueHolder != null) {
            mValueHolder.setValue(position);
        }
        float endOffset = getEndOffset();
        // A zero travel returns 1 instead of dividing by zero. Example: start 0, end offset 200,
        // position 150 gives 0.75; a position past the end gives more than 1.
        return endOffset == 0f ? 1f : (position - mModel.getStartPosition()) / endOffset;
    }

    /**
     * Returns the distance the value travels, from the model's start to its end.
     */
    public abstract float getEndOffset();

    public abstract T setValueThreshold(float valueThreshold);
}
