/*
 * Tracks which adapter positions of an HwRecyclerView are checked in multiple-choice and modal
 * multiple-choice modes. It keeps a position-to-checked SparseBooleanArray and, when the adapter
 * has stable ids, an id-to-position map that lets checked items follow their data after the
 * adapter changes. Checks arrive through setItemChecked, taps and drags via toggleItemSelection,
 * the press and drag handlers, and range selection, which anchors at rangeStart and checks every
 * position up to rangeEnd. In modal mode the first check starts an ActionMode through the
 * MultiChoiceCallback, and later changes are reported to it. Drag hit-testing finds a visible
 * CheckBox by a stack search, caches its child-index path in childPathPositions and checkBoxDepth,
 * and later follows that cached path; saveState and restoreState carry the selection through
 * SavedState.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Parcelable;
import android.util.LongSparseArray;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwunifiedinteract.widget.HwCompoundEventDetector;

import java.util.HashSet;
import java.util.Stack;

class MultipleChoiceHelper {
    private static final int CHOICE_MODE_NONE = 0;

    private static final int CHOICE_MODE_CHECKABLE = 2;

    /**
     * Has the same value as CHOICE_MODE_MULTIPLE, so every test against this constant also matches
     * multiple mode.
     */
    private static final int CHOICE_MODE_CHECKED_STATE = 2;

    private static final int CHOICE_MODE_MULTIPLE = 2;

    private static final int CHOICE_MODE_MULTIPLE_MODAL = 3;

    private static final int INVALID_POSITION = -1;

    private static final int NO_CHILD_POSITION = -1;

    private static final int SEARCH_RANGE = 20;

    private static final int INITIAL_VISITED_CAPACITY = 10;

    private static final String TAG = "HwMultipleChoiceHelper";

    HwRecyclerView recyclerView;

    ActionMode actionMode;

    DataSetObserver dataObserver;

    private MultiChoiceCallback choiceCallback;

    private HwRecyclerView.MultiChoiceModeListener choiceModeListener;

    private HwCompoundEventDetector.OnMultiSelectListener multiSelectListener;

    private boolean pressSelectEnabled = true;

    private boolean dragSelectEnabled = true;

    /**
     * Anchor of a range selection; INVALID_POSITION when no item has been checked since the last
     * reset.
     */
    private int rangeStart = INVALID_POSITION;

    /**
     * Far end of a drag range; setRangeStart clears it, so it is INVALID_POSITION until a drag
     * reaches another item.
     */
    private int rangeEnd = INVALID_POSITION;

    /**
     * Set when a press checked an item and cleared by consumePendingCheck, so the gesture that
     * caused it can be reported as handled once.
     */
    private boolean pressChecked;

    private boolean dragChecked;

    private int choiceMode = CHOICE_MODE_NONE;

    /**
     * Number of valid entries in childPathPositions; 0 means no CheckBox path is cached and
     * getCheckableView returns null.
     */
    private int checkBoxDepth = 0;

    private SparseBooleanArray checkedPositions;

    private LongSparseArray<Integer> checkedIdPositions;

    private int checkedItemCount;

    private boolean rangeDragInProgress = false;

    private boolean rangeSelectionStarted = false;

    private boolean rangeCheckedValue = true;

    /**
     * Child-index path from a row down to its CheckBox, filled by parseCheckBoxPath; its length of
     * 20 also caps how deep findCheckBoxInGroup searches.
     */
    private int[] childPathPositions = new int[20];

    /**
     * Positions already toggled in the current drag, so moving the finger inside one row toggles
     * it only once.
     */
    private HashSet<Integer> visitedPositions = new HashSet<>(INITIAL_VISITED_CAPACITY);

    MultipleChoiceHelper(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the range bounds low first, e.g. rangeStart 7 and rangeEnd 3 give {3, 7}.
     */
    private int[] getSortedRange() {
        int[] range = new int[2];
        if (rangeStart <= rangeEnd) {
            range[0] = rangeStart;
            range[1] = rangeEnd;
        } else {
            range[0] = rangeEnd;
            range[1] = rangeStart;
        }
        return range;
    }

    final void onLayoutDataChanged() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Without stable ids there is no way to tell where a checked item went, so positions are
        // left as they are.
        if (choiceMode != CHOICE_MODE_NONE && adapter != null
                && adapter.hasStableIds()) {
            syncCheckedIdsToPositions();
        }
    }

    private void updateVisibleChildrenState() {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                if (holder != null) {
                    int position = holder.getAdapterPosition();
                    // Checkable rows show the state through setChecked, any other view through its
                    // activated state; a holder whose adapter position is -1 reads as unchecked.
                    if (child instanceof Checkable) {
                        ((Checkable) child).setChecked(checkedPositions.get(position));
                    } else {
                        child.setActivated(checkedPositions.get(position));
                    }
                }
            }
        }
    }

    protected HwCompoundEventDetector.OnMultiSelectListener createMultiSelectListener() {
        return new MultiSelectListener(this);
    }

    SparseBooleanArray getCheckedPositions() {
        return checkedPositions;
    }

    int getCheckedItemCount() {
        return checkedItemCount;
    }

    long[] getCheckedItemIds() {
        if (choiceMode == CHOICE_MODE_NONE || checkedIdPositions == null) {
            return new long[0];
        }
        int count = checkedIdPositions.size();
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = checkedIdPositions.keyAt(i);
        }
        return ids;
    }

    ActionMode getActionMode() {
        return actionMode;
    }

    int getChoiceMode() {
        return choiceMode;
    }

    HwRecyclerView.MultiChoiceModeListener getChoiceModeListener() {
        return choiceModeListener;
    }

    HwCompoundEventDetector.OnMultiSelectListener getMultiSelectListener() {
        if (multiSelectListener == null) {
            multiSelectListener = createMultiSelectListener();
        }
        return multiSelectListener;
    }

    SparseBooleanArray getCheckedPositionsIfMultiple() {
        if (choiceMode == CHOICE_MODE_MULTIPLE || choiceMode == CHOICE_MODE_MULTIPLE_MODAL) {
            return checkedPositions;
        }
        return null;
    }

    /**
     * Reports and clears whether a press or drag has just checked items; both flags are cleared
     * together, so one call consumes either.
     */
    boolean consumePendingCheck() {
        if (dragChecked || pressChecked) {
            dragChecked = false;
            pressChecked = false;
            return true;
        }
        return false;
    }

    boolean isRangeSelectionStarted() {
        return rangeSelectionStarted;
    }

    void resetRangeSelection() {
        // rangeCheckedValue is reset to false here, so getRangeCheckedOr uses its default until
        // startRangeSelection sets it again.
        rangeSelectionStarted = false;
        rangeCheckedValue = false;
        visitedPositions.clear();
    }

    boolean syncChildrenCheckState() {
        // Only modal mode is synced; returning false tells the caller nothing was updated.
        if (choiceMode != CHOICE_MODE_MULTIPLE_MODAL || checkedPositions == null) {
            return false;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                int position = recyclerView.getChildAdapterPosition(child);
                boolean checked = checkedPositions.get(position);
                if (child instanceof Checkable) {
                    Checkable checkable = (Checkable) child;
                    // Only changed Checkable rows are touched; jumpDrawablesToCurrentState skips
                    // the state-change animation so the row shows its state at once.
                    if (checkable.isChecked() != checked) {
                        checkable.setChecked(checked);
                        child.jumpDrawablesToCurrentState();
                    }
                } else {
                    child.setActivated(checked);
                    child.jumpDrawablesToCurrentState();
                }
            }
        }
        return true;
    }

    private void syncCheckedIdsToPositions() {
        // Positions are rebuilt from scratch, because stable-id entries are the source of truth
        // and old positions may now belong to other items.
        checkedPositions.clear();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || checkedIdPositions == null) {
            return;
        }
        boolean hasRemovedIds = false;
        for (int i = 0; i < checkedIdPositions.size(); i++) {
            long id = checkedIdPositions.keyAt(i);
            int position = checkedIdPositions.valueAt(i);
            if (id == adapter.getItemId(position)) {
                checkedPositions.put(position, true);
            } else {
                // The item moved: look for its stable id near the old position
                int searchStart = position - SEARCH_RANGE;
                int searchEnd = position + SEARCH_RANGE;
                int itemCount = adapter.getItemCount();
                // The window is clamped to [0, itemCount); e.g. an old position 5 with 12 items
                // searches 0 to 12, and an old position 50 with 100 items searches 30 to 70.
                searchStart = searchStart <= 0 ? 0 : searchStart;
                searchEnd = searchEnd <= itemCount ? searchEnd : itemCount;
                if (!findMovedItem(adapter, i, id, searchStart, searchEnd)) {
                    checkedIdPositions.delete(id);
                    // delete shifts later entries down one index, so i is stepped back to visit
                    // the entry that moved into slot i.
                    i--;
                    hasRemovedIds = true;
                    checkedItemCount--;
                    // The callback hears about a removed id only when the last checked item has
                    // gone, not for each removal.
                    if (checkedItemCount == 0) {
                        notifyItemDeselected(id, position);
                    }
                }
            }
        }
        // The action mode is refreshed once after the loop so its menu and title reflect the new
        // count.
        if (hasRemovedIds && actionMode != null) {
            actionMode.invalidate();
        }
    }

    boolean cancelPressIfSelectable(MotionEvent event) {
        // Applies in multiple mode (same value as CHOICE_MODE_CHECKED_STATE) and in modal mode
        // before an action mode exists.
        if (choiceMode == CHOICE_MODE_CHECKED_STATE
                || (choiceMode == CHOICE_MODE_MULTIPLE_MODAL && actionMode == null)) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // startActionModeAt returns false outside modal mode, so in multiple mode a touch is
            // never cancelled here.
            if (child != null && startActionModeAt(
                    recyclerView.getChildAdapterPosition(child))) {
                // Clears pressed state on both list and row so the touch that began selection
                // shows no press highlight.
                recyclerView.setPressed(false);
                child.setPressed(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Resets only the stored state; views are not rebound and no callback is told.
     */
    void clearSelection() {
        if (checkedPositions != null) {
            checkedPositions.clear();
        }
        if (checkedIdPositions != null) {
            checkedIdPositions.clear();
        }
        checkedItemCount = 0;
    }

    /**
     * Toggles the touched item and returns whether the touch was handled; it needs
     * checkedPositions, which setChoiceMode creates for multiple and modal modes.
     */
    boolean toggleItemSelection(View view, int position, long id) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        boolean shouldToggle = choiceMode == CHOICE_MODE_CHECKED_STATE
                || (choiceMode == CHOICE_MODE_MULTIPLE_MODAL && actionMode != null);
        if (!shouldToggle) {
            return false;
        }
        boolean handled;
        boolean supportsClick = false;
        // A tap re-anchors the range at this item.
        setRangeStart(position);
        boolean oldValue = checkedPositions.get(position, false);
        // During a range selection every item gets the value chosen at its start; otherwise the
        // item simply flips.
        boolean newValue = getRangeCheckedOr(!oldValue);
        checkedPositions.put(position, newValue);
        updateIdMapping(newValue, adapter, position);
        boolean checkStateChanged = oldValue != newValue;
        // The count moves only on a real change, so setting an already-checked item to checked
        // leaves it alone.
        if (checkStateChanged) {
            if (newValue) {
                checkedItemCount++;
            } else {
                checkedItemCount--;
            }
        }
        // With an action mode the callback consumes the event; without one, the tap falls through
        // to the item click listener below.
        if (actionMode != null) {
            choiceCallback.onItemCheckedStateChanged(actionMode, position, id, newValue);
            handled = true;
        } else {
            handled = false;
            supportsClick = true;
        }
        if (checkStateChanged) {
            updateVisibleChildrenState();
        }
        if (supportsClick) {
            HwRecyclerView.OnItemClickListener listener = recyclerView.getOnItemClickListener();
            if (listener != null) {
                // The listener result is ORed with the current flag, so either source can mark the
                // tap handled.
                handled = listener.onItemClick(view, position, view.getId()) | handled;
            }
            // Sent so accessibility services announce the tap as a click even though selection
            // handled it.
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        }
        return handled;
    }

    SavedState saveState(Parcelable superState) {
        SavedState state = new SavedState(superState);
        // Only a live action mode in modal mode is recorded, so restoreState restarts one only in
        // that case.
        state.actionModeActive = choiceMode == CHOICE_MODE_MULTIPLE_MODAL && actionMode != null;
        if (checkedPositions != null) {
            state.checkStates = checkedPositions.clone();
        }
        if (checkedIdPositions != null) {
            // The id map is copied entry by entry into a new array so later edits here do not
            // change the saved state.
            LongSparseArray<Integer> idPositions = new LongSparseArray<>();
            int size = checkedIdPositions.size();
            for (int i = 0; i < size; i++) {
                idPositions.put(checkedIdPositions.keyAt(i), checkedIdPositions.valueAt(i));
            }
            state.checkIdStates = idPositions;
        }
        // Range bounds are saved as well, so a drag can continue from the same anchor after
        // restore.
        state.checkedItemCount = checkedItemCount;
        state.rangeStart = rangeStart;
        state.rangeEnd = rangeEnd;
        return state;
    }

    /**
     * Sets every position between the two range bounds, e.g. anchor 3 and end 7 checks 3, 4, 5, 6
     * and 7.
     */
    void setRangeChecked(boolean checked) {
        int[] rangeArray = getSortedRange();
        // setItemChecked moves the range bounds, so they are restored afterwards
        int tempRangeStart = rangeStart;
        int tempRangeEnd = rangeEnd;
        int minIndex = rangeArray[0];
        int maxIndex = rangeArray[1];
        for (int i = minIndex; i <= maxIndex; i++) {
            // When clearing, a position equal to the current rangeStart is skipped and keeps its
            // checked state.
            if (i == rangeStart && !checked) {
                continue;
            }
            recyclerView.setItemChecked(i, checked);
        }
        rangeStart = tempRangeStart;
        rangeEnd = tempRangeEnd;
    }

    final void resetRangeBounds() {
        rangeStart = INVALID_POSITION;
        rangeEnd = INVALID_POSITION;
    }

    void bindCheckedState(View child, int position) {
        // Only multiple mode, or modal mode with a live action mode, reflects checks on a bound
        // row; otherwise the row keeps what it had.
        if ((choiceMode == CHOICE_MODE_MULTIPLE_MODAL && actionMode != null)
                || choiceMode == CHOICE_MODE_MULTIPLE) {
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checkedPositions.get(position));
            } else {
                child.setActivated(checkedPositions.get(position));
            }
        }
    }

    void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
        // Any running action mode belongs to the old mode, so it is finished and the range reset
        // first.
        if (actionMode != null) {
            actionMode.finish();
            resetRangeBounds();
            actionMode = null;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (this.choiceMode == CHOICE_MODE_MULTIPLE_MODAL
                || this.choiceMode == CHOICE_MODE_MULTIPLE) {
            // The arrays are created lazily and kept afterwards, including when the mode later
            // returns to none.
            if (checkedPositions == null) {
                checkedPositions = new SparseBooleanArray();
            }
            // The id map exists only if the adapter had stable ids when the mode was set;
            // otherwise updateIdMapping does nothing.
            if (checkedIdPositions == null && adapter != null && adapter.hasStableIds()) {
                checkedIdPositions = new LongSparseArray<>();
            }
            clearSelection();
            recyclerView.setDetectoredLongpressEnabled(true);
            // Long-press detection stays on for modal mode but is turned off for plain multiple
            // mode, which also watches the adapter for data changes.
            if (this.choiceMode == CHOICE_MODE_MULTIPLE) {
                recyclerView.setDetectoredLongpressEnabled(false);
                if (dataObserver == null && adapter != null) {
                    registerDataObserver(adapter);
                }
            }
        }
        if (this.choiceMode == CHOICE_MODE_NONE) {
            recyclerView.setDetectoredLongpressEnabled(true);
            // Leaving choice mode drops the data observer so adapter changes no longer trigger id
            // reconciliation.
            if (dataObserver != null && adapter != null) {
                adapter.unregisterAdapterDataObserver(dataObserver);
                dataObserver = null;
            }
        }
    }

    void setItemChecked(int position, boolean value) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // In mode none no array exists, so the call returns before touching them.
        boolean modeUnsupported = choiceMode == CHOICE_MODE_NONE;
        if (modeUnsupported) {
            return;
        }
        // Checking an item in modal mode first starts the action mode, but only if a listener has
        // been wrapped into the callback.
        if (value && choiceMode == CHOICE_MODE_MULTIPLE_MODAL && actionMode == null) {
            if (choiceCallback != null && choiceCallback.wrapped != null) {
                actionMode = recyclerView.startActionMode(choiceCallback);
            }
        }
        if (choiceMode == CHOICE_MODE_MULTIPLE
                || choiceMode == CHOICE_MODE_MULTIPLE_MODAL) {
            // Each programmatic check re-anchors the range, which is why setRangeChecked saves and
            // restores the bounds.
            setRangeStart(position);
            boolean oldValue = checkedPositions.get(position);
            checkedPositions.put(position, value);
            updateIdMapping(value, adapter, position);
            boolean checkStateChanged = false;
            if (oldValue != value) {
                checkStateChanged = true;
                if (value) {
                    checkedItemCount++;
                } else {
                    checkedItemCount--;
                }
            }
            if (choiceMode == CHOICE_MODE_MULTIPLE_MODAL
                    && actionMode != null) {
                // The callback receives the item's current stable id from the adapter.
                long id = adapter.getItemId(position);
                choiceCallback.onItemCheckedStateChanged(actionMode, position, id, value);
            }
            if (checkStateChanged) {
                // A changed check requests a layout so rebinding calls bindCheckedState on visible
                // rows.
                recyclerView.requestLayout();
            }
        }
    }

    void onAdapterChanged(RecyclerView.Adapter<?> newAdapter) {
        // A new adapter with stable ids gets an id map; plain multiple mode also watches it for
        // data changes.
        if (newAdapter != null && choiceMode != CHOICE_MODE_NONE
                && newAdapter.hasStableIds()) {
            if (checkedIdPositions == null) {
                checkedIdPositions = new LongSparseArray<>();
            }
            if (choiceMode == CHOICE_MODE_MULTIPLE) {
                registerDataObserver(newAdapter);
            }
        }
        // Old positions mean nothing for the new adapter, so the selection is always cleared and
        // any action mode finished.
        clearSelection();
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    private void setRangeStart(int position) {
        rangeStart = position;
        rangeEnd = INVALID_POSITION;
    }

    boolean isSelectEnabled(boolean longPressEnabled) {
        // true selects the drag setting and false the press setting, matching setSelectEnabled.
        return longPressEnabled ? dragSelectEnabled : pressSelectEnabled;
    }

    /**
     * Returns true for modal mode even when an action mode already runs or fails to start; the
     * item is checked, with haptic feedback, only when a new one starts.
     */
    boolean startActionModeAt(int position) {
        if (choiceMode == CHOICE_MODE_MULTIPLE_MODAL) {
            if (actionMode == null && choiceCallback != null) {
                actionMode = recyclerView.startActionMode(choiceCallback);
                if (actionMode != null) {
                    recyclerView.setItemChecked(position, true);
                    recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
            return true;
        }
        return false;
    }

    private boolean handlePressSelect(MotionEvent event) {
        if (!pressSelectEnabled) {
            return false;
        }
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // A press on a valid row in modal mode with no action mode checks it, and setItemChecked
        // starts the action mode.
        if (choiceMode == CHOICE_MODE_MULTIPLE_MODAL && actionMode == null && position != -1) {
            recyclerView.setItemChecked(position, true);
            pressChecked = true;
            return true;
        }
        return false;
    }

    private void updateIdMapping(boolean checked, RecyclerView.Adapter<?> adapter, int position) {
        // No-op without an id map or stable ids, so in that case only positions are tracked.
        if (checkedIdPositions != null && adapter.hasStableIds()) {
            if (checked) {
                checkedIdPositions.put(adapter.getItemId(position), position);
            } else {
                checkedIdPositions.delete(adapter.getItemId(position));
            }
        }
    }

    /**
     * Scans [start, end) and takes the first match, updating the entry at index in place so the
     * caller's loop stays valid.
     */
    private boolean findMovedItem(RecyclerView.Adapter<?> adapter, int index, long id, int start, int end) {
        for (int j = start; j < end; j++) {
            if (id == adapter.getItemId(j)) {
                checkedPositions.put(j, true);
                checkedIdPositions.setValueAt(index, j);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the path cached by an earlier search instead of searching again, and succeeds only if
     * that path ends at a CheckBox under x.
     */
    private boolean isCheckBoxHit(View view, int xInParent) {
        if (view instanceof ViewGroup) {
            View childView = getCheckableView(view);
            if (childView != null && childView instanceof CheckBox) {
                return isInCheckBox(childView, xInParent);
            }
        }
        return false;
    }

    /**
     * Runs a fresh search of the row, which also refreshes the cached CheckBox path.
     */
    private boolean hitTestViewGroup(View view, int xInParent) {
        if (view instanceof ViewGroup) {
            return findCheckBoxInGroup((ViewGroup) view, xInParent);
        }
        return false;
    }

    private void notifyItemDeselected(long id, int position) {
        if (actionMode != null && choiceCallback != null) {
            choiceCallback.onItemCheckedStateChanged(actionMode, position, id, false);
        }
    }

    /**
     * isTouchPoint chooses a fresh CheckBox search, while other points reuse the cached path.
     */
    void selectDragPosition(float x, float y, boolean isTouchPoint) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        View selectedView = findCheckableViewAt(x, y, isTouchPoint);
        if (selectedView == null) {
            return;
        }
        int selectedPosition = recyclerView.getChildLayoutPosition(selectedView);
        // Each position is toggled once per drag, even as many move events land on the same row.
        if (!visitedPositions.contains(selectedPosition)) {
            toggleItemSelection(selectedView, selectedPosition,
                    adapter.getItemId(selectedPosition));
            visitedPositions.add(selectedPosition);
        }
    }

    boolean isPositionChecked(int position) {
        if ((choiceMode == CHOICE_MODE_MULTIPLE
                || choiceMode == CHOICE_MODE_MULTIPLE_MODAL)
                && checkedPositions != null) {
            return checkedPositions.get(position);
        }
        return false;
    }

    void setSelectEnabled(boolean longPressEnabled, boolean enabled) {
        if (longPressEnabled) {
            dragSelectEnabled = enabled;
        } else {
            pressSelectEnabled = enabled;
        }
    }

    /**
     * The callback is created once and only rewrapped with each new listener, so an action mode
     * built from it keeps working.
     */
    void setChoiceModeListener(HwRecyclerView.MultiChoiceModeListener listener) {
        if (choiceCallback == null) {
            choiceCallback = new MultiChoiceCallback(this);
        }
        choiceModeListener = listener;
        choiceCallback.setWrapped(listener);
    }

    /**
     * Grows or shrinks a drag range from the fixed anchor; e.g. anchor 3 and end 7 with the finger
     * on 5 first clears 3 to 7, then checks 3 to 5.
     */
    private boolean handleDragSelect(MotionEvent event) {
        if (!dragSelectEnabled) {
            return false;
        }
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        if (choiceMode == CHOICE_MODE_MULTIPLE_MODAL && actionMode != null && position != -1) {
            // The old range is cleared only when the end has moved, so repeated events over one
            // row redo nothing.
            if (rangeEnd != INVALID_POSITION && rangeEnd != position) {
                setRangeChecked(false);
            }
            if (rangeEnd != position) {
                rangeEnd = position;
                setRangeChecked(true);
            }
            dragChecked = true;
            return true;
        }
        return false;
    }

    /**
     * Registers only for adapters with stable ids, since the observer relies on ids to relocate
     * checked items.
     */
    boolean registerDataObserver(RecyclerView.Adapter<?> adapter) {
        if (adapter != null && adapter.hasStableIds()) {
            HnLogger.info(TAG, "registerAdapterDataObserver(mDataSetObserver)");
            dataObserver = new DataSetObserver(this);
            adapter.registerAdapterDataObserver(dataObserver);
            return true;
        }
        return false;
    }

    Parcelable restoreState(Parcelable state) {
        // Anything other than SavedState is rejected with null and leaves the state untouched.
        if (!(state instanceof SavedState)) {
            return null;
        }
        SavedState ss = (SavedState) state;
        // Saved arrays are taken over directly, and a null one leaves the current array in place.
        if (ss.checkStates != null) {
            checkedPositions = ss.checkStates;
        }
        if (ss.checkIdStates != null) {
            checkedIdPositions = ss.checkIdStates;
        }
        checkedItemCount = ss.checkedItemCount;
        if (ss.actionModeActive && choiceMode == CHOICE_MODE_MULTIPLE_MODAL
                && choiceCallback != null) {
            actionMode = recyclerView.startActionMode(choiceCallback);
        }
        rangeStart = ss.rangeStart;
        rangeEnd = ss.rangeEnd;
        // Requests a layout so visible rows rebind against the restored selection.
        recyclerView.requestLayout();
        return ss.getSuperState();
    }

    /**
     * Setting a key to false keeps it in the SparseBooleanArray, so the size and keys stay stable
     * while this loop runs.
     */
    void uncheckAll() {
        if (checkedPositions != null) {
            int size = checkedPositions.size();
            for (int i = 0; i < size; i++) {
                setItemChecked(checkedPositions.keyAt(i), false);
            }
        }
    }

    private View findCheckableViewAt(float x, float y, boolean isTouchPoint) {
        View childView = recyclerView.findChildViewUnder(x, y);
        if (childView == null) {
            return null;
        }
        HnLogger.debug(TAG, "selecting view = " + childView + " position is "
                + recyclerView.getChildLayoutPosition(childView)
                + " x = " + x + " y = " + y);
        // A row with a negative layout position has no adapter item, so it cannot be selected.
        if (recyclerView.getChildLayoutPosition(childView) < 0) {
            HnLogger.warning(TAG, "selecting view = " + childView + " position is -1");
            return null;
        }
        // x is truncated to int and measured from the list's left edge.
        if (!isCheckableHit(childView, (int) x, isTouchPoint)) {
            HnLogger.info(TAG, "can not find checkable view");
            return null;
        }
        return childView;
    }

    private boolean isCheckableHit(View childView, int xInParent, boolean isTouchPoint) {
        return (isTouchPoint && hitTestViewGroup(childView, xInParent))
                || (!isTouchPoint && isCheckBoxHit(childView, xInParent));
    }

    private View getCheckableView(View view) {
        // Builds and logs the cached path only when debug logging is on.
        if (HnLogger.isDebug()) {
            String list = "[";
            for (int i = 0; i < checkBoxDepth && i < childPathPositions.length; i++) {
                list += childPathPositions[i] + ",";
            }
            list += "]";
            HnLogger.debug(TAG, "Get checkable view mChildPositionOnLevel=" + list);
        }
        if (checkBoxDepth <= 0) {
            return null;
        }
        // Follow the recorded child indices level by level down to the checkbox
        View v = view;
        for (int i = 1; i < checkBoxDepth && i < childPathPositions.length; i++) {
            if (v != null && v instanceof ViewGroup) {
                v = ((ViewGroup) v).getChildAt(childPathPositions[i]);
            } else {
                return null;
            }
        }
        return v;
    }

    /**
     * Only the horizontal axis is tested; x is made a screen coordinate by adding the list's
     * screen left, then compared with the CheckBox bounds, both ends excluded.
     */
    private boolean isInCheckBox(View checkBox, int xInSelf) {
        int[] checkBoxLocation = new int[2];
        int[] rvLocation = new int[2];
        checkBox.getLocationOnScreen(checkBoxLocation);
        recyclerView.getLocationOnScreen(rvLocation);
        final int xInWindow = xInSelf + rvLocation[0];
        HnLogger.debug(TAG, "inCheckBox CheckBox location=" + checkBoxLocation[0] + "," + (
                checkBoxLocation[0] + checkBox.getWidth()));
        return (xInWindow > checkBoxLocation[0]
                && xInWindow < checkBoxLocation[0] + checkBox.getWidth());
    }

    // Depth-first search for the first visible CheckBox, recording its child index path
    private boolean findCheckBoxInGroup(ViewGroup viewGroup, int xInParent) {
        Stack<CheckBoxPathEntry> checkBoxPathEntries = new Stack<>();
        boolean isInCheckBox = false;
        // The root is recorded as path "0" at level 0, and each child appends its index, so paths
        // look like "0,2,1".
        checkBoxPathEntries.push(new CheckBoxPathEntry(viewGroup, 0, "0"));
        HnLogger.debug(TAG, "push root:" + viewGroup);
        while (!checkBoxPathEntries.empty()) {
            CheckBoxPathEntry pathEntry = checkBoxPathEntries.pop();
            HnLogger.debug(TAG, "pop:" + pathEntry.toString());
            if (!(pathEntry.view instanceof ViewGroup)) {
                continue;
            }
            ViewGroup baseViewGroup = (ViewGroup) pathEntry.view;
            int nextLevel = pathEntry.level + 1;
            String curPath = pathEntry.path;
            // Stops once another level would be deeper than childPathPositions can hold.
            if (nextLevel > childPathPositions.length) {
                break;
            }
            boolean isBreakSearch = false;
            for (int i = 0; i < baseViewGroup.getChildCount(); i++) {
                View view = baseViewGroup.getChildAt(i);
                String childPath = curPath + "," + i;
                boolean isHit = view instanceof CheckBox && view.getVisibility() == View.VISIBLE;
                boolean isViewGroup = view instanceof ViewGroup;
                if (isHit || isViewGroup) {
                    HnLogger.debug(TAG, "push(" + childPath + ")" + view.toString());
                }
                // The first visible CheckBox among a group's children is pushed last, so it sits
                // on top of the stack for parseCheckBoxPath, and the search ends.
                if (isHit) {
                    checkBoxPathEntries.push(
                            new CheckBoxPathEntry(view, nextLevel, curPath + "," + i));
                    // The search ends on the first visible CheckBox found, but a hit is counted
                    // only when x lies inside it.
                    if (isInCheckBox(view, xInParent)) {
                        isInCheckBox = true;
                    }
                    isBreakSearch = true;
                    break;
                }
                if (isViewGroup) {
                    checkBoxPathEntries.push(new CheckBoxPathEntry(view, nextLevel, childPath));
                }
            }
            if (isBreakSearch) {
                break;
            }
        }
        return parseCheckBoxPath(checkBoxPathEntries, isInCheckBox);
    }

    private boolean parseCheckBoxPath(Stack<CheckBoxPathEntry> checkBoxPathEntries, boolean isHit) {
        // The cached path is replaced only when x hit the CheckBox on top of the stack; otherwise
        // the previous checkBoxDepth decides the result.
        if (isHit && !checkBoxPathEntries.isEmpty()) {
            CheckBoxPathEntry stackEntry = checkBoxPathEntries.peek();
            if (!(stackEntry.view instanceof CheckBox)) {
                return isHit && checkBoxDepth > 0;
            }
            CheckBoxPathEntry checkBoxPathEntry = checkBoxPathEntries.pop();
            if (checkBoxPathEntry.path == null || checkBoxPathEntry.path.isEmpty()) {
                return isHit && checkBoxDepth > 0;
            }
            // E.g. "0,3,1" becomes childPathPositions {0, 3, 1} with checkBoxDepth 3.
            String[] leveledPath = checkBoxPathEntry.path.split(",");
            HnLogger.debug(TAG, "The checkbox path is " + checkBoxPathEntry.path
                    + ",length=" + leveledPath.length);
            if (leveledPath.length > childPathPositions.length) {
                return isHit && checkBoxDepth > 0;
            }
            checkBoxDepth = leveledPath.length;
            for (int i = 0; i < leveledPath.length; i++) {
                try {
                    childPathPositions[i] = Integer.parseInt(leveledPath[i]);
                } catch (NumberFormatException e) {
                    HnLogger.error(TAG, "parse string to int error, leveledPath[i] = "
                            + leveledPath[i]);
                    // A bad segment clears the cached path, so later cached-path lookups fail
                    // until a new search succeeds.
                    checkBoxDepth = 0;
                    return false;
                }
            }
            return isHit && checkBoxDepth > 0;
        }
        return isHit && checkBoxDepth > 0;
    }

    /**
     * The first item is toggled before rangeSelectionStarted is set, so it simply flips, and its
     * new state becomes the value for the rest of the range.
     */
    void startRangeSelection(float x, float y) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        View selectedView = findCheckableViewAt(x, y, true);
        if (selectedView == null || adapter == null) {
            return;
        }
        int position = recyclerView.getChildLayoutPosition(selectedView);
        toggleItemSelection(selectedView, position, adapter.getItemId(position));
        // E.g. an unchecked start item becomes checked, so every item dragged over is checked; a
        // checked one makes the drag uncheck.
        rangeCheckedValue = isPositionChecked(position);
        rangeSelectionStarted = true;
        // The start item is not marked visited, but revisiting it sets the same value it already
        // has, so nothing changes.
        visitedPositions.clear();
    }

    /**
     * During a range selection it returns the range value and ignores def.
     */
    boolean getRangeCheckedOr(boolean def) {
        return rangeSelectionStarted ? rangeCheckedValue : def;
    }
}
