/*
 * Handles mouse multi-select calls from HwCompoundEventDetector by finding the row under the
 * pointer and acting through the shared MultipleChoiceHelper. A click away from any row, or with
 * no adapter, is declined. isContinuous chooses a range fill instead of a single toggle.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hwunifiedinteract.widget.HwCompoundEventDetector;

/**
 * Mouse multi-select for the list: a Ctrl-click toggles the row under the pointer, a Shift-click
 * checks every row from the nearest checked row up to it. With no multi-select mode running yet,
 * the click starts it on that row.
 */
class MultiSelectListener implements HwCompoundEventDetector.OnMultiSelectListener {
    final MultipleChoiceHelper helper;

    MultiSelectListener(MultipleChoiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onMultiSelect(MotionEvent event, boolean isContinuous) {
        HwRecyclerView recyclerView = helper.recyclerView;
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // A negative position means the view has no adapter position, so the click is declined.
        if (position < 0 || helper.getChoiceMode() == 0) {
            return false;
        }
        // In choice mode 3, the first click with no action mode running only starts the mode at
        // that row. It does not toggle or range-fill.
        if (helper.getChoiceMode() == 3 && helper.getActionMode() == null) {
            return helper.startActionModeAt(position);
        }
        if (!isContinuous) {
            return helper.toggleItemSelection(child, position, recyclerView.getAdapter().getItemId(position));
        }
        // Example: rows 2 and 9 are checked and the click is on 6. The anchor is 9 (distance 3
        // beats 4), so rows 6 to 9 are checked. Rows that are already checked are never unchecked.
        int anchor = nearestChecked(helper.getCheckedPositions(), position);
        int from = Math.min(anchor, position);
        int to = Math.max(anchor, position);
        for (int i = from; i <= to; i++) {
            recyclerView.setItemChecked(i, true);
        }
        return true;
    }

    /**
     * With nothing checked, the clicked row is returned. Entries whose value is false are skipped,
     * and a tie keeps the earlier key because only a strictly smaller distance replaces the best.
     */
    private static int nearestChecked(SparseBooleanArray checked, int position) {
        int nearest = position;
        if (checked == null) {
            return nearest;
        }
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < checked.size(); i++) {
            int key = checked.keyAt(i);
            if (checked.valueAt(i) && Math.abs(key - position) < bestDistance) {
                bestDistance = Math.abs(key - position);
                nearest = key;
            }
        }
        return nearest;
    }
}
