/*
 * Draws a thin rounded thumb at the right edge whose size and position come from the followed
 * view's scroll metrics. scrollMetrics reduces each supported view type to an offset, an extent
 * and a range. updateThumb turns those into mThumbHeight and mThumbTop and runs whenever the bar
 * is bound, resized or told of a scroll. A drag instead moves mThumbTop directly and reports the
 * matching content delta to the listener. If the view then scrolls, onScrollChanged recomputes the
 * thumb from the view's own metrics.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A fast-scroll bar shown beside a scrolling view. Its thumb follows the view's scroll position
 * (onScrollChanged), and dragging the thumb reports the matching content offset and position
 * ratio to its OnFastScrollListener, which scrolls the view.
 */
public class HwScrollbarView extends View {
    /**
     * Smallest thumb height in dp, so very long content still leaves a thumb that can be grabbed.
     * updateThumb caps it at the bar's own height.
     */
    private static final int MIN_THUMB_DP = 24;

    /**
     * Thumb width in dp. The corner radius is half of it, which gives the thumb round ends.
     */
    private static final int THUMB_WIDTH_DP = 4;

    private static final HwScrollBindImpl BIND_IMPL = new HwScrollBindImpl();

    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mThumbRect = new RectF();

    private View mScrollableView;

    private boolean mFadable = true;

    private OnFastScrollListener mOnFastScrollListener;

    /**
     * Top edge of the thumb in px, kept between 0 and the bar height minus mThumbHeight.
     */
    private float mThumbTop;

    private float mThumbHeight;

    /**
     * Y of the previous touch event. Moves are applied as deltas from it rather than as absolute
     * positions.
     */
    private float mLastTouchY;

    /**
     * True only while a gesture that began on the thumb is in progress.
     */
    private boolean mDragging;

    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbPaint.setColor(0x66000000);
    }

    /**
     * Receives thumb drags: the content offset the drag stands for and the thumb's new position
     * (0 top, 1 bottom).
     */
    public interface OnFastScrollListener {
        void onFastScrollChanged(int offsetX, int offsetY, float ratio);
    }

    public static HwScrollBindImpl getHwScrollBindImpl() {
        return BIND_IMPL;
    }

    public String getHonorWidgetName() {
        return HwScrollbarView.class.getName();
    }

    public View getScrollableView() {
        return mScrollableView;
    }

    public void setOnFastScrollListener(OnFastScrollListener listener) {
        mOnFastScrollListener = listener;
    }

    /**
     * Binds the bar to the view it follows; a fadable bar hides while the view rests.
     */
    public void setScrollableView(View scrollableView, boolean fadable) {
        mScrollableView = scrollableView;
        mFadable = fadable;
        // Before layout getHeight is 0, so the thumb height comes out as 0 until onSizeChanged
        // recomputes it.
        updateThumb();
    }

    /**
     * The followed view scrolled: the thumb moves to match and the bar shows.
     */
    public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateThumb();
        // Every scroll shows the bar fully. When fadable, a pending fade is cancelled and a new
        // one started, so the bar fades over 300 ms only after one second without scrolling.
        setAlpha(1.0f);
        if (mFadable) {
            animate().cancel();
            animate().alpha(0.0f).setStartDelay(1000L).setDuration(300L).start();
        }
    }

    /**
     * Where the thumb is, from 0 (top) to 1 (bottom).
     *
     * @return the ratio
     */
    private float getThumbRatio() {
        float track = getHeight() - mThumbHeight;
        // When the thumb fills the bar there is no track, and the ratio is 0 instead of a division
        // by zero.
        return track <= 0 ? 0.0f : mThumbTop / track;
    }

    /**
     * Returns {offset, extent, range}. These are in pixels for a RecyclerView or ScrollView, and
     * in items for an AbsListView (first visible position, visible child count, item count of at
     * least 1). Other views, and a ScrollView with no child, get {0, 1, 1}, which gives a
     * full-height thumb at the top.
     */
    private int[] scrollMetrics() {
        View view = mScrollableView;
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            return new int[] {rv.computeVerticalScrollOffset(), rv.computeVerticalScrollExtent(),
                rv.computeVerticalScrollRange()};
        }
        if (view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0) {
            return new int[] {view.getScrollY(), view.getHeight(), ((ScrollView) view).getChildAt(0).getHeight()};
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            return new int[] {list.getFirstVisiblePosition(), list.getChildCount(), Math.max(list.getCount(), 1)};
        }
        return new int[] {0, 1, 1};
    }

    private void updateThumb() {
        int[] metrics = scrollMetrics();
        int height = getHeight();
        // The range is at least 1, so the divisions below never divide by zero.
        int range = Math.max(metrics[2], 1);
        float density = getResources().getDisplayMetrics().density;
        // The thumb shows the visible share of the content, clamped between the dp minimum and the
        // bar height. Example: a 1000 px bar with extent 500 and range 4000 gives 125 px. At
        // density 3 that is above the 72 px minimum, so it stands.
        mThumbHeight = Math.min(height, Math.max(MIN_THUMB_DP * density, (float) height * metrics[1] / range));
        int scrollable = range - metrics[1];
        // Offset over scrollable content, capped at 1, and 0 when nothing scrolls. Continuing the
        // example, offset 1750 of 3500 gives 0.5, so the top is 0.5 × 875 = 437.5 px.
        float ratio = scrollable <= 0 ? 0.0f : Math.min(1.0f, (float) metrics[0] / scrollable);
        mThumbTop = ratio * (height - mThumbHeight);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateThumb();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = THUMB_WIDTH_DP * getResources().getDisplayMetrics().density;
        // The thumb fills the rightmost width pixels. The rectangle is rebuilt on every draw from
        // mThumbTop and mThumbHeight.
        mThumbRect.set(getWidth() - width, mThumbTop, getWidth(), mThumbTop + mThumbHeight);
        canvas.drawRoundRect(mThumbRect, width / 2, width / 2, mThumbPaint);
    }

    /**
     * Dragging the thumb moves it and scrolls the view by the content distance the move stands
     * for.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the press lands within the thumb's vertical span.
                // Returning false on a down event means the bar gets no further events of that
                // gesture.
                mDragging = event.getY() >= mThumbTop && event.getY() <= mThumbTop + mThumbHeight;
                mLastTouchY = event.getY();
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return false;
                }
                float track = getHeight() - mThumbHeight;
                // The new top is the old top moved by the finger's delta, clamped to the track.
                // Near either end the thumb can therefore move less than the finger.
                float newTop = Math.max(0.0f, Math.min(track, mThumbTop + event.getY() - mLastTouchY));
                mLastTouchY = event.getY();
                int[] metrics = scrollMetrics();
                // Scales the thumb's move from track pixels to content units (range minus extent).
                // Example: with an 875 px track and 3500 scrollable, a 10 px move gives a delta of
                // 40.
                int contentDelta = track <= 0 ? 0 : Math.round((newTop - mThumbTop) / track * (metrics[2] - metrics[1]));
                // Updated only after the delta is taken, because the delta needs the old top.
                mThumbTop = newTop;
                invalidate();
                if (mOnFastScrollListener != null) {
                    // Only vertical movement is reported; the x offset is always 0.
                    mOnFastScrollListener.onFastScrollChanged(0, contentDelta, getThumbRatio());
                }
                return true;
            // Up, cancel and every other action end any drag.
            default:
                mDragging = false;
                return true;
        }
    }
}
