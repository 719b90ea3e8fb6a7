/*
 * Taps the phone HwSwitch twice and checks that each tap flips the checked state and that the
 * listener hears each new state once, in order.
 */
package com.hihonor.uikit.hwswitch.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on the switch flips it and reports the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class HwSwitchTest {
    @Test
    public void tapTogglesAndReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The phone subclass is used through the HwSwitch type; no layout is needed, since
        // performClick doesn't depend on it.
        HwSwitch hwSwitch = new com.hihonor.uikit.phone.hwswitch.widget.HwSwitch(activity);
        List<Boolean> reported = new ArrayList<>();
        hwSwitch.setOnCheckedChangeListener((view, checked) -> reported.add(checked));

        // performClick runs the same toggle as a tap, with no touch events needed.
        hwSwitch.performClick();
        assertTrue(hwSwitch.isChecked());
        hwSwitch.performClick();
        assertFalse(hwSwitch.isChecked());
        // One callback per change: true after the first tap, false after the second.
        assertEquals(List.of(true, false), reported);
    }
}
