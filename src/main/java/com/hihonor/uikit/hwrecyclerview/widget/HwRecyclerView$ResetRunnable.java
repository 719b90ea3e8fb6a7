/*
 * Cancels a pending position request and returns the view to its idle layout state. It clears the
 * pending action and position, restores the scroll state, sets layoutState to 9 and empties
 * itemBounds.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

class HwRecyclerView$ResetRunnable implements Runnable {
    final  HwRecyclerView recyclerView;

    final  boolean animate;
    HwRecyclerView$ResetRunnable(HwRecyclerView recyclerView, boolean animate) {
        this.recyclerView = recyclerView;
        this.animate = animate;
    }

    @Override
    public void run() {
        this.recyclerView.pendingAction = null;

        // -1 marks that no position is pending.
        this.recyclerView.pendingPosition = -1;

        // The XOR with true passes the inverse of animate: false when animate is true.
        this.recyclerView.restoreScrollState(this.animate ^ true);
        this.recyclerView.layoutState = 9;
        this.recyclerView.itemBounds.setEmpty();
    }
}
