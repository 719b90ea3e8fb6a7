package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Fast-scroll listener for AbsListView: ratio 0 jumps to the top, ratio 1 to the bottom, anything
 * else scrolls by the pixel offset.
 */
class AbsListViewFastScrollListener implements HwScrollbarView.OnFastScrollListener {
    final AbsListView lv;

    AbsListViewFastScrollListener(AbsListView scrollableView) {
        lv = scrollableView;
    }

    @Override
    public void onFastScrollChanged(int offsetX, int offsetY, float ratio) {
        if (Float.compare(ratio, 0f) == 0) {
            lv.setSelection(0);
            return;
        }
        if (Float.compare(ratio, 1f) == 0) {
            Adapter adapter = lv.getAdapter();
            if (adapter == null || adapter.getCount() <= 0) {
                // With no items there is nothing to select, so the drag falls back to a plain
                // pixel scroll.
                lv.scrollListBy(offsetY);
                return;
            }
            int lastChildIndex = lv.getChildCount() - 1;
            View childView = lv.getChildAt(lastChildIndex);
            if (childView == null) {
                return;
            }
            // Space left above the last child once it sits at the bottom. A negative value means
            // that child is taller than the viewport, so it is placed at that negative top to show
            // its bottom edge.
            int firstChildTop = lv.getHeight() - lv.getPaddingTop() - lv.getPaddingBottom() - childView.getHeight();
            int lastItemIndex = adapter.getCount() - 1;
            if (firstChildTop >= 0) {
                lv.setSelection(lastItemIndex);
            } else {
                HwScrollbarHelper.selectFromTop(lv, lastItemIndex, firstChildTop);
            }
            return;
        }
        lv.scrollListBy(offsetY);
    }
}
