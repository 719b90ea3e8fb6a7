/*
 * Passes multi-select ActionMode callbacks on to an optional app listener set through setWrapped.
 * It shares state with a MultipleChoiceHelper, which owns the action mode reference, the checked
 * set and the range bounds. Only the destroy callback changes that state, and it does so after the
 * app listener has run.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The ActionMode callback the list starts for multi-select. It hands every call to the app's
 * listener and, when the mode ends, clears the selection so rows are drawn unchecked again.
 */
class MultiChoiceCallback implements HwRecyclerView.MultiChoiceModeListener {
    final MultipleChoiceHelper helper;

    HwRecyclerView.MultiChoiceModeListener wrapped;

    MultiChoiceCallback(MultipleChoiceHelper helper) {
        this.helper = helper;
    }

    void setWrapped(HwRecyclerView.MultiChoiceModeListener listener) {
        this.wrapped = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Without an app listener there is no mode to show.
        return wrapped != null && wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return wrapped != null && wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped != null && wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (wrapped != null) {
            wrapped.onDestroyActionMode(mode);
        }
        // The app listener runs before this, so it still sees the checked rows before they are
        // cleared. Nulling actionMode lets a later mouse click in choice mode 3 start a new mode.
        helper.actionMode = null;
        helper.clearSelection();
        helper.resetRangeBounds();
        // A layout pass is requested so the visible rows pick up the cleared state.
        helper.recyclerView.requestLayout();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        if (wrapped != null) {
            wrapped.onItemCheckedStateChanged(mode, position, id, checked);
        }
    }
}
