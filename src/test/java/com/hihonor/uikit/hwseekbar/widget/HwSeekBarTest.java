/*
 * Puts the phone HwSeekBar, 400 px wide, in a frame layout and records every listener call as a
 * string, so each test can compare the exact order of start, progress and stop. Touches are aimed
 * at a fraction of the track between the paddings, which maps directly onto progress on the
 * default 0..100 range. The tests cover the bubble tip during a drag, the plain tip with tick
 * snapping, mouse-wheel steps that stop tracking after a pause, accessibility scrolling and ticks
 * measured from a nonzero minimum.
 */
package com.hihonor.uikit.hwseekbar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hihonor.uikit.hwseekbar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The seek bar follows a drag, a mouse wheel and accessibility actions, snaps to its ticks, shows
 * its tip while moved and reports every step to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HwSeekBarTest {
    /**
     * Listener calls in order; a progress entry ends in " user" when the change came from input
     * and not from code.
     */
    private final List<String> events = new ArrayList<>();

    private HwSeekBar bar;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The phone subclass is created and used through the HwSeekBar type, which is the API
        // under test.
        bar = new com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar(activity);
        root.addView(bar, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                events.add(progress + (fromUser ? " user" : ""));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                events.add("start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                events.add("stop");
            }
        });
        // Idles the main looper so the bar is laid out and has a width before touches are mapped
        // to x.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float fraction) {
        // Maps a fraction onto the track between the paddings; with 20 px of padding on each side
        // of the 400 px bar, 0.3 would land at 20 + 0.3 * 360 = 128.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // Touches at half the height so they land on the track.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragMovesProgressAndShowsTheBubbleTip() {
        bar.setShowTipText(true);
        touch(MotionEvent.ACTION_DOWN, 0.3f);
        // The bubble tip appears as soon as the finger is down.
        assertTrue(bar.getBubblePop().isShowing());
        touch(MotionEvent.ACTION_MOVE, 0.6f);
        TextView tip = bar.getBubblePop().findViewById(R.id.hnbubble_message);
        // A move to 0.6 of the track gives progress 60 on the default 0..100 range, and the tip
        // shows it as text.
        assertEquals("60", tip.getText().toString());
        touch(MotionEvent.ACTION_UP, 0.6f);

        assertEquals(60, bar.getProgress());
        assertEquals(List.of("start", "30 user", "60 user", "stop"), events);
        // The bubble isn't hidden on the up but only after a delay, so one second of looper time
        // passes before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bar.getBubblePop().isShowing());
    }

    @Test
    public void ticksSnapTheProgressAndThePlainTipShowsIt() {
        bar.setShowTipText(true);
        // With this tip setting the ticks fall every 25 on 0..100; 37 is 12 from 25 and 13 from
        // 50, so a touch at 0.37 snaps to 25.
        bar.setTip(false, 4, false);
        touch(MotionEvent.ACTION_DOWN, 0.37f);
        // The plain tip is a PopupWindow, found as the latest one the application opened.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("25", ((TextView) tip.getContentView()).getText().toString());
        touch(MotionEvent.ACTION_UP, 0.37f);

        assertEquals(25, bar.getProgress());
        assertEquals(List.of("start", "25 user", "stop"), events);
        // Unlike the bubble, the plain tip is hidden as soon as the finger lifts.
        assertFalse(tip.isShowing());
    }

    @Test
    public void wheelStepsMoveProgressAndTrackingStopsAfterAPause() {
        // Each wheel step moves the progress by this increment.
        bar.setKeyProgressIncrement(5);
        bar.setProgress(50);
        // Drops the entry setProgress made, so only the wheel's events are compared.
        events.clear();
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        // A positive vertical axis value raises the progress: 50 becomes 55, then 60.
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, 1f);
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);

        assertTrue(bar.dispatchGenericMotionEvent(scroll));
        assertTrue(bar.dispatchGenericMotionEvent(scroll));
        // Only the first wheel event starts tracking; the second just moves the progress.
        assertEquals(List.of("start", "55 user", "60 user"), events);
        // With no wheel event for 600 ms the bar stops tracking and reports the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("start", "55 user", "60 user", "stop"), events);
    }

    @Test
    public void accessibilityScrollReachesTheListener() {
        bar.setProgress(50);
        events.clear();
        // Scrolling backward lowers the progress by the key increment and counts as a user change.
        assertTrue(bar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
        assertEquals(List.of(50 - bar.getKeyProgressIncrement() + " user"), events);
    }

    @Test
    public void ticksSnapFromTheMinimum() {
        // The minimum is set before the maximum, so the 0..100 range is never narrowed to an empty
        // one.
        bar.setMin(10);
        bar.setMax(110);
        bar.setTip(false, 4, false);
        // 37 is 2 from the tick at 35 and 23 from the tick at 60, so it snaps to 35.
        bar.setProgress(37);
        // Ticks and labels are at 10, 35, 60, 85 and 110.
        assertEquals(35, bar.getProgress());
    }
}
