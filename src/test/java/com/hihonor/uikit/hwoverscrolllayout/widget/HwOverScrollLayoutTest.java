/*
 * Pulls a scroll view inside an over-scroll layout down past its top and lets go. It checks that
 * the layout scrolls into negative range while pulled and returns to 0 afterwards. The touch
 * helper dispatches each event and then advances the looper by one 16 ms frame, so the gesture
 * arrives as a timed series. After release the whole window is drawn frame by frame so the
 * spring-back can run. A listener keeps the largest top over-scroll distance reported.
 */
package com.hihonor.uikit.hwoverscrolllayout.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Pulling the body down past its top edge moves it with the finger; letting go springs it back.
 */
@RunWith(RobolectricTestRunner.class)
public class HwOverScrollLayoutTest {
    /**
     * Every event shares the one down time, so the layout sees a single gesture; x stays at 100
     * and only y changes. The event is recycled right after dispatch.
     */
    private static void touch(HwOverScrollLayout layout, long down, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    @Test
    public void springsBackAfterPullingPastTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwOverScrollLayout layout = new HwOverScrollLayout(activity);
        ScrollView body = new ScrollView(activity);
        TextView content = new TextView(activity);
        content.setText("content");
        body.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
        layout.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Marks the scroll view as the layout's body child.
        layout.setBodyChild(body);
        int[] reported = {0};
        layout.setOnHwOverScrollListener(new HwOnOverScrollListener() {
            @Override
            public void onLeftOverScroll(int distance) {
            }

            @Override
            public void onRightOverScroll(int distance) {
            }

            @Override
            public void onTopOverScroll(int distance) {
                // Keeps the largest distance seen, since several reports can arrive during one
                // pull.
                reported[0] = Math.max(reported[0], distance);
            }

            @Override
            public void onBottomOverScroll(int distance) {
            }
        });
        activity.setContentView(layout);
        // Lays out the activity so the layout has a size before any touch arrives.
        ShadowLooper.idleMainLooper();

        long down = SystemClock.uptimeMillis();
        // The finger goes down at y 200, and ten moves of 30 px take it to y 500, a 300 px pull.
        // The freshly built body is already at its top when the pull starts.
        touch(layout, down, MotionEvent.ACTION_DOWN, 200f);
        for (int i = 1; i <= 10; i++) {
            touch(layout, down, MotionEvent.ACTION_MOVE, 200f + 30f * i);
        }
        // A downward pull shows as a negative scroll; on failure the message includes the actual
        // value.
        assertTrue("pulled: " + layout.getScrollY(), layout.getScrollY() < 0);
        touch(layout, down, MotionEvent.ACTION_UP, 500f);
        // The spring advances as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
        // 120 frames of 16 ms give nearly 2 s for the spring to settle back at 0.
        for (int frame = 0; frame < 120; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertEquals(0, layout.getScrollY());
        // At least one positive top over-scroll distance was reported during the pull.
        assertTrue(reported[0] > 0);
    }
}
