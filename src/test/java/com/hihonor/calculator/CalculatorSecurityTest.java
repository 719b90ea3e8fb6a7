/*
 * Builds CalculatorSecurity with the keyguard locked and checks that it is set to show when
 * locked. It then enters 1 + 2 and expects 3 in the result view. Finally it sends screen
 * broadcasts: screen on must leave the activity running, and screen off must make it finish.
 */
package com.hihonor.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The calculator over the lock screen: shown when the keyguard is locked, closed when the screen
 * goes off; it calculates like the
 * calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorSecurityTest {

    @Test
    public void showsOverLockedKeyguardAndClosesWhenScreenGoesOff() {
        // AsyncTasks run inline on the calling thread, so background work started during setup
        // finishes before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class))
                .setKeyguardLocked(true);
        CalculatorSecurity activity = Robolectric.buildActivity(CalculatorSecurity.class).setup().get();
        assertTrue(shadowOf(activity).getShowWhenLocked());
        for (int key : new int[] {R.id.digit_1, R.id.op_add, R.id.digit_2}) {
            activity.findViewById(key).performClick();
            // Idling after each click lets the posted evaluation work finish before the next key
            // is pressed.
            ShadowLooper.idleMainLooper();
        }
        assertEquals("3", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        // Each broadcast is delivered through the main looper, which is why the looper is idled
        // before each check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
