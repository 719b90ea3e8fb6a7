/*
 * Orders position pairs in reverse of their natural order, with nulls last. Two nulls compare
 * equal, and a null always sorts after a non-null pair.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import java.util.Comparator;

class HwRecyclerView$PositionPairComparator implements Comparator<HwPositionPair> {
    final  HwRecyclerView recyclerView;

    HwRecyclerView$PositionPairComparator(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override
    public int compare(HwPositionPair pair1, HwPositionPair pair2) {
        if (pair1 == null && pair2 == null) {
            return 0;
        }
        if (pair1 == null || pair2 == null) {
            return pair1 == null ? 1 : -1;
        }
        // Swapping the arguments reverses compareTo, so pairs whose natural order is higher come
        // first.
        return pair2.compareTo(pair1);
    }
}
