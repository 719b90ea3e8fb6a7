package com.hihonor.uikit.hwhorizontalscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * Stand-in for the UI kit's horizontal scroll view: a plain HorizontalScrollView whose mouse-wheel
 * and touchpad scrolls go through the generic event detector that {@link #createGenericEventDetector()}
 * supplies, and scroll it sideways.
 */
public class HwHorizontalScrollView extends HorizontalScrollView {
    private final HwGenericEventDetector mGenericEventDetector;

    public HwHorizontalScrollView(Context context) {
        this(context, null);
    }

    public HwHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public HwHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGenericEventDetector = createGenericEventDetector();
        if (mGenericEventDetector != null) {
            mGenericEventDetector.setOnScrollListener((dx, dy, event) -> {
                int before = getScrollX();
                scrollBy((int) dx, 0);
                return getScrollX() != before;
            });
        }
    }

    /**
     * Returns the kit's name for this widget.
     */
    public String getHonorWidgetName() {
        return HwHorizontalScrollView.class.getName();
    }

    /**
     * Creates the detector that turns generic motion events into scrolls.
     */
    protected HwGenericEventDetector createGenericEventDetector() {
        return new HwGenericEventDetector(getContext());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mGenericEventDetector != null && mGenericEventDetector.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }
}
