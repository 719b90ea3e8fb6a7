/*
 * Builds an HwScrollView holding twenty 100 px clickable rows with default spring-chain params,
 * then feeds it synthetic drags one frame at a time. Pulling down while already at the top moves
 * the touched row by translation and not by scroll; on release every row springs back to 0 and the
 * scroll stays 0. A later upward drag and a slow drag of tiny steps must scroll the view by the
 * distance the finger moved. The send helper idles 16 ms after each event so the spring animation
 * advances as it would frame by frame.
 */
package com.hihonor.uikit.hwscrollview.widget.springchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A scroll view whose rows move through a spring chain: dragging a row scrolls the view, and
 * pulling past the top stretches the rows, which spring back when let go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HwSpringChainManagerTest {
    private HwScrollView mScrollView;

    private LinearLayout mRows;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mScrollView = new HwScrollView(activity);
        mRows = new LinearLayout(activity);
        mRows.setOrientation(LinearLayout.VERTICAL);
        // Twenty 100 px rows make 2000 px of content, more than the 640 px screen, so the view can
        // scroll down.
        for (int i = 0; i < 20; i++) {
            TextView row = new TextView(activity);
            row.setText("row " + i);
            row.setClickable(true);
            mRows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        }
        mScrollView.addView(mRows);
        // Default params are enough here; the tests only check that rows move and settle.
        mScrollView.setSpringChainParams(new HwSpringChainParams());
        activity.setContentView(mScrollView);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Splits the move into ten equal steps followed by an up at the target.
     */
    private void drag(float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 10; i++) {
            send(down, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
        }
        send(down, MotionEvent.ACTION_UP, toY);
    }

    private void send(long down, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y, 0);
        mScrollView.dispatchTouchEvent(event);
        event.recycle();
        // One 16 ms frame of looper time after every event lets the spring animation step between
        // events.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pullPastTopSpringsBackAndDragScrolls() {
        long down = SystemClock.uptimeMillis();
        // y 150 falls in row 1 (100..200), the row whose translation is checked below.
        send(down, MotionEvent.ACTION_DOWN, 150f);
        for (int i = 1; i <= 10; i++) {
            // Ten steps of 30 px pull the finger 300 px down while the view is at the top, so the
            // movement goes into the stretch.
            send(down, MotionEvent.ACTION_MOVE, 150f + 30f * i);
        }
        View touched = mRows.getChildAt(1);
        // The touched row must have been moved more than 50 px by translation.
        assertTrue("stretched: " + touched.getTranslationY(), touched.getTranslationY() > 50f);
        send(down, MotionEvent.ACTION_UP, 450f);
        // Three seconds of looper time let the springs settle after the release.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, mScrollView.getScrollY());
        for (int i = 0; i < mRows.getChildCount(); i++) {
            // Every row has to be back within 1 px of no translation.
            assertEquals("row " + i, 0f, mRows.getChildAt(i).getTranslationY(), 1f);
        }

        // A 300 px drag up; the test allows 50 px less in case part of the drag is taken before
        // scrolling starts.
        drag(500f, 200f);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue("scrolled: " + mScrollView.getScrollY(), mScrollView.getScrollY() >= 250);
    }

    @Test
    public void slowDragScrollsByTheWholeDistance() {
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, 500f);
        // The first 30 px move starts the drag; the 40 steps of 0.5 px that follow add another 20
        // px.
        send(down, MotionEvent.ACTION_MOVE, 470f);
        for (int i = 1; i <= 40; i++) {
            send(down, MotionEvent.ACTION_MOVE, 470f - 0.5f * i);
        }
        // The finger has moved 50 px up while held, so the content has scrolled as far.
        assertEquals(50, mScrollView.getScrollY(), 1);
        // Ends the gesture so no drag stays open after the test.
        send(down, MotionEvent.ACTION_UP, 450f);
    }
}
