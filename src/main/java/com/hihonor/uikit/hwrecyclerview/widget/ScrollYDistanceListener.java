/*
 * Gives the rollback rule detector the owning list's current vertical scroll offset whenever it
 * asks for the scrolled distance.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

class ScrollYDistanceListener implements HwRollbackRuleDetector.RollBackScrollListener {
    final HwRecyclerView owner;

    ScrollYDistanceListener(HwRecyclerView recyclerView) {
        this.owner = recyclerView;
    }

    @Override
    public int getScrollYDistance() {
        return this.owner.computeVerticalScrollOffset();
    }
}
