/*
 * Default scroll-to-top action. It cancels running scroll animations and then uses the spring path
 * when it is enabled and possible, or else prepares and smooth-scrolls to position 0. The
 * scroll-used event is posted at most once per view on the smooth-scroll path.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * 滑动回到顶部时执行的默认实现
 */
class HwRecyclerView$ScrollToTopRunnable implements Runnable {
    final HwRecyclerView recyclerView;

    HwRecyclerView$ScrollToTopRunnable(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override
    public void run() {
        // Cancelling first keeps an earlier scroll animation from fighting the new one.
        this.recyclerView.cancelScrollAnimations();
        if (this.recyclerView.enableSpringScrollToTop && this.recyclerView.canSpringScrollToTop()) {
            this.recyclerView.handleSpringScrollToTop();
            return;
        }

        this.recyclerView.prepareScrollToTop();
        this.recyclerView.smoothScrollToPosition(0);
        if (!this.recyclerView.scrollUsedReported) {
            this.recyclerView.mRollbackRuleDetectorProxy.postScrollUsedEvent();
            this.recyclerView.scrollUsedReported = true;
        }
    }
}
