/*
 * Every structural change, and a full reset, funnels into one helper call and drops the range
 * arguments. onItemRangeChanged is not overridden, so content-only changes get
 * AdapterDataObserver's default, which does nothing, and the checked rows stay where they are.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Re-maps the checked rows to their new positions whenever the adapter's data changes.
 */
class DataSetObserver extends RecyclerView.AdapterDataObserver {
    final MultipleChoiceHelper helper;

    DataSetObserver(MultipleChoiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onChanged() {
        helper.onLayoutDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        helper.onLayoutDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        helper.onLayoutDataChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        helper.onLayoutDataChanged();
    }
}
