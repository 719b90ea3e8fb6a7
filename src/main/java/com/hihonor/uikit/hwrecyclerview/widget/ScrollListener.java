/*
 * Keeps the scroller's highlighted letter in step with scrolling by calling
 * updateSelectionFromScroll, which maps the first visible item, past any headers, to its section.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Updates the selected letter of the scroller on scroll.
 *
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final AlphaIndexScroller scroller;

    ScrollListener(AlphaIndexScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // For grid layouts, a callback with no movement along the scroll axis is skipped; any
        // other layout manager updates on every callback.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL && dy == 0) {
                return;
            }
            if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL && dx == 0) {
                return;
            }
        }
        scroller.updateSelectionFromScroll();
    }
}
