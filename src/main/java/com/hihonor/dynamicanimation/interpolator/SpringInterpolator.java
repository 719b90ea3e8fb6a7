/*
 * Maps animation input in [0, 1] to progress along a spring simulated by a SpringAnimation model:
 * the input is scaled by the duration into seconds, the model position is read, and that position
 * is normalised by the distance from start to end. Every constructor builds or takes a model,
 * starts it at 0 and sets its target, then hands it to setModel. An optional tag changes the
 * curve. Tag 1 stretches the duration and blends the last part into a tail interpolator. Tag 2
 * stops the spring near its apex and runs a second spring for the rebound, with the apex time
 * computed and cached on the first getDuration call.
 */
package com.hihonor.dynamicanimation.interpolator;

import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.hihonor.dynamicanimation.DynamicModel;
import com.hihonor.dynamicanimation.FloatValueHolder;
import com.hihonor.dynamicanimation.InterpolateData;
import com.hihonor.dynamicanimation.SpringAnimation;
import com.hihonor.dynamicanimation.ValueProperty;
import util.FloatUtils;

public class SpringInterpolator
        extends BaseInterpolator<SpringInterpolator> {
    private static final String TAG = SpringInterpolator.class.getSimpleName();
    /**
     * Selects the stretched tail curve: getDuration adds mCurveTailDuration and curveTailOptimize
     * blends in mTailInterpolator.
     */
    private static final int TRAIL_OPTIMIZE_TAG = 1;
    /**
     * Tail curve used by curveTailOptimize when tag 1 is set with no tail interpolator given.
     */
    private static final PathInterpolator DEFAULT_TAIL_INTERPOLATOR =
            new PathInterpolator(0.51f, 0.860f, 0.700f, 0.93f);
    private static final float ONE_SECOND = 1000f;
    /**
     * Selects the apex-plus-rebound curve, driven by mReboundInterpolator and the cached apex
     * time.
     */
    private static final int REBOUND_OPTIMIZE_TAG = 2;
    /**
     * Velocity below which getApexDuration treats the spring as stopped at the apex.
     */
    private static final float MIN_VELOCITY = 0.00001f;
    /**
     * Step in seconds of the apex search, so a half-second search takes about 5000 model
     * evaluations.
     */
    private static final float MIN_TIME_SPAN = 0.0001f;
    /**
     * Passed as the time argument of setEndPosition in every constructor here.
     */
    private static final int CURRENT_TIME = -1;
    private Interpolator mTailInterpolator = null;
    private int mCurveTailDuration = 0;
    private int mOptimizeTag = 0;
    /**
     * False until getApexDuration runs; afterwards getDuration returns the cached
     * mReboundTotalTime instead of searching again.
     */
    private boolean mHasCalTime = false;
    /**
     * Apex time in seconds, read by curveReboundOptimize; it is zero until getApexDuration has
     * run.
     */
    private float mReboundTopTime = 0f;
    private float mReboundTotalTime = 0f;
    /**
     * Second spring whose position, from 0 towards its own end, fills the gap between the apex
     * position and 1 after the apex.
     */
    private SpringInterpolator mReboundInterpolator = null;

    public SpringInterpolator() {
        this(new FloatValueHolder(0f));
    }

    public SpringInterpolator(FloatValueHolder valueHolder) {
        super(valueHolder, null);
        SpringAnimation model = new SpringAnimation(800f,
                15f, getValueThreshold());
        // The threshold is scaled by the distance to the end position of 1, so it equals the
        // default threshold.
        model.setValueThreshold(Math.abs(1f) * SpringAnimation.DEFAULT_VALUE_THRESHOLD);
        model.snap(0);
        model.setEndPosition(1f, 0f, CURRENT_TIME);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping) {
        this(new FloatValueHolder(0f), stiffness, damping);
    }

    public SpringInterpolator(FloatValueHolder valueHolder, float stiffness,
            float damping) {
        super(valueHolder, null);
        SpringAnimation model = new SpringAnimation(stiffness,
                damping, getValueThreshold());
        model.setValueThreshold(Math.abs(1f) * SpringAnimation.DEFAULT_VALUE_THRESHOLD);
        model.snap(0);
        model.setEndPosition(1f, 0f, CURRENT_TIME);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float endPos) {
        this(new FloatValueHolder(0f), stiffness, damping, endPos);
    }

    public SpringInterpolator(FloatValueHolder valueHolder, float stiffness,
            float damping, float endPos) {
        super(valueHolder, null);
        SpringAnimation model = new SpringAnimation(stiffness, damping, getValueThreshold());
        // A larger travel gets a larger threshold; with endPos 0 the threshold is 0.
        model.setValueThreshold(Math.abs(endPos - 0f) * SpringAnimation.DEFAULT_VALUE_THRESHOLD);
        model.snap(0);
        model.setEndPosition(endPos, 0f, CURRENT_TIME);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float endPos, float endVelocity) {
        this(new FloatValueHolder(0f), stiffness, damping, endPos, endVelocity);
    }

    public SpringInterpolator(FloatValueHolder valueHolder, float stiffness,
            float damping, float endPos, float endVelocity) {
        super(valueHolder, null);
        SpringAnimation model = new SpringAnimation(stiffness, damping, getValueThreshold());
        model.setValueThreshold(Math.abs(endPos - 0f) * SpringAnimation.DEFAULT_VALUE_THRESHOLD);
        model.snap(0);
        model.setEndPosition(endPos, endVelocity, CURRENT_TIME);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float endPos, float endVelocity,
            float valueThreshold) {
        this(new FloatValueHolder(0f), stiffness, damping, endPos, endVelocity, valueThreshold);
    }

    public SpringInterpolator(FloatValueHolder valueHolder, float stiffness,
            float damping, float endPos, float endVelocity, float valueThreshold) {
        super(valueHolder, null);
        // The supplied threshold is tightened to three quarters, the same factor setValueThreshold
        // applies.
        SpringAnimation model = new SpringAnimation(stiffness, damping, valueThreshold * 0.75f);
        model.snap(0);
        model.setEndPosition(endPos, endVelocity, CURRENT_TIME);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float endPos, float endVelocity,
            float valueThreshold, int optimizeTag, Interpolator tailInterpolator, int curveTailDuration) {
        this(new FloatValueHolder(0f), stiffness, damping, endPos, endVelocity, valueThreshold);
        mOptimizeTag = optimizeTag;
        mTailInterpolator = tailInterpolator;
        mCurveTailDuration = curveTailDuration;
        // With the rebound tag, a spring tail interpolator becomes the rebound spring; any other
        // kind, or null, gets a 621/50 spring.
        if (optimizeTag == REBOUND_OPTIMIZE_TAG) {
            mReboundInterpolator = tailInterpolator instanceof SpringInterpolator
                    ? (SpringInterpolator) tailInterpolator : new SpringInterpolator(621.0f, 50.0f);
        }
    }

    public SpringInterpolator(float stiffness, float damping, int optimizeTag, Interpolator otherInterpolator) {
        this(new FloatValueHolder(0f), stiffness, damping);
        mOptimizeTag = optimizeTag;
        // The rebound spring is assigned whatever optimizeTag is passed, but getDuration and
        // getInterpolation only use it when the tag is 2.
        if (otherInterpolator instanceof SpringInterpolator) {
            mReboundInterpolator = (SpringInterpolator) otherInterpolator;
        } else {
            mReboundInterpolator = new SpringInterpolator(621.0f, 50.0f);
        }
    }

    public SpringInterpolator(FloatValueHolder valueHolder, float stiffness,
            float damping, float endPos, float endVelocity, float valueThreshold, float velocity) {
        super(valueHolder, null);
        SpringAnimation model = new SpringAnimation(stiffness, damping, valueThreshold * 0.75f, velocity);
        model.snap(0);
        model.setEndPosition(endPos, endVelocity, CURRENT_TIME);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float endPos, float endVelocity,
            float valueThreshold, float velocity) {
        this(new FloatValueHolder(0f), stiffness, damping, endPos, endVelocity, valueThreshold, velocity);
    }

    public SpringInterpolator(AttributeSet attrs) {
        super(new FloatValueHolder(0f), null);
        float stiffness = 800f;
        float damping = 15f;
        float endPos = 1f;
        float velocity = 0f;
        float valueThreshold = 0f;
        // Reads attributes by bare name; an attribute that is not a float falls back to the same
        // default as the unset value, and unknown names are only logged.
        for (int index = 0; index < attrs.getAttributeCount(); index++) {
            if ("stiffness".equals(attrs.getAttributeName(index))) {
                stiffness = attrs.getAttributeFloatValue(index, 800f);
            } else if ("damping".equals(attrs.getAttributeName(index))) {
                damping = attrs.getAttributeFloatValue(index, 15f);
            } else if ("endPos".equals(attrs.getAttributeName(index))) {
                endPos = attrs.getAttributeFloatValue(index, 1f);
            } else if ("velocity".equals(attrs.getAttributeName(index))) {
                velocity = attrs.getAttributeFloatValue(index, 0f);
            } else if ("valueThreshold".equals(attrs.getAttributeName(index))) {
                valueThreshold = attrs.getAttributeFloatValue(index, 0f);
            } else {
                Log.d(TAG, " attributeName:" + attrs.getAttributeName(index));
            }
        }
        Log.d(TAG, " stiffness:" + stiffness +
                " damping:" + damping +
                " endPos:" + endPos +
                " velocity:" + velocity +
                " valueThreshold:" + valueThreshold);
        // A threshold of 0 means unset and is derived from endPos like the simpler constructors;
        // an explicit one is tightened by 0.75, so 0.04 becomes 0.03.
        if (valueThreshold == 0f) {
            valueThreshold = Math.abs(endPos - 0f) * SpringAnimation.DEFAULT_VALUE_THRESHOLD;
        } else {
            valueThreshold = 0.75f * valueThreshold;
        }
        SpringAnimation model = new SpringAnimation(stiffness, damping, valueThreshold);
        model.snap(0);
        model.setEndPosition(endPos, velocity, CURRENT_TIME);
        setModel(model);
    }

    /**
     * The model is used as given, with no snap or end position applied.
     */
    public <K> SpringInterpolator(FloatValueHolder valueHolder, SpringAnimation model) {
        super(valueHolder, model);
        setModel(model);
    }

    public <K> SpringInterpolator(ValueProperty<K> property) {
        super(property, null);
        SpringAnimation model = new SpringAnimation(800f, 15f, getValueThreshold());
        model.snap(0);
        model.setEndPosition(1f, 0f, CURRENT_TIME);
        setModel(model);
    }

    public <K> SpringInterpolator(ValueProperty<K> property, float stiffness, float damping) {
        super(property, null);
        SpringAnimation model = new SpringAnimation(stiffness, damping, getValueThreshold());
        model.snap(0);
        model.setEndPosition(1f, 0f, CURRENT_TIME);
        setModel(model);
    }

    public <K> SpringInterpolator(ValueProperty<K> property, float stiffness, float damping, float endPos) {
        super(property, null);
        SpringAnimation model = new SpringAnimation(stiffness, damping, getValueThreshold());
        model.snap(0);
        model.setEndPosition(endPos, 0f, CURRENT_TIME);
        setModel(model);
    }

    public <K> SpringInterpolator(ValueProperty<K> property, float stiffness, float damping, float endPos, float endVelocity) {
        super(property, null);
        SpringAnimation model = new SpringAnimation(stiffness, damping, getValueThreshold());
        model.snap(0);
        model.setEndPosition(endPos, endVelocity, CURRENT_TIME);
        setModel(model);
    }

    public <K> SpringInterpolator(ValueProperty<K> property, SpringAnimation model) {
        super(property, model);
        setModel(model);
    }

    /**
     * Base duration plus the extra tail time, treated as milliseconds; 500 plus 100 gives 600.
     */
    public float curveTailCutDuraiton() {
        return super.getDuration() + mCurveTailDuration;
    }

    @Override
    public float getEndOffset() {
        return getModel().getEndPosition() - getModel().getStartPosition();
    }

    @Override
    public float getDuration() {
        if (mOptimizeTag == TRAIL_OPTIMIZE_TAG) {
            return curveTailCutDuraiton();
        } else if (mOptimizeTag == REBOUND_OPTIMIZE_TAG) {
            // The first call runs the apex search, which also fills mReboundTopTime for
            // curveReboundOptimize; later calls reuse its cached total.
            if (!mHasCalTime) {
                return getApexDuration();
            } else {
                return mReboundTotalTime;
            }
        }
        return super.getDuration();
    }

    /**
     * Returns the sample time in seconds with the raw model position, velocity and acceleration
     * there, without normalisation or the tag-specific curve changes.
     */
    public InterpolateData getInterpolateData(float input) {
        float realX = input * getDuration() / ONE_SECOND;
        float position = getModel().getPosition(realX);
        float velocity = getModel().getVelocity(realX);
        float acceleration = getModel().getAcceleration(realX);
        return new InterpolateData(realX, position, velocity, acceleration);
    }

    @Override
    public float getInterpolation(float input) {
        // The return value of the base call is not used.
        super.getInterpolation(input);
        // Only exactly 1.0 is pinned to 1; inputs just below 1 still come from the model and may
        // differ slightly from 1.
        if (Float.compare(input, 1.0f) == 0) {
            return 1.0f;
        }
        // Calling getDuration here sets the apex time before curveReboundOptimize reads it.
        float realX = getDuration() * input / ONE_SECOND;
        float position = getModel().getPosition(realX);
        if (getModel().isAtEquilibrium(realX)){
            Log.i(TAG,"done at"+realX);
        }
        float endOffset = getModel().getEndPosition() - getModel().getStartPosition();
        float oscStartingOffset = 0;
        if (getModel() instanceof SpringAnimation) {
            SpringAnimation model = (SpringAnimation) getModel();
            oscStartingOffset = Math.abs(model.getFirstExtremumX());
        }
        float maxOffset = oscStartingOffset + endOffset;
        // With no travel the position is rescaled by the first extremum; with extremum 0.2 and
        // position -0.1, progress is (-0.1 + 0.2) / 0.2 = 0.5. Otherwise, position 0.45 with an
        // offset of 0.5 gives 0.9.
        float progress = FloatUtils.isZero(endOffset) ? ((position + maxOffset) / maxOffset) : (position / endOffset);
        if (mOptimizeTag == TRAIL_OPTIMIZE_TAG) {
            progress = curveTailOptimize(progress, input);
        } else if (mOptimizeTag == REBOUND_OPTIMIZE_TAG) {
            progress = curveReboundOptimize(realX, progress);
        }
        return progress;
    }

    @Override
    public SpringInterpolator setValueThreshold(float valueThreshold) {
        DynamicModel model = getModel();
        if (model == null) {
            return this;
        }
        // The given threshold is tightened by a quarter before it reaches the model, so 0.04
        // becomes 0.03; without a model nothing changes.
        final float higherAccuracy = 0.75f;
        model.setModelValueThreshold(valueThreshold * higherAccuracy);
        return this;
    }

    private float curveReboundOptimize(float realX, float progress) {
        float apexX = mReboundTopTime;
        // Up to the apex the plain spring progress is kept.
        if (realX <= apexX) {
            return progress;
        }
        if (realX > apexX) {
            float position =
                    getModel().getPosition(mReboundTopTime);
            float reboundRealX = realX - apexX;
            float reboundTotalPosition = mReboundInterpolator.getModel().getPosition(reboundRealX);
            // The rebound spring covers what is left above the apex position: apex 0.95 with
            // rebound position 0.5 gives 0.95 + 0.05 * 0.5 = 0.975.
            float topOfset = (1f - position) * reboundTotalPosition;
            progress = topOfset + position;
        }
        return progress;
    }

    // Steps forward until the spring has reached the end position and slowed down, then adds the rebound duration.
    private float getApexDuration() {
        // The search is capped at the base duration converted to seconds, so a spring that never
        // settles stops there.
        float totalTime = super.getDuration() / ONE_SECOND;
        float time = 0.001f;
        float position =
                getModel().getPosition(0.001f);
        float velocity = getModel().getVelocity(0.001f);
        // Continues while the spring is short of 1 or still moving at least MIN_VELOCITY, so it
        // stops at the first step that is at or past 1 and nearly still.
        while ((position < 1f || velocity >= MIN_VELOCITY)) {
            time = time + MIN_TIME_SPAN;
            position = getModel().getPosition(time);
            velocity = getModel().getVelocity(time);
            if (time >= totalTime) {
                break;
            }
        }
        mHasCalTime = true;
        mReboundTopTime = time;
        // Apex time in milliseconds plus the rebound spring's duration; an apex at 0.3 s and a 400
        // ms rebound give 700.
        mReboundTotalTime = (time * ONE_SECOND) + mReboundInterpolator.getDuration();
        return mReboundTotalTime;
    }

    private float curveTailOptimize(float progress, float input) {
        // Share of the stretched duration taken by the spring itself; 500 over 600 gives about
        // 0.833, and 1 means no tail time, so nothing changes.
        float scaleRatio = super.getDuration() / getDuration();
        if (scaleRatio == 1.0f) {
            return progress;
        }
        float virtualRealX = super.getDuration() / ONE_SECOND;
        // Model position at the end of the unstretched duration, where the tail takes over.
        float position = getModel().getPosition(virtualRealX);
        if (progress >= position) {
            // Remaps input from the tail share onto 0 to 1: with ratio 0.833, input 0.9 gives
            // about 0.4.
            float tailInput = (input - scaleRatio) / (1.0f - scaleRatio);
            if (mTailInterpolator == null) {
                mTailInterpolator = DEFAULT_TAIL_INTERPOLATOR;
            }
            // Fills the remaining distance from that position to 1 along the tail curve.
            return (1.0f - position) * mTailInterpolator.getInterpolation(tailInput) + position;
        }
        return progress;
    }

}
