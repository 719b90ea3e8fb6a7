package com.hihonor.calculator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The calculator over the lock screen: shown when the keyguard is locked, closed when the screen
 * goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorSecurityTest {

    @Test
    public void showsOverLockedKeyguardAndClosesWhenScreenGoesOff() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class))
                .setKeyguardLocked(true);
        CalculatorSecurity activity = Robolectric.buildActivity(CalculatorSecurity.class).setup().get();
        assertTrue(shadowOf(activity).getShowWhenLocked());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
