/*
 * Passes each fast-scroll drag straight to the scroll view as a smooth scroll by both offsets and
 * ignores the ratio.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.widget.ScrollView;

class ScrollViewFastScrollListener implements HwScrollbarView.OnFastScrollListener {
    final ScrollView scrollView;

    ScrollViewFastScrollListener(ScrollView scrollableView) {
        scrollView = scrollableView;
    }

    @Override
    public void onFastScrollChanged(int offsetX, int offsetY, float ratio) {
        scrollView.smoothScrollBy(offsetX, offsetY);
    }
}
