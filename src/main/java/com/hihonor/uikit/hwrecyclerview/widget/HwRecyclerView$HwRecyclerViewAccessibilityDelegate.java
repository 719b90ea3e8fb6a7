/*
 * Accessibility delegate for the recycler view that returns HwItemDelegate for its items, so item
 * nodes reflect the view's click listeners. Each call to getItemDelegate builds a new delegate
 * object.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public class HwRecyclerView$HwRecyclerViewAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    final  HwRecyclerView recyclerView;

    public HwRecyclerView$HwRecyclerViewAccessibilityDelegate(HwRecyclerView hwRecyclerView, RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = hwRecyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
    public androidx.core.view.AccessibilityDelegateCompat getItemDelegate() {
        return new HwRecyclerView$HwItemDelegate(this.recyclerView, this);
    }
}
