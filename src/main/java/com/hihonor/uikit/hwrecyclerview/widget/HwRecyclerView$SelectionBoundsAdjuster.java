package com.hihonor.uikit.hwrecyclerview.widget;

import android.graphics.Rect;

/**
 * Callback that lets a selected item adjust the Rect used for its selection bounds before the
 * selector is drawn.
 */
public interface HwRecyclerView$SelectionBoundsAdjuster {
    /**
     * 被选中Item的边缘调整器，用于调整被选中Item的边缘
     *
     * @param r 被选中Item Rect的位置信息
     */
    void adjustListItemSelectionBounds(Rect r);
}
