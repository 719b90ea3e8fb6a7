/*
 * Subclasses RecyclerView to add list-view features on top of it. Every touch passes through
 * dispatchTouchEvent, which feeds a GestureDetector and a LongPressChecker posted after the tap
 * timeout; when an item listener takes the gesture, the rows receive a cancel in place of the up.
 * Checked rows live in a MultipleChoiceHelper made on first use, rebound to the rows after each
 * layout and saved with the instance state. A delete records the on-screen rows in
 * visibleItemInfos and animates them, while edge bounces shift the whole view by translation
 * through OverScrollRunnable.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The UI kit's list: a RecyclerView that reports item clicks and long clicks through its own
 * listeners (without taking touches away from the rows), offers choice modes with a multi-select
 * ActionMode, deletes rows with a fade-and-collapse animation, bounces at the edges after a fling
 * and scrolls back to the top on request.
 */
public class HwRecyclerView extends RecyclerView implements HnBlurContentInterface {
    private static final String TAG = "HwRecyclerView";

    /**
     * Milliseconds for the fade, collapse and disappear animators of a delete.
     */
    private static final int DELETE_ANIM_DURATION = 250;

    /**
     * Milliseconds of an animated spring back; the spring scroll-to-top runs for twice this.
     */
    private static final int OVER_SCROLL_DURATION = 300;

    /**
     * One record per visible row while a delete animation runs; null when idle.
     */
    List<CollapseAnimator> visibleItemInfos;

    /**
     * Set by each deleteItemsWithAnimator call and not cleared afterwards; removeItemRange calls
     * its remove for every deleted item.
     */
    DeleteAnimatorCallback deleteAnimatorCallback;

    /**
     * Highest adapter position on screen when the current delete began; -1 when no delete is
     * running.
     */
    int lastVisiblePosForDelete = -1;

    Runnable onHeightUpdated;

    ExpandableView expandableViewHelper = AbstractExpandableView.createExpandableView();

    HwRollbackRuleDetector mRollbackRuleDetectorProxy;

    boolean scrollUsedReported = false;

    boolean enableSpringScrollToTop = false;

    boolean flingDisabled = false;

    boolean gestureDisabled = false;

    /**
     * Starts true: only a press of the secondary mouse button clears it, to swallow the next tap.
     */
    boolean secondaryPressHandled = true;

    /**
     * Cleared whenever a bounce starts.
     */
    boolean nestedFlinging = false;

    Object pendingAction;

    int pendingPosition = -1;

    int layoutState = 0;

    int totalScrollY = 0;

    /**
     * -1 before the first touch, 0 after each down, and 2 once the finger has moved past the touch
     * slop.
     */
    int touchMode = -1;

    /**
     * 1 while a finger is down, 0 after up or cancel.
     */
    int tapState = 0;

    int selectionState = 0;

    int lastFlingY = 0;

    /**
     * Bounds of the press highlight in list coordinates; empty means no highlight, which both
     * dispatchDraw and clearSelector test.
     */
    Rect itemBounds = new Rect();

    ValueAnimator overScrollAnimator;

    int[] scrollConsumed = new int[2];

    int[] nestedConsumed = new int[2];

    OnItemClickListener onItemClickListener;

    HwRecyclerView$OnItemLongClickListener onItemLongClickListener;

    /**
     * Drag selection in progress; none is installed by default.
     */
    HwSelectHelper selectHelper;

    float lastMotionX;

    float lastMotionY;

    Drawable selector;

    long flingElapsedTime = 0L;

    OverScroller scroller;

    /**
     * A view linked to the list's fling (an app bar); none by default, so a nested fling just ends.
     */
    HwLinkedViewCallBack linkedViewCallback;

    private GestureDetector mGestureDetector;

    private HwGenericEventDetector mGenericEventDetector;

    private OverScrollRunnable mOverScrollRunnable;

    /**
     * Posted after the tap timeout on every down and removed on a move past the slop, on up, on
     * cancel and on detach; it carries the down point.
     */
    private LongPressChecker mLongPressChecker;

    private HwRecyclerView$HwExpandedAppbarListener mExpandedAppbarListener;

    /**
     * The items of the current delete with their positions; removeItemRange empties it.
     */
    private final List<HwPositionPair> mDeletePairs = new ArrayList<>();

    /**
     * Both flags reset on each down; either one set by the end of the gesture turns the up into a
     * cancel for the rows.
     */
    private boolean mItemClickHandled = false;

    private boolean mLongPressConsumed = false;

    private boolean mSelectorEnable = false;

    private boolean mScrollTopEnable = true;

    private boolean mOverScrollEnable = true;

    /**
     * Present shift past the edge in pixels; 0 means the list is at rest, which restoreScrollState
     * and cancelScrollAnimations check.
     */
    private float mOverScrollDistance = 0.0f;

    private HnOnOverScrollListener mScrollBarOverScrollListener;

    /**
     * 1 for the end edge and -1 for the start, as overScroll reads it; kept for the whole bounce.
     */
    private int mOverScrollDirection = 0;

    private int mTouchSlop;

    private float mDownX;

    private float mDownY;

    public HwRecyclerView(Context context) {
        this(context, null);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Distance a finger may travel before a press becomes a drag; dispatchTouchEvent compares
        // against it.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener(this));
        mGenericEventDetector = new HwGenericEventDetector(context);
        // In onGenericMotionEvent, generic motion events reach this detector before RecyclerView
        // gets them.
        mGenericEventDetector.setOnScrollListener(new HwRecyclerView$GenericScrollListener(this));
        mOverScrollRunnable = new OverScrollRunnable(this);
        mLongPressChecker = new LongPressChecker(this);
        mRollbackRuleDetectorProxy = new HwRollbackRuleDetector(new ScrollYDistanceListener(this));
        addOnScrollListener(new HwRecyclerView$ScrollStateListener(this));
        setAccessibilityDelegateCompat(new HwRecyclerView$HwRecyclerViewAccessibilityDelegate(this, this));
    }

    /**
     * Returns the kit's name for this widget.
     *
     * @return the class name
     */
    public String getHonorWidgetName() {
        return HwRecyclerView.class.getName();
    }

    // ---------------------------------------------------------------------------------------
    // Touch: the gesture detector only watches, so rows keep their own click handling.

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A down starts a new gesture: the last gesture's flags are cleared, and the
            // long-press check is posted after the tap timeout with the down point stored in it.
            mItemClickHandled = false;
            mLongPressConsumed = false;
            mDownX = event.getX();
            mDownY = event.getY();
            touchMode = 0;
            tapState = 1;
            mLongPressChecker.touchX = event.getX();
            mLongPressChecker.touchY = event.getY();
            postDelayed(mLongPressChecker, ViewConfiguration.getTapTimeout());
        } else if (action == MotionEvent.ACTION_MOVE) {
            lastMotionX = event.getX();
            lastMotionY = event.getY();
            // touchMode is 0 or more after any down; moving past the slop on either axis, e.g. 30
            // px against a slop of 24, marks a drag and drops the pending long press and the
            // highlight.
            if (touchMode >= 0 && (Math.abs(event.getX() - mDownX) > mTouchSlop
                    || Math.abs(event.getY() - mDownY) > mTouchSlop)) {
                touchMode = 2;
                removeCallbacks(mLongPressChecker);
                clearSelector();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Up and cancel end the press and its highlight.
            removeCallbacks(mLongPressChecker);
            tapState = 0;
            clearSelector();
        }
        // The detector sees each event after the bookkeeping above and before RecyclerView does,
        // so if its listener marks this up as a handled click, the check below already sees it.
        mGestureDetector.onTouchEvent(event);
        // A click the item listener took, or a long press it consumed, does not reach the row
        // as well: the row sees the gesture cancelled.
        if (action == MotionEvent.ACTION_UP && (mItemClickHandled || mLongPressConsumed)) {
            // A copy of the up with its action set to cancel goes to RecyclerView and its rows,
            // then is recycled because obtain allocated it.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            boolean handled = super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return handled;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Events the generic detector takes never reach RecyclerView's own handling.
        if (mGenericEventDetector.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    void setItemClickHandled(boolean handled) {
        mItemClickHandled = handled;
    }

    void onLongPressConsumed() {
        mLongPressConsumed = true;
        // Marking the press also gives haptic feedback and clears the highlight; the coming up is
        // then cancelled for the rows.
        performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        clearSelector();
    }

    void setDetectoredLongpressEnabled(boolean enabled) {
        mGestureDetector.setIsLongpressEnabled(enabled);
    }

    /**
     * Runs the item click through the choice mode, which toggles the row's check when one is on.
     */
    boolean performItemClick(View view, int position, long id) {
        // No helper exists until a choice setter runs, and until then the click is not consumed.
        if (mChoiceHelper == null) {
            return false;
        }
        return mChoiceHelper.toggleItemSelection(view, position, id);
    }

    /**
     * A long press starts the multi-select ActionMode in modal choice mode; otherwise it goes to
     * the long-click listener.
     */
    boolean performItemLongClick(View view, int position, long id, float x, float y) {
        if (position < 0) {
            return false;
        }
        // In mode 3 every long press stays here: an ActionMode starts only when none is running,
        // the press counts as consumed only if one exists after the start, and the long-click
        // listener is never asked.
        if (mChoiceHelper != null && mChoiceHelper.getChoiceMode() == 3) {
            if (mChoiceHelper.getActionMode() == null && mChoiceHelper.startActionModeAt(position)) {
                return mChoiceHelper.getActionMode() != null;
            }
            return false;
        }
        // Other modes pass the press to the long-click listener; with no listener the press is not
        // consumed.
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(view, position, id);
    }

    /**
     * Sets the listener for item clicks found by the list's gesture detector.
     *
     * @param listener the listener, or null
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Sets the listener for item long clicks.
     *
     * @param listener the listener, or null
     */
    public void setOnItemLongClickListener(HwRecyclerView$OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public HwRecyclerView$OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    // ---------------------------------------------------------------------------------------
    // Selector: a highlight drawn behind the pressed row.

    /**
     * Turns the press highlight on or off; it is drawn with the theme's list selector.
     *
     * @param enable true to draw the highlight
     */
    public void setSelectorEnable(boolean enable) {
        mSelectorEnable = enable;
        // The theme's drawable is loaded once, on the first enable, and kept through later
        // disables; setCallback together with verifyDrawable lets its state changes redraw the
        // list.
        if (enable && selector == null) {
            android.content.res.TypedArray array = getContext().obtainStyledAttributes(
                    new int[] {android.R.attr.listSelector});
            selector = array.getDrawable(0);
            array.recycle();
            if (selector != null) {
                selector.setCallback(this);
            }
        }
        if (!enable) {
            clearSelector();
        }
    }

    void positionSelector(View view) {
        if (!mSelectorEnable || selector == null) {
            return;
        }
        // Starts from the row's frame in list coordinates; a row implementing
        // HwRecyclerView$SelectionBoundsAdjuster may change those bounds.
        itemBounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        if (view instanceof HwRecyclerView$SelectionBoundsAdjuster) {
            ((HwRecyclerView$SelectionBoundsAdjuster) view).adjustListItemSelectionBounds(itemBounds);
        }
        selector.setBounds(itemBounds);
        // The pressed and enabled states make a state-list selector show its pressed look.
        selector.setState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled});
        invalidate();
    }

    private void clearSelector() {
        // Invalidates only when a highlight was showing, so the clears on every move past the slop
        // cost nothing.
        if (!itemBounds.isEmpty()) {
            itemBounds.setEmpty();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children, so the highlight sits behind the rows.
        if (mSelectorEnable && selector != null && !itemBounds.isEmpty()) {
            selector.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == selector || super.verifyDrawable(who);
    }

    // ---------------------------------------------------------------------------------------
    // Choice modes.

    private MultipleChoiceHelper mChoiceHelper;

    /**
     * Created on first use by a setter; the getters treat a missing helper as mode 0 with nothing
     * checked.
     */
    private MultipleChoiceHelper choiceHelper() {
        if (mChoiceHelper == null) {
            mChoiceHelper = new MultipleChoiceHelper(this);
        }
        return mChoiceHelper;
    }

    /**
     * Sets the choice mode: 0 none, 2 multiple, 3 multiple with an ActionMode started by a long
     * press.
     *
     * @param choiceMode the mode
     */
    public void setChoiceMode(int choiceMode) {
        choiceHelper().setChoiceMode(choiceMode);
    }

    public int getChoiceMode() {
        return mChoiceHelper == null ? 0 : mChoiceHelper.getChoiceMode();
    }

    /**
     * Sets the callback of the multi-select ActionMode.
     *
     * @param listener the callback
     */
    public void setMultiChoiceModeListener(MultiChoiceModeListener listener) {
        choiceHelper().setChoiceModeListener(listener);
    }

    /**
     * Checks or unchecks a row; in modal mode checking the first row starts the ActionMode.
     *
     * @param position adapter position
     * @param value checked or not
     */
    public void setItemChecked(int position, boolean value) {
        choiceHelper().setItemChecked(position, value);
    }

    public boolean isItemChecked(int position) {
        return mChoiceHelper != null && mChoiceHelper.isPositionChecked(position);
    }

    public int getCheckedItemCount() {
        return mChoiceHelper == null ? 0 : mChoiceHelper.getCheckedItemCount();
    }

    public SparseBooleanArray getCheckedItemPositions() {
        // Gives null here when no helper exists, while getCheckedItemIds gives an empty array.
        return mChoiceHelper == null ? null : mChoiceHelper.getCheckedPositionsIfMultiple();
    }

    public long[] getCheckedItemIds() {
        return mChoiceHelper == null ? new long[0] : mChoiceHelper.getCheckedItemIds();
    }

    /**
     * Unchecks every row.
     */
    public void clearChoices() {
        if (mChoiceHelper != null) {
            mChoiceHelper.uncheckAll();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Only an existing helper is told of the new adapter; none is created here.
        if (mChoiceHelper != null) {
            mChoiceHelper.onAdapterChanged(adapter);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After each layout the checked state is bound to every attached row with a valid
        // position, so reused views show their own row's state.
        if (mChoiceHelper != null && mChoiceHelper.getChoiceMode() != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int position = getChildAdapterPosition(child);
                if (position >= 0) {
                    mChoiceHelper.bindCheckedState(child, position);
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The parent's state is wrapped only when a helper exists; onRestoreInstanceState unwraps
        // it.
        return mChoiceHelper == null ? superState : mChoiceHelper.saveState(superState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The choice helper's SavedState, not RecyclerView.SavedState, which the simple name means here.
        if (state instanceof com.hihonor.uikit.hwrecyclerview.widget.SavedState) {
            // State saved with a helper but restored without one gives back only the wrapped
            // parent state, so the checked items are dropped.
            super.onRestoreInstanceState(mChoiceHelper != null ? mChoiceHelper.restoreState(state)
                    : ((com.hihonor.uikit.hwrecyclerview.widget.SavedState) state).getSuperState());
            return;
        }
        super.onRestoreInstanceState(state);
    }

    // ---------------------------------------------------------------------------------------
    // Delete animation.

    /**
     * Deletes items with an animation: the visible rows among them fade out and collapse while
     * the rows below move up; then the callback removes the data of every item and is told the
     * result. When no row is visible the items are removed at once.
     *
     * @param items the data items to delete (the callback maps them to positions)
     * @param callback removes the data and maps items and views to positions
     */
    public void deleteItemsWithAnimator(List<?> items, DeleteAnimatorCallback callback) {
        if (callback == null) {
            // A null callback is only logged; no state changes.
            HnLogger.error(TAG, "deleteItemsWithAnimator: callback is null");
            return;
        }
        // Stored because removeItemRange and the animator listeners reach the callback through the
        // list.
        deleteAnimatorCallback = callback;
        mDeletePairs.clear();
        if (items != null) {
            for (Object item : items) {
                // Each position is asked once, before any data is removed, e.g. items at 7, 3 and
                // 5.
                mDeletePairs.add(new HwPositionPair(callback.getItemPosition(item), item));
            }
        }
        // Ordered with HwRecyclerView$PositionPairComparator; removeItemRange walks the pairs in
        // this order.
        Collections.sort(mDeletePairs, new HwRecyclerView$PositionPairComparator(this));
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        visibleItemInfos = new ArrayList<>();
        boolean hasVisibleTarget = false;
        if (adapter != null && layoutManager != null && !mDeletePairs.isEmpty()) {
            int first = Integer.MAX_VALUE;
            int last = -1;
            // Attached children need not be in position order, so the lowest and highest adapter
            // positions among them are taken, skipping rows without one.
            for (int i = 0; i < getChildCount(); i++) {
                int position = getChildAdapterPosition(getChildAt(i));
                if (position >= 0) {
                    first = Math.min(first, position);
                    last = Math.max(last, position);
                }
            }
            for (int position = first; position <= last; position++) {
                // One CollapseAnimator per position from first to last, bound to its data item
                // when that position is being deleted and to null otherwise.
                CollapseAnimator info = new CollapseAnimator(this, adapter, layoutManager, position);
                Object target = findDeleteTarget(position);
                info.bindTarget(target, target != null);
                if (info.itemView != null) {
                    // All three heights start at the row's current height, for the collapse to
                    // shrink from.
                    info.originalHeight = info.itemView.getHeight();
                    info.pendingHeight = info.originalHeight;
                    info.height = info.originalHeight;
                }
                // Only deleted rows on screen start an animation: deleting positions 3 and 50
                // while rows 0 to 10 are attached animates 3, while 50 lies past the records and
                // counts as off screen in removeItemRange.
                hasVisibleTarget |= info.hasTag && info.itemView != null;
                visibleItemInfos.add(info);
            }
            lastVisiblePosForDelete = last;
        }
        if (!hasVisibleTarget) {
            // Nothing to animate: the data goes at once and the result is reported.
            visibleItemInfos.clear();
            // The records were just cleared, so every pair counts as off screen and all are
            // removed without per-item notices; notifyDataSetChanged covers them.
            removeItemRange(this, adapter, 0, -1, false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // resetDeleteState runs before the result is reported, so the callback finds the list
            // idle.
            resetDeleteState();
            callback.notifyResult(true);
            return;
        }
        // Two animators of the same length started together; the height one ends the delete.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaAnimator.setDuration(DELETE_ANIM_DURATION);
        alphaAnimator.addUpdateListener(new HwRecyclerView$AlphaAnimatorUpdateListener(this));
        ValueAnimator heightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        heightAnimator.setDuration(DELETE_ANIM_DURATION);
        heightAnimator.setInterpolator(new DecelerateInterpolator());
        heightAnimator.addUpdateListener(new HwRecyclerView$HeightAnimatorUpdateListener(this));
        // Only the height animator carries the listener that ends the delete; it gets the adapter
        // that was current when the delete began.
        heightAnimator.addListener(new HwRecyclerView$DeleteAnimatorListener(this, adapter));
        alphaAnimator.start();
        heightAnimator.start();
    }

    private Object findDeleteTarget(int position) {
        // Linear scan; when two items share a position, the first pair in the list wins.
        for (HwPositionPair pair : mDeletePairs) {
            if (pair.position == position) {
                return pair.data;
            }
        }
        return null;
    }

    /**
     * Removes the data of the items being deleted, from the last position up: the tagged rows
     * among visibleItemInfos[start..end] and every item that was not on screen.
     */
    static void removeItemRange(HwRecyclerView recyclerView, Adapter adapter, int start, int end, boolean notify) {
        List<CollapseAnimator> infos = recyclerView.visibleItemInfos;
        int firstShown = Integer.MAX_VALUE;
        int lastShown = -1;
        // A span applies only when start is at most end and end indexes a record; (0, -1) selects
        // none.
        if (infos != null && start <= end && end < infos.size()) {
            firstShown = infos.get(start).position;
            lastShown = infos.get(end).position;
        }
        int firstVisible = infos == null || infos.isEmpty() ? Integer.MAX_VALUE : infos.get(0).position;
        int lastVisible = infos == null || infos.isEmpty() ? -1 : infos.get(infos.size() - 1).position;
        for (HwPositionPair pair : recyclerView.mDeletePairs) {
            // With records for positions 4 to 9 and a span over records 0 to 2 (positions 4 to 6),
            // pairs at 2, 5 and 12 are removed and a pair at 8 is not.
            boolean offScreen = pair.position < firstVisible || pair.position > lastVisible;
            boolean inRange = pair.position >= firstShown && pair.position <= lastShown;
            if (offScreen || inRange) {
                recyclerView.deleteAnimatorCallback.remove(pair.data);
                if (notify && adapter != null) {
                    adapter.notifyItemRemoved(pair.position);
                }
            }
        }
        // Every pair is gone after one call, removed or not, so a single call has to cover all the
        // items to delete.
        recyclerView.mDeletePairs.clear();
    }

    /**
     * The first row on screen that is not being deleted, used to keep the scroll position.
     */
    View getFirstVisibleView() {
        if (visibleItemInfos == null) {
            return null;
        }
        // Records are in ascending position, so this is the topmost row that stays.
        for (CollapseAnimator info : visibleItemInfos) {
            if (!info.hasTag && info.itemView != null) {
                return info.itemView;
            }
        }
        return null;
    }

    /**
     * Clears the records of a delete; the callback stays, since the result is reported after.
     */
    void resetDeleteState() {
        if (visibleItemInfos != null) {
            visibleItemInfos.clear();
        }
        // null marks that no delete is running, which getFirstVisibleView checks.
        visibleItemInfos = null;
        lastVisiblePosForDelete = -1;
    }

    Animator createDisappearAnimator() {
        // Counts from 255 down to 0 over the delete duration; the update listener applies each
        // value.
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(DELETE_ANIM_DURATION);
        animator.addUpdateListener(new HwRecyclerView$DisappearAnimatorUpdateListener(this));
        animator.addListener(new HwRecyclerView$DisappearAnimatorListener(this));
        return animator;
    }

    // ---------------------------------------------------------------------------------------
    // Scrolling, over-scroll and spring back.

    boolean isLayoutVertical() {
        LayoutManager layoutManager = getLayoutManager();
        // Known managers are asked for their orientation; any other falls back to whether it
        // scrolls vertically, and no manager counts as horizontal.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation() == VERTICAL;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation() == VERTICAL;
        }
        if (layoutManager instanceof HwRecyclerView$VirtualStaggeredGridLayoutManager) {
            return ((HwRecyclerView$VirtualStaggeredGridLayoutManager) layoutManager).getOrientation() == VERTICAL;
        }
        return layoutManager != null && layoutManager.canScrollVertically();
    }

    /**
     * Scrolls by the given distance along the list's axis.
     *
     * @return whether the list could scroll that way
     */
    boolean performScroll(float dx, float dy) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        // The casts truncate toward zero, so a step under one pixel, e.g. 0.7, scrolls nothing and
        // returns false.
        int x = layoutManager.canScrollHorizontally() ? (int) dx : 0;
        int y = layoutManager.canScrollVertically() ? (int) dy : 0;
        // Checked first, so at an edge the call reports false instead of scrolling by nothing.
        boolean canScroll = (y != 0 && canScrollVertically(y)) || (x != 0 && canScrollHorizontally(x));
        if (canScroll) {
            scrollBy(x, y);
        }
        return canScroll;
    }

    /**
     * Turns the bounce at the edges on or off.
     *
     * @param enable true to bounce
     */
    public void setOverScrollEnable(boolean enable) {
        mOverScrollEnable = enable;
    }

    boolean canSpringVertically() {
        LayoutManager layoutManager = getLayoutManager();
        // Bouncing needs the option on and a manager that scrolls on that axis.
        return mOverScrollEnable && layoutManager != null && layoutManager.canScrollVertically();
    }

    boolean canSpringHorizontally() {
        LayoutManager layoutManager = getLayoutManager();
        return mOverScrollEnable && layoutManager != null && layoutManager.canScrollHorizontally();
    }

    OverScroller getOverScroller() {
        return scroller;
    }

    /**
     * A fling reached an edge: the list bounces past it by an amount set by the last scroll step
     * and springs back.
     */
    static void performFling(HwRecyclerView recyclerView, OverScroller scroller, int dx, int dy, long elapsed) {
        int delta = recyclerView.isLayoutVertical() ? dy : dx;
        // Only the delta on the list's own axis counts; 0 there gives no bounce.
        if (delta == 0) {
            return;
        }
        int direction = delta > 0 ? 1 : -1;
        // The last frame's step stands for the speed; 60 frames a second make it pixels per second.
        float velocity = Math.abs(delta) * 60.0f;
        // The scroller is flung from 0 only so that animateOverScroll can read the velocity back;
        // a last step of -12 gives direction -1 and 720 px/s.
        scroller.forceFinished(true);
        scroller.fling(0, 0, 0, (int) velocity, 0, 0, 0, Integer.MAX_VALUE);
        recyclerView.animateOverScroll(scroller, 0, direction, elapsed);
    }

    /**
     * Plays the bounce: a spring that leaves {@code curDistance} past the edge with the scroller's
     * velocity and settles back at the edge.
     */
    void animateOverScroll(OverScroller overScroller, int curDistance, int direction, long elapsed) {
        // Velocity is read before abortAnimation stops the scroller, and a running spring back is
        // cancelled so that only one motion drives the translation.
        float velocity = Math.abs(overScroller.getCurrVelocity());
        overScroller.abortAnimation();
        cancelOverScrollAnimator();
        mOverScrollDirection = direction;
        mOverScrollRunnable.start(direction, velocity, curDistance, 0, elapsed);
    }

    private void cancelOverScrollAnimator() {
        if (overScrollAnimator != null && overScrollAnimator.isRunning()) {
            overScrollAnimator.cancel();
        }
    }

    void onOverScrollStart() {
        nestedFlinging = false;
        if (mScrollBarOverScrollListener != null) {
            mScrollBarOverScrollListener.onOverScrollStart();
        }
    }

    void onOverScrollRunning(float distance) {
        overScroll(mOverScrollDirection, distance);
        if (mScrollBarOverScrollListener != null) {
            mScrollBarOverScrollListener.onOverScrolled(distance);
        }
    }

    void onOverScrollEnd() {
        overScroll(mOverScrollDirection, 0.0f);
        if (mScrollBarOverScrollListener != null) {
            mScrollBarOverScrollListener.onOverScrollEnd();
        }
    }

    /**
     * Shifts the content past the edge: direction 1 is the end (content moves up or left),
     * -1 the start.
     */
    void overScroll(int direction, float distance) {
        mOverScrollDistance = distance;
        // Direction 1 gives a negative shift, e.g. distance 40 at the bottom sets translationY to
        // -40; the whole view moves, not its rows.
        float shift = direction > 0 ? -distance : distance;
        if (isLayoutVertical()) {
            setTranslationY(shift);
        } else {
            setTranslationX(shift);
        }
    }

    void refreshScrollState() {
        invalidate();
    }

    void restoreScrollState(boolean animate) {
        // With no shift there is nothing to undo.
        if (mOverScrollDistance == 0.0f) {
            return;
        }
        if (!animate) {
            // Without animation the shift drops to 0 at once.
            cancelOverScrollAnimator();
            overScroll(mOverScrollDirection, 0.0f);
            return;
        }
        cancelOverScrollAnimator();
        // Runs from the present shift to 0; the update listener applies each value, and the end
        // listener follows.
        overScrollAnimator = ValueAnimator.ofFloat(mOverScrollDistance, 0.0f);
        overScrollAnimator.setDuration(OVER_SCROLL_DURATION);
        overScrollAnimator.addUpdateListener(new HwRecyclerView$SpringBackAnimatorUpdateListener(this));
        overScrollAnimator.addListener(new HwRecyclerView$OverScrollAnimatorListener(this));
        overScrollAnimator.start();
    }

    // ---------------------------------------------------------------------------------------
    // The scrolling-content interface a fast-scroll bar drives.

    @Override
    public int computeViewHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @Override
    public int computeViewVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    @Override
    public void scrollViewBy(int x, int y) {
        scrollBy(x, y);
    }

    @Override
    public void scrollViewToPosition(int position) {
        scrollToPosition(position);
    }

    @Override
    public int getAdapterItemCount() {
        Adapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public int getAdapterFirstVisibleIndex() {
        // -1 with no rows attached; otherwise the first child's adapter position, which is itself
        // -1 for a row that has none.
        return getChildCount() == 0 ? -1 : getChildAdapterPosition(getChildAt(0));
    }

    @Override
    public int getAdapterLastVisibleIndex() {
        return getChildCount() == 0 ? -1 : getChildAdapterPosition(getChildAt(getChildCount() - 1));
    }

    /**
     * Sets the scroll bar's listener, told when the list bounces past an edge.
     */
    @Override
    public void setViewOverScrollListenerForScrollBar(HnOnOverScrollListener listener) {
        mScrollBarOverScrollListener = listener;
    }

    // ---------------------------------------------------------------------------------------
    // Scroll to top.

    /**
     * Turns scroll-to-top on or off.
     *
     * @param enable true to allow it
     */
    public void setScrollTopEnable(boolean enable) {
        mScrollTopEnable = enable;
    }

    /**
     * Scrolls smoothly back to the first row, when scroll-to-top is on.
     */
    public void scrollToTop() {
        if (mScrollTopEnable) {
            // The enable flag is read now; the scroll itself runs later from the message queue.
            post(new HwRecyclerView$ScrollToTopRunnable(this));
        }
    }

    /**
     * Sets the listener told when scroll-to-top asks the expanded app bar to open.
     *
     * @param listener the listener
     */
    public void setExpandedAppbarListener(HwRecyclerView$HwExpandedAppbarListener listener) {
        mExpandedAppbarListener = listener;
    }

    void cancelScrollAnimations() {
        // Stops the fling, cancels a spring back and snaps any leftover shift to 0, so a scroll to
        // the top starts from rest.
        stopScroll();
        cancelOverScrollAnimator();
        if (mOverScrollDistance != 0.0f) {
            overScroll(mOverScrollDirection, 0.0f);
        }
    }

    boolean canSpringScrollToTop() {
        // Needs content scrolled below its start and a vertical layout.
        return computeVerticalScrollOffset() > 0 && isLayoutVertical();
    }

    /**
     * Scroll-to-top with a spring: runs the offset down to 0 with an overshoot past the top.
     */
    void handleSpringScrollToTop() {
        int offset = computeVerticalScrollOffset();
        // Animates from 0 up to the offset over 600 ms; the update listener is given the offset
        // and half of it, e.g. 900 and 450.
        ValueAnimator animator = ValueAnimator.ofInt(0, offset);
        animator.setDuration(OVER_SCROLL_DURATION * 2);
        animator.setInterpolator(new HwRecyclerView$QuinticEaseOutInterpolator());
        animator.addUpdateListener(new HwRecyclerView$ScrollToTopAnimatorUpdateListener(this, offset, offset / 2));
        animator.addListener(new HwRecyclerView$NestedScrollAnimatorListener(this));
        animator.start();
    }

    void prepareScrollToTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // A long way down, the list jumps close to the top first so the smooth part is short.
            int jumpTo = getChildCount() * 2;
            // With 10 rows attached the target is position 20, so a first visible position of 35
            // jumps there and 15 does not.
            if (first > jumpTo) {
                scrollToPosition(jumpTo);
            }
        }
        // The app bar listener is told whether or not a jump happened, and for any layout manager.
        triggerExpandedAppbar();
    }

    void triggerExpandedAppbar() {
        if (mExpandedAppbarListener != null) {
            mExpandedAppbarListener.onExpandedAppbar();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expandableViewHelper.initExpandableViewWhenAttached(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        expandableViewHelper.destroyExpandableViewWhenDetached();
        // A pending long-press check is removed so it cannot run once the list is detached.
        removeCallbacks(mLongPressChecker);
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------------------------------
    // Card effect.

    /**
     * The highest elevation among the rows, so a dragged row can be raised above all of them.
     *
     * @param view the row being raised (skipped)
     * @return the elevation
     */
    public float findMaxElevation(View view) {
        float max = 0.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The raised row is skipped so its own elevation does not count; the result is at
            // least 0.
            if (child != view) {
                max = Math.max(max, child.getElevation());
            }
        }
        return max;
    }

    /**
     * The drawable resource rows get as card background (an HnCardDrawable); 0 would draw no card.
     *
     * @return the resource id
     */
    public int getCardDrawableId() {
        return com.hihonor.uikit.hwrecyclerview.R.drawable.hwrecyclerview_card_background;
    }

    /**
     * Whether every row is drawn as a middle card instead of grouping by neighbours.
     *
     * @return false here
     */
    public boolean isSimpleCardEffectEnable() {
        return false;
    }

    /**
     * Blurs a row's card background; the list applies no blur.
     *
     * @param itemView the row
     */
    public void setItemViewBlur(View itemView) {
        HnLogger.debug(TAG, "setItemViewBlur: no blur for " + itemView);
    }

    /**
     * The blur grade of card backgrounds; -1 for none.
     *
     * @return -1
     */
    public int getViewBlurGrade() {
        return -1;
    }

    /**
     * Returning true marks the click as consumed.
     */
    public interface OnItemClickListener {
        /**
         * 点击事件的回调监听
         *
         * @param view 被单击的itemView
         * @param position 被单击的View所在的adapter的位置
         * @param id 被单击的item在rv中的id
         * @return 事件是否被消耗
         */
        boolean onItemClick(View view, int position, long id);
    }

    /**
     * Multi-choice callback that adds per-item checked changes to the ActionMode lifecycle.
     */
    public interface MultiChoiceModeListener extends ActionMode.Callback {
        /**
         * 长按选中item后多选状态回调监听
         *
         * @param mode 多选的ActionMode
         * @param position 多选中被选择item的位置
         * @param id 多选中被选择item的id
         * @param checked item选中的状态
         */
        void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
    }

    /**
     * Callback that lets the list remove data and map views or data to adapter positions while a
     * delete animation runs, then report whether it worked.
     */
    public interface DeleteAnimatorCallback {
        /**
         * The no-animation path passes true right after the data is removed.
         */
        void notifyResult(boolean isSuccess);

        /**
         * Called from removeItemRange, once for each pair it removes.
         */
        void remove(Object data);

        int getPositionByView(View view);

        /**
         * Asked once per item before anything is removed.
         */
        int getItemPosition(Object data);
    }
}
