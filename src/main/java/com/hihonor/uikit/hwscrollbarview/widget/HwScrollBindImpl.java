/*
 * Wires a scroll bar to the view it follows and keeps no state of its own. Each bind method first
 * hands the view and the fade flag to the bar, which computes the thumb at once. It then routes
 * the view's scroll events into the bar's onScrollChanged. One shared instance is handed out by
 * HwScrollbarView.getHwScrollBindImpl.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hooks a scroll bar to the view it follows: the bar is told of every scroll of the view.
 */
public class HwScrollBindImpl {
    HwScrollBindImpl() {
    }

    /**
     * A touch on the followed view shows the bar.
     */
    public void onScrollableViewTouchEvent(View scrollableView, HwScrollbarView scrollbarView, MotionEvent event) {
        // Only the first finger down acts: any running fade-out is cancelled and the bar becomes
        // opaque. It stays shown until the next scroll starts a new fade.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrollbarView.animate().cancel();
            scrollbarView.setAlpha(1.0f);
        }
    }

    public void bindListView(AbsListView listView, HwScrollbarView scrollbarView, boolean fadable) {
        scrollbarView.setScrollableView(listView, fadable);
        // View.setOnScrollChangeListener holds a single listener, so binding replaces any earlier
        // scroll-change listener on the list.
        listView.setOnScrollChangeListener(scrollbarView::onScrollChanged);
    }

    public void bindScrollView(ScrollView scrollView, HwScrollbarView scrollbarView, boolean fadable) {
        scrollbarView.setScrollableView(scrollView, fadable);
        scrollView.setOnScrollChangeListener(scrollbarView::onScrollChanged);
    }

    public void bindRecyclerView(View recyclerView, HwScrollbarView scrollbarView, boolean fadable) {
        scrollbarView.setScrollableView(recyclerView, fadable);
        // A RecyclerView gets an added scroll listener, which leaves its other listeners in place.
        // The dx and dy it receives land in the old-scroll slots, which onScrollChanged does not
        // read because it recomputes from the view's metrics.
        if (recyclerView instanceof RecyclerView) {
            ((RecyclerView) recyclerView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    scrollbarView.onScrollChanged(rv, 0, 0, dx, dy);
                }
            });
        } else {
            recyclerView.setOnScrollChangeListener(scrollbarView::onScrollChanged);
        }
    }
}
