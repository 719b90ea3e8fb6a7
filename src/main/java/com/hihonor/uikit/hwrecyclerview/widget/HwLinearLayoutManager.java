/*
 * Adds to LinearLayoutManager a flag that every smoothScrollToPosition call sets and only
 * resetAutoScrollState clears; nothing here reads it, so callers poll getAutoScrollState and must
 * reset it themselves.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that remembers whether the last scroll was started by code (a smooth
 * scroll to a position) rather than by a fling, so the list does not bounce at the edge after an
 * automatic scroll.
 */
public class HwLinearLayoutManager extends LinearLayoutManager {
    /**
     * Stays true through any later scrolls, fling or not, until reset.
     */
    private boolean mAutoScrollState = false;

    public HwLinearLayoutManager(Context context) {
        super(context);
    }

    public HwLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HwLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Set before super so the flag is already true as the smooth scroll begins.
        mAutoScrollState = true;
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    /**
     * Whether the running or last scroll was an automatic one.
     *
     * @return true after smoothScrollToPosition until resetAutoScrollState
     */
    public boolean getAutoScrollState() {
        return mAutoScrollState;
    }

    /**
     * Forgets the automatic scroll, so the next edge reached by a fling bounces again.
     */
    public void resetAutoScrollState() {
        // The only place the flag goes back to false.
        mAutoScrollState = false;
    }
}
