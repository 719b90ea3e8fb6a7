/*
 * Shows a bubble pop-up whose arrow points down at a 200 by 100 button centred in the activity,
 * then checks where the bubble sits and how it goes away. setUp rebuilds the anchor, lays out the
 * activity and shows the pop before each test, so both tests start with a pop already on screen.
 * One test dismisses it through the API, the other with a touch outside its window. Both wait out
 * the pop's animation time plus a margin before checking that the pop and its window are gone.
 */
package com.hihonor.uikit.hnbubble.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A bubble pop-up shows in its own window pointing at its anchor, and goes away when dismissed or
 * touched outside.
 */
@RunWith(RobolectricTestRunner.class)
public class HnBubblePopTest {
    private Activity mActivity;
    private Button mAnchor;
    private HnBubblePop mPop;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(mActivity);
        mAnchor = new Button(mActivity);
        root.addView(mAnchor, new FrameLayout.LayoutParams(200, 100, Gravity.CENTER));
        mActivity.setContentView(root);
        // Idles the main looper so the anchor is laid out and has a window position before the pop
        // is placed against it.
        shadowOf(Looper.getMainLooper()).idle();

        mPop = new HnBubblePop(mActivity, 0);
        mPop.setMessage("Tap here to switch modes");
        mPop.setAnchorView(mAnchor).setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
        mPop.show();
        // Runs the work queued by show(), so the pop's size and offsets are set before any test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void popShowsAboveItsAnchorAndDismissHidesIt() {
        assertTrue(mPop.isShowing());
        assertTrue(mPop.getBubbleWindow().isShowing());
        // The arrow points down at the anchor: the bubble ends just above it, centred on it.
        int[] anchorAt = new int[2];
        mAnchor.getLocationInWindow(anchorAt);
        assertTrue(mPop.mWidth > 0 && mPop.mHeight > 0);
        // With the arrow at the bottom, bubble top + bubble height + arrow space must land exactly
        // on the anchor's top edge. For example, an anchor at y 500, a 60 px bubble and 10 px of
        // arrow space need an offset of 430.
        assertEquals(anchorAt[1], mPop.mBubbleOffsetY + mPop.mHeight + mPop.getArrowPointSpace());
        // The anchor is 200 px wide, so its centre is its left edge + 100, and the bubble's centre
        // (offset + half its width) must match it.
        assertEquals(anchorAt[0] + 100, mPop.mBubblePopOffsetX + mPop.mWidth / 2);

        mPop.dismiss();
        // Waits the dismiss animation's length plus 50 ms, so the window has really closed when it
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mPop.getAnimDuration() + 50));

        assertFalse(mPop.isShowing());
        assertFalse(mPop.getBubbleWindow().isShowing());
    }

    @Test
    public void touchOutsideDismissesThePop() {
        View popRoot = mPop.getBubbleWindow().getContentView().getRootView();
        // ACTION_OUTSIDE is the action a window receives for a touch that lands outside it. Here
        // it is dispatched straight to the pop window's root view.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
        popRoot.dispatchTouchEvent(outside);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mPop.getAnimDuration() + 50));

        assertFalse(mPop.isShowing());
        assertFalse(mPop.getBubbleWindow().isShowing());
    }
}
