/*
 * Binds a scrollbar to a list, a scroll view or a recycler-style view and installs the matching
 * fast-scroll listener. Each bind first refuses null views or a scrollbar that already reports a
 * scrollable view, then delegates to the shared bind implementation. For recycler-style views, a
 * thumb drag first jumps near the target item. It then posts a correction that replays the exact
 * drag offset against the position measured before the jump.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

import sharedview.SharedViewHost;

public class HwScrollbarHelper {
    private static final String TAG = "HwScrollbarHelper";
    /**
     * The item margin at each end inside which no position jump is made.
     */
    private static int edgeThreshold = 1;
    /**
     * Static flag shared by every bound view, rewritten on each fast-scroll call.
     */
    private static boolean atEdge;
    /**
     * The one posted correction still waiting to run, shared across all bound recycler views.
     */
    private static Runnable pendingScroll;

    private HwScrollbarHelper() {
    }

    static void selectFromTop(AbsListView absListView, int position, int offset) {
        absListView.setSelectionFromTop(position, offset);
    }

    public static boolean bindListView(AbsListView scrollableView, HwScrollbarView scrollbarView) {
        return bindListView(scrollableView, scrollbarView, true);
    }

    public static boolean bindRecyclerView(View scrollableView, HwScrollbarView scrollbarView) {
        return bindRecyclerView(scrollableView, scrollbarView, true);
    }

    public static boolean bindScrollView(ScrollView scrollableView, HwScrollbarView scrollbarView) {
        return bindScrollView(scrollableView, scrollbarView, true);
    }

    public static void onScrollableViewTouchEvent(View scrollableView, HwScrollbarView scrollbarView,
        MotionEvent event) {
        HwScrollbarView.getHwScrollBindImpl().onScrollableViewTouchEvent(scrollableView, scrollbarView, event);
    }

    private static boolean canBind(View scrollableView, HwScrollbarView scrollbarView) {
        if (scrollableView == null || scrollbarView == null) {
            return false;
        }
        // A scrollbar that already reports a scrollable view is refused, so each scrollbar drives
        // at most one view.
        return scrollbarView.getScrollableView() == null;
    }

    private static void addSharedScrollbar(View scrollableView, HwScrollbarView scrollbarView) {
        if (scrollableView instanceof SharedViewHost) {
            SharedViewHost sharedControl = (SharedViewHost) scrollableView;
            sharedControl.addSharedView(scrollbarView, 1);
        }
    }

    public static boolean bindListView(AbsListView scrollableView, HwScrollbarView scrollbarView, boolean fadable) {
        if (!canBind(scrollableView, scrollbarView)) {
            return false;
        }
        HwScrollbarView.getHwScrollBindImpl().bindListView(scrollableView, scrollbarView, fadable);
        scrollbarView.setOnFastScrollListener(new AbsListViewFastScrollListener(scrollableView));
        addSharedScrollbar(scrollableView, scrollbarView);
        return true;
    }

    public static boolean bindRecyclerView(View scrollableView, HwScrollbarView scrollbarView, boolean fadable) {
        return bindRecyclerView(scrollableView, scrollbarView, fadable, true);
    }

    public static boolean bindScrollView(ScrollView scrollableView, HwScrollbarView scrollbarView, boolean fadable) {
        if (!canBind(scrollableView, scrollbarView)) {
            return false;
        }
        HwScrollbarView.getHwScrollBindImpl().bindScrollView(scrollableView, scrollbarView, fadable);
        scrollbarView.setOnFastScrollListener(new ScrollViewFastScrollListener(scrollableView));
        addSharedScrollbar(scrollableView, scrollbarView);
        return true;
    }

    private static void handleFastScroll(HnBlurContentInterface hnScrollableView, View scrollableView, int offsetX,
        int offsetY, float ratio) {
        int startScrollX = hnScrollableView.computeViewHorizontalScrollOffset();
        int startScrollY = hnScrollableView.computeViewVerticalScrollOffset();

        int count = hnScrollableView.getAdapterItemCount();
        int index = hnScrollableView.getAdapterFirstVisibleIndex();
        int lastIndex = hnScrollableView.getAdapterLastVisibleIndex();

        // Example: 100 items at ratio 0.5 give target 50, which is not at an edge. Target 1 or
        // below, or 98 or above, counts as an edge and skips the jump.
        int target = (int) (count * ratio);
        atEdge = (target <= edgeThreshold || target >= count - edgeThreshold - 1);
        // the max offset should be count -1
        if (Float.compare(ratio, 1f) == 0) {
            target--;
        }
        // The view jumps only when the target lies outside the visible range. Near the ends the
        // posted offset correction alone moves the view.
        if (!atEdge && (target < index || target > lastIndex)) {
            hnScrollableView.scrollViewToPosition(target);
        }

        // replace any pending correction with one based on the current start offsets
        if (pendingScroll != null) {
            scrollableView.removeCallbacks(pendingScroll);
        }
        pendingScroll = new ScrollOffsetCorrector(hnScrollableView, offsetX, startScrollX, offsetY, startScrollY);
        scrollableView.post(pendingScroll);
    }

    public static boolean bindRecyclerView(View scrollableView, HwScrollbarView scrollbarView, boolean fadable,
        boolean isShow) {
        // This check runs before the null test, so a null view is logged here as the wrong type
        // and rejected.
        if (!(scrollableView instanceof HnBlurContentInterface)) {
            HnLogger.error(TAG, "The scrollableView is not HwRecyclerView, scrollableView = " + scrollableView);
            return false;
        }
        if (!canBind(scrollableView, scrollbarView)) {
            return false;
        }
        HwScrollbarView.getHwScrollBindImpl().bindRecyclerView(scrollableView, scrollbarView, fadable);

        HnBlurContentInterface rv = (HnBlurContentInterface) scrollableView;
        scrollbarView.setOnFastScrollListener((int offsetX, int offsetY,
            float ratio) -> handleFastScroll(rv, scrollableView, offsetX, offsetY, ratio));

        // With isShow false the view is bound but the scrollbar is not added as a shared view.
        if (isShow) {
            addSharedScrollbar(scrollableView, scrollbarView);
        }
        return true;
    }
}
