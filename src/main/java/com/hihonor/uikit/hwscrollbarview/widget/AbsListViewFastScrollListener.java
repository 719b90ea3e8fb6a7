/*
 * Maps a drag on the scrollbar thumb to list movement. A ratio of exactly 0 jumps to the first
 * item, exactly 1 lands on the last item, and any other ratio scrolls the list by the vertical
 * offset.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

class AbsListViewFastScrollListener implements HwScrollbarView.OnFastScrollListener {
    final AbsListView listView;

    AbsListViewFastScrollListener(AbsListView scrollableView) {
        listView = scrollableView;
    }

    @Override
    public void onFastScrollChanged(int offsetX, int offsetY, float ratio) {
        if (Float.compare(ratio, 0f) == 0) {
            listView.setSelection(0);
            return;
        }
        if (Float.compare(ratio, 1f) == 0) {
            Adapter adapter = listView.getAdapter();
            // An empty or missing adapter has no last item to select, so this falls back to the
            // plain offset scroll.
            if (adapter == null || adapter.getCount() <= 0) {
                listView.scrollListBy(offsetY);
                return;
            }
            int lastChildIndex = listView.getChildCount() - 1;
            View childView = listView.getChildAt(lastChildIndex);
            if (childView == null) {
                return;
            }
            // Example: height 1000, padding 20 and 20, last child 1200 tall gives -240. Selecting
            // from top -240 puts the item's bottom at 960, the padded bottom edge.
            int spaceBelowLastChild = listView.getHeight() - listView.getPaddingTop() - listView.getPaddingBottom() - childView.getHeight();
            int lastItemIndex = adapter.getCount() - 1;
            if (spaceBelowLastChild >= 0) {
                listView.setSelection(lastItemIndex);
            } else {
                HwScrollbarHelper.selectFromTop(listView, lastItemIndex, spaceBelowLastChild);
            }
            return;
        }
        listView.scrollListBy(offsetY);
    }
}
