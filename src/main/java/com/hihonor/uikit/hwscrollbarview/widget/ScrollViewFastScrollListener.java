package com.hihonor.uikit.hwscrollbarview.widget;

import android.widget.ScrollView;

class ScrollViewFastScrollListener implements HwScrollbarView.OnFastScrollListener {
    final ScrollView sv;

    ScrollViewFastScrollListener(ScrollView scrollableView) {
        sv = scrollableView;
    }

    @Override
    public void onFastScrollChanged(int offsetX, int offsetY, float ratio) {
        // Scrolls by the drag offset with animation; the ratio is not used.
        sv.smoothScrollBy(offsetX, offsetY);
    }
}
