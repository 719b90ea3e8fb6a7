/*
 * Item-level accessibility delegate that advertises clicking and long-clicking on each item, but
 * only when the owning recycler view has the matching listener set.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public class HwRecyclerView$HwItemDelegate extends RecyclerViewAccessibilityDelegate.ItemDelegate {
    final  HwRecyclerView recyclerView;

    public HwRecyclerView$HwItemDelegate(HwRecyclerView hwRecyclerView, RecyclerViewAccessibilityDelegate accessibilityDelegate) {
        super(accessibilityDelegate);
        this.recyclerView = hwRecyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate.ItemDelegate, androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (this.recyclerView.onItemClickListener != null) {
            // 16 and 32 are the platform's AccessibilityNodeInfo click and long-click action ids.
            // They are paired with the clickable flags so that accessibility services offer those
            // gestures.
            info.addAction(16);
            info.setClickable(true);
        }
        if (this.recyclerView.onItemLongClickListener != null) {
            info.addAction(32);
            info.setLongClickable(true);
        }
    }
}
