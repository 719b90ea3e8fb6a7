package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * This {@link FamilyBodyRecyclerView} body recycler view for alphaIndexer body.
 */
public class FamilyBodyRecyclerView extends HwRecyclerView {
    private HwAlphaIndexerRecyclerView alphaIndexerView;

    /**
     * A constructor with one argument.
     *
     * @param context constructor
     *
     */
    public FamilyBodyRecyclerView(Context context) {
        super(context);
    }

    /**
     * A constructor with two arguments.
     *
     * @param context constructor
     * @param attrs   attrs
     *
     */
    public FamilyBodyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A constructor with three arguments.
     *
     * @param context  constructor
     * @param attrs    attrs
     * @param defStyle attrs
     *
     */
    public FamilyBodyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Touching or dragging the body list keeps the alpha indexer overlay visible, and any
        // other action schedules its dismissal.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (null != alphaIndexerView) {
                alphaIndexerView.cancelDismissOverlay();
            }
        } else {
            if (null != alphaIndexerView) {
                alphaIndexerView.postDismissOverlay();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getHonorWidgetName() {
        return FamilyBodyRecyclerView.class.getName();
    }

    /**
     * Set to {@link HwAlphaIndexerRecyclerView}
     *
     * @param recyclerView recyclerview
     */
    public void setRecyclerView(HwAlphaIndexerRecyclerView recyclerView) {
        // Without this link, touches here never affect the overlay.
        this.alphaIndexerView = recyclerView;
    }
}
