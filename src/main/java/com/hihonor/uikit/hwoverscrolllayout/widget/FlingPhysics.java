/*
 * Builds normalized fling tables once, in a static initializer, by inverting a cubic curve at 100
 * evenly spaced progress steps. For a given fling velocity, it scales those tables into a
 * distance, a duration in milliseconds, and per-sample positions and velocities. initSplineTables
 * has to run before the duration and distance helpers mean anything, because it sets the
 * density-based scale they divide by. HwOverScrollLayout's fling handling calls it, and
 * SpringBackRunnable then reads the filled tables. All state is static, so every caller shares and
 * overwrites the same arrays.
 */
package com.hihonor.uikit.hwoverscrolllayout.widget;

import android.content.Context;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FlingPhysics {
    private static final float VELOCITY_LIMIT_HIGH = 2000f;
    private static final float VELOCITY_LIMIT_LOW = 1000f;
    private static final float TWO = 2f;
    private static final float THREE = 3f;
    private static final float EPSILON = 0.00001f;
    private static final float INCHES_PER_METER = 39.37f;
    private static final float PHYSICAL_COEFF = 0.84f;
    private static final float BASE_DPI = 160.0f;
    private static final float DECEL_RATIO_START = 0.78f;
    private static final float DECELERATION_BASE = 0.9f;
    private static final float START_TENSION = 0.35f;
    private static final float HALF = 0.5f;
    private static final float UNIT = 1.0f;
    private static final float SPLINE_P1 = 0.175f;
    private static final float SPLINE_P2 = 0.35000002f;
    private static final int SPLINE_SAMPLES = 100;
    /**
     * Despite its name, this holds the result of computeFlingDuration, a time in milliseconds;
     * both initSplineTables and computeSplineVelocities overwrite it.
     */
    private static int splineVelocity;
    private static int flingDistance;
    /**
     * Stays 0 until initSplineTables runs; until then computeLogDecay divides by zero.
     */
    private static float physicalScale;
    /**
     * Evaluates to about 2.36. The duration and distance formulas use it as an exponent ratio
     * through (r - 1) and r / (r - 1).
     */
    private static final float DECELERATION_LOG_RATIO =
            (float) (Math.log(DECEL_RATIO_START) / Math.log(DECELERATION_BASE));
    /**
     * Each table has 101 slots, one per step from 0 to 100. The static block sets the final slot
     * of the two spline tables to 1 explicitly.
     */
    private static final float[] splinePositions = new float[SPLINE_SAMPLES + 1];
    private static final float[] splineTimes = new float[SPLINE_SAMPLES + 1];
    private static final float[] flingPositions = new float[SPLINE_SAMPLES + 1];
    private static final float[] flingVelocities = new float[SPLINE_SAMPLES + 1];
    private static float scrollFriction = ViewConfiguration.getScrollFriction();

    private FlingPhysics() {
    }

    static {
        // The lower bisection bounds are declared outside the per-sample loop, so each search
        // starts from the previous sample's root. This works because progress only grows, so the
        // next root cannot lie below the last one; the upper bounds are reset to 1 for each
        // sample.
        float positionMin = 0.0f;
        int sampleIndex = 0;
        float timeMin = 0.0f;
        sampleLoop:
        while (sampleIndex < SPLINE_SAMPLES) {
            // Progress runs 0.00, 0.01, … 0.99; index 100 is never reached here.
            float progress = sampleIndex / (float) SPLINE_SAMPLES;
            float positionMax = UNIT;
            while (true) {
                float center = ((positionMax - positionMin) / TWO) + positionMin;
                float rest = UNIT - center;
                float coefficient = center * THREE * rest;
                float cubed = center * center * center;
                float term = (rest * SPLINE_P1 + center * SPLINE_P2) * coefficient + cubed;
                // The curve with inner control values SPLINE_P1 and SPLINE_P2 is within 0.00001 of
                // the progress value, so center is taken as the curve parameter for this step.
                if (Math.abs(term - progress) < EPSILON) {
                    // At that parameter, stores the value of the second curve, whose inner control
                    // values are 0.5 and 1.
                    splinePositions[sampleIndex] = coefficient * (rest * HALF + center) + cubed;
                    float timeMax = UNIT;
                    while (true) {
                        float timeCenter = ((timeMax - timeMin) / TWO) + timeMin;
                        float timeRest = UNIT - timeCenter;
                        float timeCoefficient = timeCenter * THREE * timeRest;
                        float timeCubed = timeCenter * timeCenter * timeCenter;
                        float timeTerm = (timeRest * HALF + timeCenter) * timeCoefficient + timeCubed;
                        // This is the mirror search: it finds where the 0.5/1 curve meets progress
                        // and stores the SPLINE_P1/SPLINE_P2 curve there. It then jumps straight
                        // to the next sample.
                        if (Math.abs(timeTerm - progress) < EPSILON) {
                            splineTimes[sampleIndex] = timeCoefficient * (timeRest * SPLINE_P1
                                    + timeCenter * SPLINE_P2) + timeCubed;
                            sampleIndex++;
                            continue sampleLoop;
                        }
                        if (timeTerm > progress) {
                            timeMax = timeCenter;
                            continue;
                        }
                        timeMin = timeCenter;
                    }
                }
                if (term > progress) {
                    positionMax = center;
                    continue;
                }
                positionMin = center;
            }
        }
        // The sampling loop stops before index 100, so both curves' end points are pinned to 1
        // here.
        splineTimes[SPLINE_SAMPLES] = 1.0f;
        splinePositions[SPLINE_SAMPLES] = 1.0f;
    }

    /**
     * Returns velocity table.
     *
     * @return velocity table
     */
    private static float[] getVelocityTable() {
        return flingVelocities;
    }

    private static double computeLogDecay(int velocity) {
        // Returns ln(|v| × 0.35 / (friction × scale)). A velocity of 0 gives negative infinity,
        // which makes both the duration and the distance come out as 0.
        return Math.log(Math.abs(velocity) * START_TENSION / (scrollFriction * physicalScale));
    }

    /**
     * Returns a new array of duration × splineTimes[i]. Since the last entry of splineTimes is 1,
     * the last element equals the whole duration. It also overwrites splineVelocity.
     */
    static float[] computeSplineVelocities(int velocity) {
        splineVelocity = computeFlingDuration(velocity);
        float[] velocities = new float[splineTimes.length];
        for (int i = 0; i < splineTimes.length; i++) {
            velocities[i] = splineVelocity * splineTimes[i];
        }
        return velocities;
    }

    private static int computeFlingDistance(int velocity) {
        double logDecay = computeLogDecay(velocity);
        double decelerationRatio = DECELERATION_LOG_RATIO;
        // Distance in pixels = friction × scale × e^(r/(r−1) × logDecay), truncated to int.
        return (int) (scrollFriction * physicalScale * Math.exp(decelerationRatio
                / (decelerationRatio - 1.0) * logDecay));
    }

    private static int computeFlingDuration(int velocity) {
        // Duration in milliseconds = e^(logDecay/(r−1)) × 1000, truncated to int.
        return (int) (Math.exp(computeLogDecay(velocity) / (DECELERATION_LOG_RATIO - 1.0)) * 1000.0);
    }

    static void initSplineTables(Context context, int velocity) {
        // The scale grows linearly with display density, so the same velocity yields a
        // proportionally longer fling distance on denser screens.
        physicalScale = context.getResources().getDisplayMetrics().density
                * BASE_DPI * 386.0878f * PHYSICAL_COEFF;
        splineVelocity = computeFlingDuration(velocity);
        flingDistance = computeFlingDistance(velocity);
        int sampleIndex = 0;
        // Only indexes 0 to 99 are written, so the 101st slot of each output table keeps whatever
        // it held before (0 at first).
        for (; sampleIndex < SPLINE_SAMPLES; ++sampleIndex) {
            float sampleStart = (float) sampleIndex / SPLINE_SAMPLES;
            int sampleEnd = sampleIndex + 1;
            float sampleSpan = (float) sampleEnd / SPLINE_SAMPLES - sampleStart;
            float slope = (splinePositions[sampleEnd] - splinePositions[sampleIndex]) / sampleSpan;
            float offset = splinePositions[sampleIndex] + ((sampleIndex / SPLINE_SAMPLES)
                    - sampleStart) * slope;
            flingPositions[sampleIndex] = flingDistance * offset;
            // Slope × distance / duration gives pixels per millisecond; the × 1000 turns that into
            // pixels per second, the unit of the incoming velocity.
            flingVelocities[sampleIndex] = ((slope * flingDistance) / splineVelocity) * 1000f;
        }
    }

    /**
     * Returns index closest to velocity in one table.
     *
     * @param velocity velocity
     * @return index closest to velocity
     */
    static int findClosestIndex(int velocity) {
        // Copies the table into a list and adds |velocity|, then sorts the list in descending
        // order. The result is the position of the added value, adjusted toward whichever
        // neighbour is nearer. Example: a table starting 5000, 3000, 1000 with velocity 2800 sorts
        // to 5000, 3000, 2800, 1000, so index is 2. The gap above is 200 and the gap below is
        // 1800, so 1 is returned. An inserted value at the front gives 0, and one at the end gives
        // the table's last index.
        List list = new ArrayList<Float>(getVelocityTable().length + 1);
        float[] velocityTable = getVelocityTable();
        for (float value : velocityTable) {
            list.add(value);
        }
        float velocityAbs = Math.abs(velocity);
        list.add(velocityAbs);
        Collections.sort(list, Collections.reverseOrder());
        // indexOf returns the first equal entry, so if the velocity ties a table value, the
        // table's copy sorted ahead of it may be found instead.
        int index = list.indexOf(velocityAbs);
        int result;
        if (index <= 0) {
            result = 0;
        } else {
            if (index < list.size() - 1) {
                float deltaBefore = Math.abs((float) list.get(index - 1)
                        - velocityAbs);
                float deltaAfter = Math.abs((float) list.get(index + 1)
                        - velocityAbs);
                if (deltaBefore < deltaAfter) {
                    result = index - 1;
                } else {
                    result = index;
                }
            } else {
                result = getVelocityTable().length - 1;
            }
        }
        return result;
    }

    /**
     * Returns position table.
     *
     * @return position table
     */
    static float[] getPositionTable() {
        // Returns the live static array rather than a copy; each call to initSplineTables rewrites
        // it in place.
        return flingPositions;
    }
}
