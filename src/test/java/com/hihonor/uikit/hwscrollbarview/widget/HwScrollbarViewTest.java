/*
 * Puts an HwScrollbarView next to a ScrollView of 4000 px content in a 1000 px high viewport,
 * binds the two, and checks that a thumb drag scrolls the view. After the view is scrolled
 * halfway, a touch inside the thumb drags it 75 px, and drawing frames drives the smooth scroll
 * the bar starts until the view settles.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The scroll bar follows its scroll view, and dragging its thumb scrolls the view.
 */
@RunWith(RobolectricTestRunner.class)
public class HwScrollbarViewTest {
    @Test
    public void followsTheScrollViewAndScrollsItWhenDragged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        ScrollView scrollView = new ScrollView(activity);
        TextView content = new TextView(activity);
        // 4000 px of content in a 1000 px viewport leaves 3000 px that can scroll.
        content.setMinHeight(4000);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4000));
        HwScrollbarView bar = new HwScrollbarView(activity);
        // Width 0 with weight 1 gives the scroll view all the width the 40 px bar leaves over,
        // while both are 1000 px high.
        root.addView(scrollView, new LinearLayout.LayoutParams(0, 1000, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(40, 1000));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        // bindScrollView returns true once the bar follows the scroll view.
        assertTrue(HwScrollbarHelper.bindScrollView(scrollView, bar));

        scrollView.scrollTo(0, 1500);
        ShadowLooper.idleMainLooper();
        // Half of the 3000 px that can scroll: the thumb (a quarter of the bar) sits halfway down.
        int thumbTop = 375;
        long down = SystemClock.uptimeMillis();
        // The down lands 10 px below the top of the thumb, so it grabs the thumb and not the
        // track.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20f, thumbTop + 10f, 0));
        // Moves 75 px down inside the same gesture; the up at the same point ends the drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 20f, thumbTop + 10f + 75f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 20f, thumbTop + 85f, 0));
        // The smooth scroll advances as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms, about one second, each idling the looper and drawing, give the
        // smooth scroll time to finish.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
        // 75 px of the 750 px track is a tenth of the 3000 px range.
        assertEquals(1800, scrollView.getScrollY());
    }
}
