/*
 * Builds a floating actions menu with two action buttons and toggles it twice through its main
 * button. After each toggle it checks the items' visibility, alpha and scale. The menu is created
 * from the phone package's class but held through the widget type. Half a second of looper time
 * passes after each click so the animations end before the checks.
 */
package com.hihonor.uikit.hwfloatingactionbutton.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The menu's main button opens the menu with its items animating in, and closes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class HwFloatingActionsMenuTest {
    @Test
    public void mainButtonOpensAndClosesTheItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwFloatingActionsMenu menu =
                new com.hihonor.uikit.phone.hwfloatingactionbutton.widget.HwFloatingActionsMenu(activity);
        View first = new HwFloatingActionButton(activity);
        View second = new HwFloatingActionButton(activity);
        menu.addView(first);
        menu.addView(second);
        activity.setContentView(menu);
        // The main button sits after the two added items, at index 2.
        assertEquals(menu.getMainButton(), menu.getChildAt(2));
        // The items start hidden.
        assertEquals(View.GONE, first.getVisibility());

        menu.getMainButton().performClick();
        // 500 ms is allowed for the opening animation; after it the items are visible at full
        // alpha and scale 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(menu.isExpanded());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(1f, first.getAlpha(), 0.001f);
        assertEquals(1f, second.getScaleX(), 0.001f);

        menu.getMainButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(menu.isExpanded());
        // Closing hides both items again and leaves them fully transparent.
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(0f, first.getAlpha(), 0.001f);
    }
}
