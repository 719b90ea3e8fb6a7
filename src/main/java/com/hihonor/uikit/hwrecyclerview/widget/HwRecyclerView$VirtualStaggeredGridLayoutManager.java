/*
 * Layout manager contract that only has to report its orientation.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

public interface HwRecyclerView$VirtualStaggeredGridLayoutManager {
    int getOrientation();
}
