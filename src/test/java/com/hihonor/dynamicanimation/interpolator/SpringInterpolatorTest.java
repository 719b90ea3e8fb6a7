/*
 * Checks SpringInterpolator on its own. The tests look at the shape of a plain spring's curve, and
 * at how the duration of the rebound variant, tag 2, adds up from its two springs. Durations are
 * compared within 1, and interpolation values are sampled at fixed input fractions.
 */
package com.hihonor.dynamicanimation.interpolator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The key-press spring and its rebound variant, whose apex search runs in model seconds. */
@RunWith(RobolectricTestRunner.class)
public class SpringInterpolatorTest {

    @Test
    public void keyPressSpringRisesFromZeroAndSettlesAtOne() {
        // The spring Calculator.onTouch animates a pressed key with.
        SpringInterpolator spring = new SpringInterpolator(410f, 38f, 1f, 0f, 0.001f);
        float duration = spring.getDuration();
        // The plain spring's duration only has to fall between 100 and 2000.
        assertTrue("duration " + duration, duration > 100f && duration < 2000f);
        assertEquals(0f, spring.getInterpolation(0f), 1e-4f);
        float previous = 0f;
        // Samples at 0.05, 0.10 … 0.50 must each be strictly higher than the one before.
        for (int i = 1; i <= 10; i++) {
            float value = spring.getInterpolation(i * 0.05f);
            assertTrue("rises at " + i, value > previous);
            previous = value;
        }
        assertEquals(1f, spring.getInterpolation(0.99f), 0.005f);
        // At an input of exactly 1, the output is exactly 1, with no tolerance.
        assertEquals(1f, spring.getInterpolation(1f), 0f);
    }

    @Test
    public void reboundApexSearchStopsAtTheSpringsOwnDuration() {
        // An over-damped spring never reaches 1, so the apex search ends at the spring's duration.
        SpringInterpolator rebound = new SpringInterpolator(300f, 20f);
        SpringInterpolator plain = new SpringInterpolator(100f, 40f);
        SpringInterpolator spring = new SpringInterpolator(100f, 40f, 2, rebound);
        // The combined duration should match the plain spring's duration plus the rebound
        // spring's, to within 1.
        float expected = plain.getDuration() + rebound.getDuration();
        assertEquals(expected, spring.getDuration(), 1f);
    }

    @Test
    public void reboundTagThroughTheTailConstructorHasADuration() {
        // Tag 2 (rebound) given through the eight-argument constructor, with no spring to rebound on.
        SpringInterpolator spring = new SpringInterpolator(100f, 40f, 1f, 0f, 0.001f, 2, null, 0);
        SpringInterpolator rebound = new SpringInterpolator(621f, 50f);
        SpringInterpolator plain = new SpringInterpolator(100f, 40f, 1f, 0f, 0.001f);
        assertEquals(plain.getDuration() + rebound.getDuration(), spring.getDuration(), 1f);
        assertEquals(1f, spring.getInterpolation(1f), 0f);
    }
}
