package com.hihonor.uikit.hwscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.hihonor.uikit.hwscrollview.widget.springchain.HwSpringChainManager;
import com.hihonor.uikit.hwscrollview.widget.springchain.HwSpringChainParams;

/**
 * Stand-in for the UI kit's scroll view: a platform ScrollView that measures how fast the finger
 * moves ({@link #getVelocityY()}, pixels per second, positive downwards) and can hand its scrolling
 * to a spring chain over the rows of its LinearLayout child ({@link #setSpringChainParams}): the
 * rows then take the touches and scroll it through the chain, and the chain is told the scroll
 * range on each layout.
 */
public class HwScrollView extends ScrollView {
    private static final int UNITS_PER_SECOND = 1000;

    private VelocityTracker mVelocityTracker;
    private float mVelocityY;
    private HwSpringChainManager mSpringChainManager;

    public HwScrollView(Context context) {
        super(context);
    }

    public HwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets a spring chain with these settings move the rows of the LinearLayout child; null turns
     * it off.
     */
    public void setSpringChainParams(HwSpringChainParams params) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        mSpringChainManager = params != null && child instanceof LinearLayout
                ? new HwSpringChainManager(this, (LinearLayout) child, params) : null;
        requestLayout();
    }

    /**
     * Returns the finger's vertical speed, pixels per second, as of the latest touch event.
     */
    public float getVelocityY() {
        return mVelocityY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        mVelocityTracker.computeCurrentVelocity(UNITS_PER_SECOND);
        mVelocityY = mVelocityTracker.getYVelocity();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mSpringChainManager == null && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mSpringChainManager != null && getChildCount() > 0) {
            int viewport = getHeight() - getPaddingTop() - getPaddingBottom();
            mSpringChainManager.setScrollRange(Math.max(0, getChildAt(0).getHeight() - viewport));
        }
    }
}
