/*
 * Builds a blur pattern in a live activity around a scrollable body with a 100 px top container
 * and a 60 px bottom container, then checks the body's padding and the controller's bottom-divider
 * flag. One test drives the whole path: add the views, bind the scrollable view, lay out the
 * activity, then hand the controller a scroll change directly.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The blur pattern pads its bound content clear of its containers and follows its scrolling.
 */
@RunWith(RobolectricTestRunner.class)
public class HnBlurBasePatternTest {
    @Test
    public void patternBindsItsContentView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HnBlurBasePattern pattern = new HnBlurBasePattern(activity);
        ScrollView content = new ScrollView(activity);
        View longPage = new View(activity);
        longPage.setMinimumHeight(5000);
        content.addView(longPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5000));
        // The body's own 7 px top padding is kept and added to, so the expected top padding is 7 +
        // 100 = 107, not 100.
        content.setPadding(0, 7, 0, 0);
        pattern.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pattern.addView(new HnBlurTopContainer(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        pattern.addView(new HnBlurBottomContainer(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        pattern.setScrollableView(content);
        activity.setContentView(pattern);
        // Runs the posted layout work so padding and divider state are settled before they are
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals(107, content.getPaddingTop());
        assertEquals(60, content.getPaddingBottom());
        HnBlurController controller = pattern.getBlurController();
        assertTrue(controller.isDrawBottomDivider());

        // scrollTo clamps at the end of the 5000 px page; the resulting scroll position is then
        // passed to the controller by hand.
        content.scrollTo(0, 100000);
        controller.onScrollChanged(content, 0, content.getScrollY(), 0, 0);
        // Once scrolled to the end, the controller no longer asks for the bottom divider.
        assertFalse(controller.isDrawBottomDivider());
    }
}
