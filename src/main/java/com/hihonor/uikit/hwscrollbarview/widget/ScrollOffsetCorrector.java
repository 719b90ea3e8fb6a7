/*
 * Runs after a position jump and scrolls the remaining distance so that the net movement since the
 * drag began equals the requested offset.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;

class ScrollOffsetCorrector implements Runnable {
    final HnBlurContentInterface scrollableView;
    final int offsetX;
    final int offsetY;
    final int startScrollX;
    final int startScrollY;

    ScrollOffsetCorrector(HnBlurContentInterface scrollableView, int offsetX, int startScrollX,
        int offsetY, int startScrollY) {
        this.scrollableView = scrollableView;
        this.offsetX = offsetX;
        this.startScrollX = startScrollX;
        this.offsetY = offsetY;
        this.startScrollY = startScrollY;
    }

    @Override
    public void run() {
        int currentScrollX = scrollableView.computeViewHorizontalScrollOffset();
        int currentScrollY = scrollableView.computeViewVerticalScrollOffset();

        // Example: offset 40, start 100, current 130 after the jump gives 40 - 30 = 10. The view
        // then scrolls 10 more, for 40 in total.
        int correctX = offsetX - (currentScrollX - startScrollX);
        int correctY = offsetY - (currentScrollY - startScrollY);
        scrollableView.scrollViewBy(correctX, correctY);
    }
}
