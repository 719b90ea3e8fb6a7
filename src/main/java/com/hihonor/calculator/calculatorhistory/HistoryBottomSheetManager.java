/*
 * Shows the calculator's history in a bottom sheet that sits inside a full-screen popup over the
 * activity, and lets the user reopen, select and delete entries. showBottomSheet builds the popup
 * and then calls initData, which loads the database rows into the shared historyList, builds the
 * adapter, the empty label and the delete dialog, and registers the time-change receiver.
 * dismissBottomSheetPopupWindow works in two passes: it first slides the sheet to HIDDEN, and the
 * slide listener calls it again to close the popup and release the dialog and receiver. editState
 * and the adapter's checked positions together drive the toolbar: the edit item cycles through
 * normal, select and select all, while checkbox taps and deletes keep the title, icons and delete
 * item in step. The empty label is placed from the measured visible height of the sheet.
 */
package com.hihonor.calculator.calculatorhistory;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.DialogEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.calculator.AnalyticsReporter;
import com.hihonor.calculator.Calculator;
import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.R;
import com.hihonor.calculator.Util;
import com.hihonor.calculator.WindowHelper;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import app.expression.ExpressionDatabase;
import app.expression.HistoryItem;
import app.expression.HistoryListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * mBottomSheet manager to handle bottom sheet show or dismiss.
 */
public class HistoryBottomSheetManager {
    private static final String TAG = "HistoryBottomSheetManager";

    /**
     * Slide offsets at or below these fractions count as at or under the anchor in
     * checkDeleteAllWhenSlide: 0.36 when Util.isLandScreen reports landscape, 0.18 otherwise.
     */
    private static final float HALF_ANCHOR_RATIO = 0.36f;

    private static final float HALF_ANCHOR_RATIO_PHONE =  0.18f;

    /**
     * Height in dp that getBottomSheetHeightGap converts with Util.dpToPx and that the portrait
     * margin of the empty label subtracts; at a density of 3 it becomes 150 px.
     */
    private static final int TOOL_BAR_FINE_TUNING = 50;

    /**
     * Normal mode
     */
    private static final int EDIT_STATE_NORMAL = 0;

    /**
     * select mode
     */
    private static final int EDIT_STATE_SELECT = 1;

    /**
     * select all
     */
    private static final int EDIT_STATE_SELECT_ALL = 2;

    /**
     * Rows the adapter shows, date headers included. One list object lives as long as the manager:
     * loadHistory clears and refills it, and each adapter built by initLayout wraps this same
     * instance, so positions here and adapter positions match.
     */
    private ArrayList<HistoryItem> historyList = new ArrayList<>();

    private AlertDialog deleteDialog;

    /**
     * Created once with the manager. setTimeChangedFilter registers it on every initData, and
     * onDestroy unregisters it on every dismiss.
     */
    private TimeChangedReceiver timeChangedReceiver = new TimeChangedReceiver(this);

    private IntentFilter timeChangedFilter;

    /**
     * Null until the first show and rebuilt by initLayout on every show, which is why most methods
     * check it first.
     */
    private HistoryListAdapter adapter;

    private boolean isListEmpty;

    /**
     * 0 deletes everything because nothing is checked, 1 deletes one checked entry, 2 deletes
     * several. onDeleteMenuClicked sets it, and it picks both the dialog message and the spoken
     * confirmation.
     */
    private int deleteMode = 0;

    /**
     * Height of the empty label as measured by LandscapeLayoutListener. It stays 0 until that
     * first layout, so the first landscape margin leaves it out.
     */
    private int landscapeOffset = 0;

    /**
     * Stays null only when the constructor got null. No view is then set up, and most methods log
     * and return.
     */
    private Activity activity;

    private ExpressionDatabase expDatabase;

    private View emptyTextView;

    private RelativeLayout bottomSheetLayout;

    private HwBottomSheet bottomSheet;

    private HwRecyclerView listView;

    /**
     * Non-null from showBottomSheet until the second pass of dismissBottomSheetPopupWindow.
     */
    private PopupWindow bottomSheetPopupWindow;

    /**
     * One listener object for the manager's lifetime. It is added in showBottomSheet and removed
     * in dismissBottomSheetPopupWindow.
     */
    private HwBottomSheet.SheetSlideListener sheetSlideListener = new HistorySheetSlideListener(this);

    private HwToolbar toolbar;

    private View selectorDrawableView;

    private ActionBar actionBar;

    private MenuItem deleteMenuItem;

    /**
     * The view most recently passed by the slide listener; its local visible rectangle gives
     * visibleHeight.
     */
    private View bottomSheetSlideView;

    /**
     * Global layout listener added by onLayoutChanged. setBottomSheetVisibleHeight removes it once
     * a measurement differs from the previous one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * drag_view, found on show when a screen reader is on. It is passed again on dismiss to give
     * the other views back their accessibility importance.
     */
    private View accessibilityFocusView;

    /**
     * One Rect reused by every measurement instead of a new one per layout pass.
     */
    private Rect visibleRect = new Rect();

    /**
     * Last state reported by HistorySheetSlideListener.
     */
    private SheetState sheetState;

    /**
     * Visible height of the sheet in pixels, or 0 when the slide view is fully clipped; both
     * margin formulas of the empty label start from it.
     */
    private int visibleHeight = 0;

    /**
     * Height from the previous measurement, compared with the new one to tell whether the layout
     * listener can go.
     */
    private int lastVisibleHeight = 0;

    /**
     * Current step of the edit item's cycle. Besides onEditHistoryItemClicked,
     * setActionBarEndIconWithSelectorDrawable and resetBottomSheetBar also write it.
     */
    private int editState = EDIT_STATE_NORMAL;

    /**
     * HistoryBottomSheetManager
     *
     * @param activity Activity
     */
    public HistoryBottomSheetManager(Activity activity) {
        // With a null activity no view is inflated, so later calls find null fields and mostly log
        // and return.
        if (activity == null) {
            AppLog.error(TAG, "HistoryBottomSheetManager: activity is null.");
            return;
        }
        this.activity = activity;
        // Inflated without a parent because the layout becomes the content of the PopupWindow that
        // showBottomSheet creates.
        bottomSheetLayout = (RelativeLayout) LayoutInflater
                .from(activity).inflate(R.layout.activity_history_bottom_sheet, null);
        bottomSheet = (HwBottomSheet) bottomSheetLayout.findViewById(R.id.hw_bottom_sheet);
        // Sets the bottom padding for the navigation bar before the first show; onLayoutChanged
        // repeats this later.
        handleAvoidance();
    }

    /**
     * 处理multi-select的取消操作,清空选中的状态
     */
    private void actionCancelSelect() {
        if (adapter == null) {
            AppLog.error(TAG, "actionCancelSelect: adapter is null");
            return;
        }
        if (historyList == null) {
            AppLog.error(TAG, "actionCancelSelect: list is null");
            return;
        }
        // Animations are off so the unchecking redraws at once. The map is emptied while selection
        // mode stays on; onEditHistoryItemClicked then moves editState back to SELECT.
        adapter.setAnimateEnabled(false);
        adapter.getCheckedPositions().clear();
        adapter.notifyDataSetChanged();
        refreshAdapter();
    }

    private void actionClickItem(String expression) {
        if (activity == null) {
            AppLog.error(TAG, "actionClickItem: activity is null");
            return;
        }
        // A tap that arrives while the sheet is being dragged is ignored, so a drag that ends over
        // a row does not reopen an entry.
        if (bottomSheet != null && bottomSheet.getSheetState() == SheetState.DRAGGING) {
            AppLog.error(TAG, "actionClickItem: in dragging.");
            return;
        }
        if (activity instanceof Calculator) {
            Calculator calculator = (Calculator) activity;
            // Clears the calculator's pending up/down result before restoreStatus loads the entry.
            // The argument comes from onItemAction, which passes the item's timestamp.
            calculator.setUpDownInputResult("");
            calculator.restoreStatus(expression);
        }
        // This only starts hiding the sheet; the popup closes once the sheet reports HIDDEN.
        dismissBottomSheetPopupWindow();
    }

    /**
     * 处理multi-select的全选操作
     */
    private void actionSelectAll() {
        if (adapter == null) {
            AppLog.error(TAG, "actionSelectAll: adapter is null");
            return;
        }
        if (historyList == null) {
            AppLog.error(TAG, "actionSelectAll: list is null");
            return;
        }
        adapter.setAnimateEnabled(false);
        // Clears first so stale positions do not stay checked, then checks every index, header
        // rows included. For example, a list of 2 headers and 3 entries ends with 5 checked
        // positions.
        adapter.getCheckedPositions().clear();
        for (int pos = 0; pos < historyList.size(); pos++) {
            adapter.getCheckedPositions().put(pos, true);
            // notifyItemChanged on each row redraws only the rows whose checkbox changes.
            adapter.notifyItemChanged(pos);
        }
        refreshAdapter();
    }

    /**
     * 记录点击的条目，按需清空对应状态
     *
     * @param position 位置
     */
    private void actionSelectOne(int position) {
        if (adapter == null) {
            AppLog.error(TAG, "actionSelectOne: adapter is null");
            return;
        }
        if (historyList == null) {
            AppLog.error(TAG, "actionSelectOne: list is null");
            return;
        }
        if (toolbar == null) {
            AppLog.error(TAG, "actionSelectOne: mHwBottomSheetToolBar is null");
            return;
        }
        if (activity == null) {
            AppLog.error(TAG, "actionSelectOne: mActivity is null");
            return;
        }
        if (actionBar == null) {
            AppLog.error(TAG, "actionSelectOne: mActionBar is null");
            return;
        }
        if (position < 0 && position >= historyList.size()) {
            return;
        }
        adapter.setAnimateEnabled(false);
        // The adapter has already recorded the tap; HistoryItem now adjusts the checked map for
        // header rows, and the result drives the delete item and the end icon.
        HistoryItem.adjustSelectionForHeaders(adapter.getCheckedPositions(), historyList);
        refreshAdapter();
        updateDeleteMenuItemState();
        // When every content row is checked, the accent-tinted select-all icon appears and
        // editState becomes SELECT_ALL, so the next edit tap clears the checks; otherwise
        // editState becomes SELECT. For example, 3 content rows with 3 checked give SELECT_ALL,
        // and with 2 checked give SELECT.
        setActionBarEndIconWithSelectorDrawable(actionBar,
                adapter.getCheckedContentCount() == adapter.getContentCount(), false);
    }

    private void animationDeleteAction() {
        if (listView == null) {
            AppLog.error(TAG, "animationDeleteAction: mListView is null");
            return;
        }
        if (adapter == null) {
            AppLog.error(TAG, "animationDeleteAction: mAdapter is null");
            return;
        }

        // Copies the checked map because DeleteAnimationCallback clears the adapter's map before
        // notifyDeleteAction reads this copy.
        SparseBooleanArray selectedPositions = new SparseBooleanArray();

        for (int i = 0; i < adapter.getCheckedPositions().size(); i++) {
            selectedPositions.put(adapter.getCheckedPositions().keyAt(i),
                    adapter.getCheckedPositions().valueAt(i));
        }
        // Walks the map by its internal index, not by list position, and keeps the keys whose
        // value is true. The boxed Integer positions are the items handed to the animator, which
        // getItemPosition maps back. For example, the map {1:true, 4:false, 5:true} gives [1, 5].
        List selectedItemList = IntStream.range(0, adapter.getCheckedPositions().size())
                .filter(this::isItemSelected)
                .mapToObj(this::getSelectedKey)
                .collect(Collectors.toList());
        // The list, the files and the database change only in the callback, after the animation
        // reports its result.
        listView.deleteItemsWithAnimator(selectedItemList, new DeleteAnimationCallback(this, selectedPositions));
    }

    /**
     * 进入退出,重置选中列表
     *
     * @param inSelectMode 是否是选择模式
     */
    private void changeSelectMode(boolean inSelectMode) {
        if (adapter == null) {
            AppLog.error(TAG, "changeSelectMode: adapter is null");
            return;
        }
        // Animation is on here so the checkboxes animate in or out. Select-all and single taps
        // turn it off.
        adapter.setAnimateEnabled(true);
        if (inSelectMode && !adapter.isSelectionMode()) {
            adapter.setSelectionMode(true);
            adapter.notifyDataSetChanged();
            refreshAdapter();
        } else if (!inSelectMode && adapter.isSelectionMode()) {
            adapter.setSelectionMode(false);
            // Leaving selection mode also drops every check, so a later delete with nothing
            // checked removes everything.
            adapter.getCheckedPositions().clear();
            adapter.notifyDataSetChanged();
            refreshAdapter();
        } else {
            AppLog.info(TAG, "changeSelectMode: isSelectMode do nothing.");
        }
    }

    /**
     * 记录Item点击，并更新标题栏的状态
     */
    private void changeSelectTitle() {
        if (activity == null) {
            AppLog.error(TAG, "changeSelectTitle: activity is null");
            return;
        }
        if (adapter == null) {
            AppLog.error(TAG, "changeSelectTitle: adapter is null");
            return;
        }
        // The count is used both to choose the plural form and as the format argument; for
        // example, 2 picks the form for 2 and fills in 2.
        int size = adapter.getCheckedContentCount();
        if (toolbar == null) {
            AppLog.error(TAG, "changeSelectTitle: mHwBottomSheetToolBar is null");
            return;
        }
        String title = activity.getResources()
                .getQuantityString(R.plurals.toolbar_multiselect_selected, size, size);
        toolbar.setTitle(title);
    }

    private void checkDeleteAll() {
        if (toolbar == null) {
            AppLog.error(TAG, "checkDeleteAll: mHwBottomSheetToolBar is null");
            return;
        }
        if (historyList == null) {
            AppLog.error(TAG, "checkDeleteAll: mList is null");
            return;
        }
        // Both branches end in updateDeleteMenuItemState, which disables the item when there is no
        // content at all.
        if (historyList.isEmpty()) {
            hideDeleteAll();
        } else {
            updateDeleteMenuItemState();
        }
    }

    private void checkDeleteAllWhenSlide(float slideOffset) {
        if (activity == null) {
            AppLog.error(TAG, "checkDeleteAllWhenSlide: activity is null");
            return;
        }
        // Landscape uses the larger fraction. For example, an offset of 0.25 counts as at or under
        // the anchor in landscape (0.36) but above it otherwise (0.18).
        float anchorOffset = Util.isLandScreen(activity)
                ? HALF_ANCHOR_RATIO : HALF_ANCHOR_RATIO_PHONE;
        if (slideOffset <= anchorOffset) {
            hideDeleteAll();
        } else {
            checkDeleteAll();
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * 删除选择列表
     */
    private void deleteAction() {
        if (activity == null) {
            AppLog.error(TAG, "deleteAction: activity is null");
            return;
        }
        if (historyList == null) {
            AppLog.error(TAG, "deleteAction: list is null");
            return;
        }
        if (adapter == null) {
            AppLog.error(TAG, "deleteAction: adapter is null");
            return;
        }
        if (expDatabase == null) {
            AppLog.error(TAG, "deleteAction: mExpDB is null");
            return;
        }
        // Nothing checked means the delete item was used outside a selection (deleteMode 0), and
        // all content checked amounts to the same thing; both cases wipe the whole store instead
        // of animating. For example, 4 content rows with 0 or 4 checked are wiped, and with 2
        // checked they are animated out.
        int checkedSize = adapter.getCheckedContentCount();
        if (checkedSize == 0 || adapter.getContentCount() == checkedSize) {
            // Removes the whole history folder of per-entry files, then drops and recreates the
            // table, so it is empty but still accepts new records.
            Util.deleteFolders(activity, "history");
            expDatabase.dropTable();
            expDatabase.recreateTable();
            historyList.clear();
            adapter.getCheckedPositions().clear();
            adapter.notifyDataSetChanged();
            refreshAdapter();
            // Order matters: initEmptyView reads the now empty list to show the label,
            // changeSelectTitle shows a count of 0, and resetBottomSheetBar leaves selection mode
            // and returns the toolbar to normal.
            initEmptyView();
            changeSelectTitle();
            resetBottomSheetBar();
        } else {
            animationDeleteAction();
        }
        String announcement;
        // The spoken confirmation is chosen from deleteMode, in the same way as the dialog
        // message, and is announced through the dialog's positive button.
        if (deleteMode == 0) {
            announcement = activity.getString(R.string.delete_all_history_date_done);
        } else if (deleteMode == 1) {
            announcement = activity.getString(R.string.delete_select_history_date_done);
        } else {
            announcement = activity.getString(R.string.delete_select_history_dates_done);
        }
        if (deleteDialog != null) {
            deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).announceForAccessibility(announcement);
        }
    }

    private void showDeleteConfirmDialog() {
        if (activity == null) {
            AppLog.error(TAG, "dialogDeleteAction: context is null");
            return;
        }
        if (adapter == null) {
            AppLog.error(TAG, "dialogDeleteAction: adapter is null");
            return;
        }
        // deleteDialog is built in initLayout and nulled in onDestroy, so it exists only while the
        // sheet is set up.
        if (deleteDialog == null) {
            AppLog.error(TAG, "dialogDeleteAction: delete dialog is null");
            return;
        }
        // With an empty list nothing happens, so the dialog never asks to delete zero entries.
        if (historyList.size() > 0) {
            String message;
            if (deleteMode == 0) {
                message = activity.getString(R.string.delete_all_history_date);
            } else if (deleteMode == 1) {
                message = activity.getString(R.string.delete_select_history_date);
            } else {
                message = activity.getString(R.string.delete_select_history_dates);
            }
            deleteDialog.setMessage(message);
            // On full-screen foldables and tablets, DialogEx makes the dialog follow the hand.
            if (Util.isFoldableDeviceFull() || Util.isTablet()) {
                DialogEx.setFollowHandEnabled(deleteDialog, true);
            }
            deleteDialog.show();
            // AlertDialog buttons exist only once the dialog has been shown, so the colors are set
            // after show.
            TextView positiveButton = (TextView) deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(activity.getColor(R.color.color_error));
            }
            TextView negativeButton = (TextView) deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(activity.getColor(R.color.magic_dialog_alert_button_text));
            }
            AppLog.info(TAG, "history date is not empty and delete all");
        }
    }

    private void loadHistory() {
        if (activity == null) {
            AppLog.error(TAG, "getExpAndResult: activity is null");
            return;
        }
        // Cleared first, so a reload from TimeChangedReceiver does not add rows twice.
        historyList.clear();
        // try-with-resources closes the cursor on every path. A null cursor returns before headers
        // are added, which leaves the list empty.
        try (Cursor expAndResult = expDatabase.getAllRecords()) {
            if (expAndResult == null) {
                return;
            }
            while (expAndResult.moveToNext()) {
                // Column indexes are looked up by name for each row.
                final String expression = expAndResult.getString(expAndResult
                        .getColumnIndex("expression"));
                final String result = expAndResult.getString(expAndResult
                        .getColumnIndex("result"));
                final long timeStamp = expAndResult.getLong(expAndResult
                        .getColumnIndex("time_stamp"));

                // Each HistoryItem gets the activity, which it uses when the item is built.
                historyList.add(new HistoryItem(expression, result, timeStamp, activity));
            }
        } catch (SQLiteException e) {
            // A failure is logged and the rows read so far stay in the list; date headers are
            // still added below.
            AppLog.error(TAG, "getExpAndResult SQLiteException ");
        } catch (Exception e) {
            AppLog.error(TAG, "SQLiteException Exception ");
        }

        // Headers go in after every row has been read, since they are built from the finished
        // list.
        HistoryItem.insertDateHeaders(activity, historyList);
    }

    /**
     * 根据可见高度调整mEmptyText的位置
     */
    private void updateEmptyLayout() {
        if (activity == null || bottomSheet == null || toolbar == null || emptyTextView == null) {
            AppLog.warn(TAG, "handlerEmptyLayoutShow: mActivity or mBottomSheet"
                    + " or mHwBottomSheetToolBar or mEmptyText is null.");
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyTextView.getLayoutParams();
        int barHeight = 0;
        // Phones in landscape centre the label in the space under the toolbar, less the label's
        // own height. The listener added here redoes the margin once the label has a real height.
        if (Util.isLandScreen(activity) && !Util.isFoldableDeviceFull()) {
            emptyTextView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new LandscapeLayoutListener(this, params));
            // For example, visibleHeight 800, toolbar 112 and landscapeOffset 48 give (800 - 112 -
            // 48) / 2 = 320 px.
            barHeight = ((visibleHeight - toolbar.getHeight() - landscapeOffset) / 2);
        } else {
            // Otherwise the margin is half the visible height, less the toolbar, plus half the
            // navigation bar, less the 50 dp gap. For example, 1200 / 2 - 112 + 63 - 150 = 401 px.
            barHeight = (visibleHeight / 2 - toolbar.getHeight() + getAvoidNavigationBarHeight()
                    - getBottomSheetHeightGap());
        }
        params.topMargin = barHeight;
        emptyTextView.setLayoutParams(params);
    }

    private void hideDeleteAll() {
        if (toolbar == null) {
            AppLog.error(TAG, "hideDeleteAll: mHwBottomSheetToolBar is null");
            return;
        }
        // Only re-evaluates whether the delete item is enabled; see updateDeleteMenuItemState.
        updateDeleteMenuItemState();
    }

    private void initData() {
        if (activity == null) {
            AppLog.error(TAG, "initData: activity is null");
            return;
        }

        // The database comes first because loadHistory reads it. loadHistory runs before
        // initLayout so the new adapter starts with the loaded rows, and initEmptyView needs the
        // list view that initLayout finds.
        expDatabase = ExpressionDatabase.getInstance(activity);
        loadHistory();

        initLayout();
        initEmptyView();
        // Registered on each show and unregistered in onDestroy on dismiss.
        setTimeChangedFilter();
    }

    private void initEmptyView() {
        if (activity == null) {
            AppLog.error(TAG, "initEmptyView: activity is null");
            return;
        }
        if (bottomSheet == null) {
            AppLog.error(TAG, "initEmptyView: bottom sheet is null");
            return;
        }
        if (toolbar == null) {
            AppLog.error(TAG, "initEmptyView: bottom sheet toolbar is null");
            return;
        }
        if (historyList == null) {
            AppLog.error(TAG, "initEmptyView: list is null");
            return;
        }

        if (listView == null) {
            AppLog.error(TAG, "initEmptyView: mListView is null");
            return;
        }

        isListEmpty = historyList.isEmpty();
        // Runs before the label lookup, so the delete item follows the new list even if the label
        // is missing.
        checkDeleteAll();
        // Looked up on every call, so the label is found again after each show.
        emptyTextView = bottomSheet.findViewById(R.id.label_no_record);

        if (emptyTextView == null) {
            AppLog.error(TAG, "initEmptyView: empty text is null");
            return;
        }

        // A non-empty list hides the label, shows the rows and enables the edit item.
        if (!isListEmpty) {
            emptyTextView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            setEditMenuItemState(true);
            return;
        }
        emptyTextView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        // Screen reader users hear that there are no records.
        if (Util.isScreenReaderOn(activity)) {
            emptyTextView.announceForAccessibility(activity.getString(R.string.record_empty));
        }
        setEditMenuItemState(false);
        // Posted so the visible height is measured after the label has been laid out.
        emptyTextView.post(new EmptyViewPostRunnable(this));
    }

    /**
     * 初始化HwBottomSheetActionBar
     *
     * @param bottomSheet bottomSheet
     */
    private void initHwBottomSheetActionBar(HwBottomSheet bottomSheet) {
        if (bottomSheet == null || activity == null) {
            AppLog.warn(TAG, "initHwBottomSheetActionBar::bottomSheet or mActivity is null.");
            return;
        }
        // The sheet's own toolbar becomes the activity's action bar, so the later ActionBar calls
        // and toolbar menu lookups act on it.
        toolbar = bottomSheet.findViewById(R.id.bottom_sheet_toolbar);
        activity.setActionBar(toolbar);
        Drawable drawable = toolbar.getBackground();
        // Only a plain color background is copied to the navigation bar and the window background,
        // so both blend with the toolbar.
        if (drawable instanceof ColorDrawable) {
            int color = ((ColorDrawable) drawable).getColor();
            activity.getWindow().setNavigationBarColor(color);
            activity.getWindow().getDecorView().setBackgroundColor(color);
        } else {
            AppLog.warn(TAG, "initHwBottomSheetActionBar::mHwBottomSheetToolBar background is null.");
        }
        actionBar = activity.getActionBar();
        if (actionBar == null) {
            AppLog.warn(TAG, "initHwBottomSheetActionBar::mActionBar is null.");
            return;
        }
        setActionBarEndIconWithEditDrawable(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(activity.getString(R.string.cal_history_record));
    }

    private void initLayout() {
        if (activity == null) {
            AppLog.warn(TAG, "initLayout: activity is null");
            return;
        }
        if (bottomSheet == null) {
            AppLog.warn(TAG, "initLayout: bottom sheet is null");
            return;
        }

        if (bottomSheetLayout == null) {
            AppLog.warn(TAG, "initLayout: bottom sheet layout is null");
            return;
        }

        FrameLayout dragView = (FrameLayout) bottomSheet.findViewById(R.id.drag_content);
        // Sets the top padding of the drag content to 0 and keeps the other three sides.
        dragView.setPadding(dragView.getPaddingLeft(), 0,
                dragView.getPaddingRight(), dragView.getPaddingBottom());
        listView = bottomSheet.findViewById(R.id.list);
        if (listView != null) {
            // A new adapter over the shared historyList on every show. Its listener reports taps
            // as (position, viewId), which onItemAction handles.
            adapter = new HistoryListAdapter(listView, historyList, activity);
            listView.setLayoutManager(new LinearLayoutManager(activity));
            listView.setAdapter(adapter);
            adapter.setListener(this::onItemAction);
            adapter.notifyDataSetChanged();
        }
        refreshAdapter();
        // Built only when absent; onDestroy nulls it, so each show gets a new dialog. Both buttons
        // report to analytics, and only the positive one deletes.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.delete_all_history_date))
                    .setNegativeButton(R.string.cancel, this::onClearClicked)
                    .setPositiveButton(R.string.delete, this::onDeleteConfirmed)
                    .create();
        }
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                deleteMenuItem = menu.findItem((R.id.delete_history));
            }
        }
    }

    /**
     * The index follows the SparseBooleanArray's internal order and is not a list position; the
     * stream in animationDeleteAction uses it.
     */
    private boolean isItemSelected(int index) {
        return adapter.getCheckedPositions().valueAt(index);
    }

    /**
     * Returns the list position stored at that internal index, boxed as an Integer for the
     * animator.
     */
    private Object getSelectedKey(int index) {
        return adapter.getCheckedPositions().keyAt(index);
    }

    private void onItemAction(int position, int viewId) {
        if (historyList == null) {
            AppLog.error(TAG, "onItemAction: list is null");
            return;
        }
        // viewId 0 is a tap on a row and viewId 1 is a change of checks; after a change, the
        // header adjustment and icons run first, then the title shows the new count.
        if (viewId == 0) {
            if (historyList.get(position) != null) {
                // The timestamp is both the name of the saved file checked here and the value
                // passed on to actionClickItem. When no file exists, a toast says the entry cannot
                // be shown again.
                String timeStamp = historyList.get(position).getTimestamp();
                if (!Util.isFileExists(activity, timeStamp)) {
                    Toast.makeText(activity, R.string.not_supported_history_redisplay, Toast.LENGTH_SHORT).show();
                } else {
                    actionClickItem(timeStamp);
                }
            }
        } else if (viewId == 1) {
            actionSelectOne(position);
            changeSelectTitle();
        } else {
            AppLog.info(TAG, "action do nothing.");
        }

    }

    private void onClearClicked(DialogInterface dialog, int id) {
        // Cancel only reports to analytics; the dialog closes and nothing is deleted.
        AnalyticsReporter.reportClearRecord(activity, "Clear");
    }

    private void onDeleteConfirmed(DialogInterface dialog, int id) {
        AnalyticsReporter.reportClearRecord(activity, "Delete");
        deleteAction();
    }

    private void onPopupDismissed() {
        // Refreshes the adapter whenever the popup closes, whichever path closed it.
        refreshAdapter();
    }

    private void notifyDeleteAction(SparseBooleanArray selectList) {
        if (activity == null) {
            AppLog.error(TAG, "notifyDeleteAction: activity is null");
            return;
        }
        if (selectList == null) {
            AppLog.error(TAG, "notifyDeleteAction: selectList is null");
            return;
        }
        if (historyList == null) {
            AppLog.error(TAG, "notifyDeleteAction: list is null");
            return;
        }
        if (adapter == null) {
            AppLog.error(TAG, "notifyDeleteAction: adapter is null");
            return;
        }
        if (expDatabase == null) {
            AppLog.error(TAG, "notifyDeleteAction: mExpDB is null");
            return;
        }

        // Items are collected before any removal because the snapshot keys are positions, which
        // shift once rows go. Header rows are removed as well, but only content rows add
        // timestamps and files.
        List<String> targetTimeStamp = new ArrayList<>();
        List<HistoryItem> targetList = new ArrayList<>();

        for (int checkPos = 0; checkPos < selectList.size(); checkPos++) {
            if (selectList.valueAt(checkPos)) {
                HistoryItem historyItem = historyList.get(selectList.keyAt(checkPos));
                if (!historyItem.isHeader()) {
                    targetTimeStamp.add(historyItem.getTimestamp());
                }
                targetList.add(historyItem);
            }
        }
        for (int pos = 0; pos < targetList.size(); pos++) {
            // Removal is by object, so shifting indexes do not matter. Each content row's file,
            // named by its timestamp, is deleted from the history folder.
            historyList.remove(targetList.get(pos));
            if (!targetList.get(pos).isHeader()) {
                Util.deleteFile(activity, "history", targetList.get(pos).getTimestamp());
            }
        }
        // Headers are rebuilt from the remaining rows after the removals.
        HistoryItem.insertDateHeaders(activity, historyList);
        adapter.notifyDataSetChanged();
        refreshAdapter();

        if (!targetTimeStamp.isEmpty()) {
            // The database rows go in one call, which is skipped when only header rows were
            // checked.
            expDatabase.deleteRecordsByTimestamps(targetTimeStamp);
        }

        // initEmptyView switches to the empty label if nothing is left, and the title shows the
        // count after the callback cleared the checks.
        initEmptyView();
        changeSelectTitle();
    }

    //销毁资源
    private void onDestroy() {
        AppLog.info(TAG, "onDestroy");
        // The dialog is dismissed and dropped so the next show builds a new one.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        refreshAdapter();

        if (timeChangedReceiver != null && activity != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, for example when the show's initData returned early; that case is
                // caught and logged here.
                activity.unregisterReceiver(timeChangedReceiver);
            } catch (IllegalArgumentException e) {
                AppLog.error(TAG, "onDestroy: unregisterReceiver fail");
            }
        }
    }

    /**
     * 重置BottomSheetBar
     */
    private void resetBottomSheetBar() {
        if (actionBar == null) {
            AppLog.warn(TAG, "resetBottomSheetBar::mActionBar is null.");
            return;
        }
        if (toolbar == null) {
            AppLog.warn(TAG, "resetBottomSheetBar::mHwBottomSheetToolBar is null.");
            return;
        }
        if (activity == null) {
            AppLog.warn(TAG, "resetBottomSheetBar::mActivity is null.");
            return;
        }
        // Back to NORMAL: the start icon is removed, the title and the edit icon are restored,
        // selection mode is left (which clears the checks), and the delete item is re-evaluated.
        editState = EDIT_STATE_NORMAL;
        ActionBarEx.setStartIcon(actionBar, toolbar, false, null, null);
        toolbar.setTitle(activity.getString(R.string.cal_history_record));
        setActionBarEndIconWithEditDrawable(actionBar);
        changeSelectMode(false);
        updateDeleteMenuItemState();
        if (selectorDrawableView == null) {
            AppLog.warn(TAG, "resetBottomSheetBar::mSelectorDrawableView is null.");
            return;
        }
        selectorDrawableView.setSelected(false);
    }

    private void setActionBarEndIconWithEditDrawable(ActionBar actionBar) {
        if (actionBar == null || toolbar == null || activity == null || historyList == null) {
            AppLog.warn(TAG, "setActionBarEndIconWithEditDrawable::"
                    + "actionBar or mHwBottomSheetToolBar or mActivity or mList is null.");
            return;
        }
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.edit_history);
            if (menuItem != null) {
                Drawable editDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_public_edit);
                if (editDrawable != null) {
                    // mutate gives this icon its own drawable state, so tinting a drawable from
                    // the same resource elsewhere does not change it.
                    menuItem.setIcon(editDrawable.mutate());
                }
                // The spoken label is set only while a screen reader is on.
                if (Util.isScreenReaderOn(activity)) {
                    menuItem.setContentDescription(activity.getString(R.string.desc_edit));
                }
            }
        }
    }

    private void setSelectorEndIcon(ActionBar actionBar) {
        // Entering selection shows the plain select icon and sets editState to SELECT.
        setActionBarEndIconWithSelectorDrawable(actionBar, false, true);
    }

    private void setActionBarEndIconWithSelectorDrawable(ActionBar actionBar, boolean bIsSelectAll,
                                                         boolean selectHasNoItem) {
        if (actionBar == null || toolbar == null || activity == null) {
            AppLog.warn(TAG, "setActionBarEndIconWithSelectorDrawable::"
                    + "actionBar or mHwBottomSheetToolBar or mActivity is null.");
            return;
        }

        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.edit_history);
            if (menuItem != null) {
                Drawable selectorDrawable = ContextCompat.getDrawable(
                        activity, bIsSelectAll ? R.drawable.ic_toolbar_selected_all : R.drawable.ic_toolbar_selected);
                if (selectorDrawable != null) {
                    Drawable selectorMutateDrawable = selectorDrawable.mutate();
                    if (bIsSelectAll) {
                        // Only the select-all icon gets the accent tint; SRC_IN keeps the icon's
                        // shape and replaces its color.
                        selectorMutateDrawable.setColorFilter(new PorterDuffColorFilter(
                                activity.getResources().getColor(R.color.magic_color_accent), PorterDuff.Mode.SRC_IN));
                    }
                    menuItem.setIcon(selectorMutateDrawable);
                }
                if (Util.isScreenReaderOn(activity)) {
                    menuItem.setContentDescription(
                            activity.getString(bIsSelectAll ? R.string.desc_all_selected : R.string.desc_select_all));
                }
            }
        }
        // Every call also moves editState, so a change of icon also changes what the next edit tap
        // does.
        if (bIsSelectAll) {
            editState = EDIT_STATE_SELECT_ALL;
        } else {
            editState = EDIT_STATE_SELECT;
        }
    }

    private void setActionBarStartIconWithCloseDrawable(ActionBar actionBar) {
        if (actionBar == null || toolbar == null || activity == null) {
            AppLog.warn(TAG, "setActionBarStartIconWithCloseDrawable::"
                    + "actionBar or mHwBottomSheetToolBar or mActivity is null.");
            return;
        }
        Drawable closeDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_close);
        if (closeDrawable != null) {
            Drawable closeMutateDrawable = closeDrawable.mutate();
            // The close icon calls resetBottomSheetBar through StartIconClickListener, and its
            // content description reads as cancel.
            ActionBarEx.setStartIcon(actionBar, toolbar, true, closeMutateDrawable, new StartIconClickListener(this));
            ActionBarEx.setStartContentDescription(toolbar, activity.getString(R.string.cancel));
        }
    }

    private int getAvoidNavigationBarHeight() {
        if (activity == null) {
            AppLog.error(TAG, "setAvoidNavigationBarHeight: mActivity is null.");
            return 0;
        }
        // A secure setting value of 0, which is also the default when the setting is unset, is
        // treated as three-button navigation at the bottom.
        Boolean isNavigationBottom = Settings.Secure.getInt(activity.getContentResolver(),
                "secure_gesture_navigation", 0) == 0;
        Boolean isLand = WindowHelper.getSplitScreenState(activity) == 0;
        int navigationHeight = 0;
        // Only with split-screen state 0 and three-button navigation is the result half the
        // navigation bar height; for example, 126 px gives 63.
        if (isNavigationBottom && isLand) {
            navigationHeight = WindowHelper.getNavigationBarHeight(activity) / 2;
        }
        return navigationHeight;
    }

    private int getBottomSheetHeightGap() {
        if (activity == null) {
            AppLog.warn(TAG, "setBottomSheetHeightGap: mActivity is null.");
            return 0;
        }
        int splitScreenState = WindowHelper.getSplitScreenState(activity);
        boolean isLand = splitScreenState == 0;
        boolean isThreeSplit = splitScreenState == 5;
        int toolBarHeight = 0;
        // Split-screen states 0 and 5 get the 50 dp gap; any other state gives 0.
        if (isLand || isThreeSplit) {
            toolBarHeight = Util.dpToPx(activity, TOOL_BAR_FINE_TUNING);
        }
        return toolBarHeight;
    }

    private void setBottomSheetVisibleHeight() {
        if (bottomSheetSlideView == null) {
            AppLog.warn(TAG, "setBottomSheetVisibleHeight: mBottomSheetSlideView is null.");
            return;
        }
        // getLocalVisibleRect returns false when no part of the view is visible, such as a fully
        // hidden sheet. The height is then 0 and the label is left as it is.
        if (!bottomSheetSlideView.getLocalVisibleRect(visibleRect)) {
            visibleHeight = 0;
            AppLog.info(TAG, "setBottomSheetVisibleHeight: mVisibleHeight is zero.");
            return;
        }
        visibleHeight = visibleRect.height();
        // The layout listener from onLayoutChanged is removed as soon as the height changes, so it
        // serves one re-measure after a layout change; while heights stay the same it keeps
        // listening.
        if (layoutListener != null && lastVisibleHeight != visibleHeight) {
            bottomSheetSlideView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        lastVisibleHeight = visibleHeight;
        updateEmptyLayout();
    }

    private void setDeleteMenuItemState(boolean isEnabled) {
        if (toolbar == null) {
            AppLog.error(TAG, "setDeleteMenuItemState: mHwBottomSheetToolBar is null");
            return;
        }
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.delete_history);
            if (menuItem != null) {
                menuItem.setEnabled(isEnabled);
            }
        }
    }

    private void setEditMenuItemState(boolean isEnabled) {
        if (toolbar == null) {
            AppLog.error(TAG, "setEditMenuItemState: mHwBottomSheetToolBar is null");
            return;
        }
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.edit_history);
            if (menuItem != null) {
                menuItem.setEnabled(isEnabled);
            }
        }
    }

    private void setTimeChangedFilter() {
        if (activity == null) {
            AppLog.error(TAG, "setTimeChangedFilter: context is null");
            return;
        }
        timeChangedFilter = new IntentFilter();
        timeChangedFilter.addAction(Intent.ACTION_TIME_CHANGED);
        if (timeChangedReceiver == null) {
            return;
        }
        activity.registerReceiver(timeChangedReceiver, timeChangedFilter, Context.RECEIVER_EXPORTED);
    }

    private void updateDeleteMenuItemState() {
        if (adapter == null) {
            AppLog.error(TAG, "updateDeleteMenuItemState: mAdapter is null");
            return;
        }
        // Disabled when there is no content, or in selection mode with nothing checked; otherwise
        // enabled, which outside selection mode means delete all. For example, 5 rows in selection
        // mode with 0 checked give disabled, and 5 rows outside selection mode give enabled.
        if (adapter.getContentCount() == 0
                || (adapter.isSelectionMode() && adapter.getContentCount() != 0
                && adapter.getCheckedContentCount() == 0)) {
            setDeleteMenuItemState(false);
            return;
        }
        setDeleteMenuItemState(true);
    }

    /**
     * dismiss BottomSheetPopupWindow.
     */
    public void dismissBottomSheetPopupWindow() {
        // Nothing to do if the popup is gone or already closed.
        if (bottomSheetPopupWindow == null || !bottomSheetPopupWindow.isShowing()) {
            AppLog.warn(TAG, "dismissBottomSheetPopupWindow::mBottomSheetPopupWindow is null or is not showing.");
            return;
        }
        // First pass: the sheet slides to HIDDEN and this returns. HistorySheetSlideListener calls
        // again on HIDDEN, and the rest runs then.
        if (bottomSheet != null && bottomSheet.getSheetState() != SheetState.HIDDEN) {
            AppLog.warn(TAG, "dismissBottomSheetPopupWindow::mBottomSheet HIDDEN.");
            bottomSheet.setSheetState(SheetState.HIDDEN);
            return;
        }

        bottomSheetPopupWindow.dismiss();
        // Nulled so isBottomSheetShow reports false and the next show builds a new popup.
        bottomSheetPopupWindow = null;

        if (bottomSheet == null || sheetSlideListener == null) {
            AppLog.warn(TAG, "dismissBottomSheetPopupWindow::mBottomSheet or mSheetListener is null.");
            return;
        }

        // The listener is removed and the toolbar's children cleared before onDestroy releases the
        // dialog and the receiver.
        bottomSheet.removeSheetSlideListener(sheetSlideListener);
        toolbar.removeAllViews();
        onDestroy();

        // Undoes the focus limit set in showBottomSheet.
        if (Util.isScreenReaderOn(activity)) {
            Util.setTalkbackFocusOnlyInTarget((ViewGroup) bottomSheet.getRootView(),
                    accessibilityFocusView, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * 处理屏幕避让.
     */
    public void handleAvoidance() {
        if (activity == null) {
            AppLog.error(TAG, "handleAvoidance: mActivity is null.");
            return;
        }
        // Uses the same rule as getAvoidNavigationBarHeight: a setting of 0 means three-button
        // navigation, and split-screen state 0 counts as landscape.
        Boolean isNavigationBottom = Settings.Secure.getInt(activity.getContentResolver(),
                "secure_gesture_navigation", 0) == 0;
        Boolean isLand = WindowHelper.getSplitScreenState(activity) == 0;
        // A phone in landscape (neither a full-screen foldable nor a tablet) takes the no-padding
        // branch.
        if (!Util.isFoldableDeviceFull() && !Util.isTablet() && Util.isLandScreen(activity)) {
            isLand = false;
        }
        if (isLand && isNavigationBottom) {
            setGestureNavigation(true);
        } else {
            setGestureNavigation(false);
        }
    }

    /**
     * whether is BottomSheetShow.
     *
     * @return whether show if BottomSheet
     */
    public boolean isBottomSheetShow() {
        if (bottomSheetPopupWindow == null) {
            AppLog.warn(TAG, "isBottomSheetShow::mBottomSheetPopupWindow is null.");
            return false;
        }
        return bottomSheetPopupWindow.isShowing();
    }

    /**
     * whether is history data is empty
     *
     * @return whether data is empty
     */
    public boolean isHistoryDataEmpty() {
        if (historyList == null) {
            AppLog.error(TAG, "isHistoryDataEmpty: mList is null");
            return true;
        }
        return historyList.isEmpty();
    }

    /**
     * layout changed
     */
    public void onLayoutChanged() {
        refreshAdapter();
        handleAvoidance();
        if (bottomSheetSlideView != null) {
            // A new listener is made on each call and replaces the previous one in the field;
            // setBottomSheetVisibleHeight removes it once the visible height differs from the last
            // one.
            layoutListener = new VisibleHeightListener(this);
            bottomSheetSlideView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 删除按钮点击事件统一处理
     */
    public void onDeleteMenuClicked() {
        if (adapter == null) {
            return;
        }
        // deleteMode follows the checked count: 0 checked means delete all, 1 means one entry,
        // more means several. For example, 3 checked give 2.
        if (adapter.getCheckedContentCount() == 1) {
            deleteMode = 1;
        } else if (adapter.getCheckedContentCount() == 0) {
            deleteMode = 0;
        } else {
            deleteMode = 2;
        }
        showDeleteConfirmDialog();
    }

    /**
     * EditHistoryItem鼠标点击事件统一处理
     */
    public void onEditHistoryItemClicked() {
        if (activity == null) {
            AppLog.error(TAG, "onEditHistoryItemClicked: mActivity is null");
            return;
        }
        if (toolbar == null) {
            AppLog.error(TAG, "onEditHistoryItemClicked: mHwBottomSheetToolBar is null");
            return;
        }
        if (actionBar == null) {
            AppLog.error(TAG, "onEditHistoryItemClicked: mActionBar is null");
            return;
        }
        Menu menu = toolbar.getMenu();
        if (menu == null) {
            AppLog.error(TAG, "onEditHistoryItemClicked: menu is null");
            return;
        }
        MenuItem menuItem = menu.findItem(R.id.edit_history);
        AppLog.info(TAG, "onEditHistoryItemClicked state: " + editState);
        // NORMAL enters selection with the close and select icons; SELECT checks every row and
        // tints the icon; SELECT_ALL clears the checks and goes back to SELECT.
        // resetBottomSheetBar, called from the close icon and after a full delete, returns to
        // NORMAL.
        switch (editState) {
            case EDIT_STATE_NORMAL:
                setActionBarStartIconWithCloseDrawable(actionBar);
                setSelectorEndIcon(actionBar);
                // Selection mode starts with nothing checked, so updateDeleteMenuItemState then
                // disables delete.
                changeSelectMode(true);
                updateDeleteMenuItemState();
                actionBar.setTitle(activity.getString(R.string.cal_history_record));
                editState = EDIT_STATE_SELECT;
                break;
            case EDIT_STATE_SELECT:
                if (menuItem != null) {
                    Drawable selectAllDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_toolbar_selected_all);
                    if (selectAllDrawable != null) {
                        Drawable mutate = selectAllDrawable.mutate();
                        mutate.setColorFilter(new PorterDuffColorFilter(
                                activity.getResources().getColor(R.color.magic_color_accent), PorterDuff.Mode.SRC_IN));
                        menuItem.setIcon(mutate);
                    }
                    if (Util.isScreenReaderOn(activity)) {
                        menuItem.setContentDescription(activity.getString(R.string.desc_all_selected));
                    }
                }
                actionSelectAll();
                changeSelectTitle();
                updateDeleteMenuItemState();
                editState = EDIT_STATE_SELECT_ALL;
                break;
            case EDIT_STATE_SELECT_ALL:
                if (menuItem != null) {
                    Drawable selectedDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_toolbar_selected);
                    if (selectedDrawable != null) {
                        selectedDrawable.mutate();
                        menuItem.setIcon(selectedDrawable);
                    }
                    if (Util.isScreenReaderOn(activity)) {
                        menuItem.setContentDescription(activity.getString(R.string.desc_cancel_select_all));
                    }
                }
                actionCancelSelect();
                changeSelectTitle();
                updateDeleteMenuItemState();
                editState = EDIT_STATE_SELECT;
                break;
            default:
                AppLog.info(TAG, "onEditHistoryItemClicked wrong state");
                break;

        }
    }

    /**
     * Change whether the gesture navigation state.
     *
     * @param isGestureNavigation Whether set the gesture navigation state.
     */
    public void setGestureNavigation(boolean isGestureNavigation) {
        if (activity == null || bottomSheetLayout == null) {
            AppLog.warn(TAG, "setGestureNavigation::mActivity or mBottomSheetLayout is null.");
            return;
        }
        // With gesture navigation (a non-zero setting), the padding is left as it is.
        Boolean isNavigationBottom = Settings.Secure.getInt(activity.getContentResolver(),
                "secure_gesture_navigation", 0) == 0;
        if (!isNavigationBottom) {
            return;
        }
        if (!isGestureNavigation) {
            bottomSheetLayout.setPadding(0,0,0, 0);
        } else {
            // Bottom padding equal to the navigation bar height keeps the sheet above the bar.
            bottomSheetLayout.setPadding(0,0,0, WindowHelper.getNavigationBarHeight(activity));
        }
    }

    /**
     * show BottomSheetPopupWindow.
     */
    public void showBottomSheet() {
        AppLog.info(TAG, "showBottomSheet::init.");
        // Any previous popup is dismissed first; if its sheet is still visible, this only starts
        // hiding it.
        dismissBottomSheetPopupWindow();
        // Opens at the anchor position, which is also allowed in landscape on phones and tablets.
        bottomSheet.setSheetState(SheetState.ANCHORED);
        bottomSheet.setEnableKeyboardListen(false);
        bottomSheet.setAllowAnchorLandscapePhone(true);
        bottomSheet.setAllowAnchorLandscapeTablet(true);
        initHwBottomSheetActionBar(bottomSheet);
        bottomSheet.getIndicateView().setOnClickListener(new IndicateClickListener(this));
        bottomSheet.addSheetSlideListener(sheetSlideListener);
        // Full-screen, unclipped and touch modal, so the popup covers the activity and takes its
        // touches.
        bottomSheetPopupWindow = new PopupWindow(bottomSheetLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomSheetPopupWindow.setClippingEnabled(false);
        bottomSheetPopupWindow.setTouchModal(true);
        bottomSheetPopupWindow.setOnDismissListener(this::onPopupDismissed);
        View rootView = activity.findViewById(R.id.activity_root);
        // Shown at the bottom of the activity's root view, with no offset.
        bottomSheetPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        if (Util.isScreenReaderOn(activity) && bottomSheet != null) {
            AppLog.info(TAG, "showBottomSheet::setAccessibilityFocus");
            accessibilityFocusView = bottomSheet.findViewById(R.id.drag_view);
            if (accessibilityFocusView != null) {
                // While the popup is shown, talkback focus is limited to the drag view. The
                // indicator stays important for accessibility so it can still be tapped to expand
                // or collapse.
                Util.setTalkbackFocusOnlyInTarget((ViewGroup) bottomSheet.getRootView(),
                        accessibilityFocusView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            if (bottomSheet.getIndicateView() != null) {
                bottomSheet.getIndicateView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        // Data loading runs only after the popup is shown, so the adapter, empty view and delete
        // dialog are rebuilt on every show. The same history list is reused; loadHistory clears it
        // before loading.
        initData();
    }

    /**
     * Reloads the list when the clock or date is changed, so the "today" and "yesterday" labels,
     * fixed when each item is built, follow the new date.
     */
    private static class TimeChangedReceiver extends BroadcastReceiver {
        private final HistoryBottomSheetManager manager;

        TimeChangedReceiver(HistoryBottomSheetManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the time-changed broadcast is handled; any other intent returns.
            if (intent == null || !Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                return;
            }
            // A broadcast that arrives before the first initData finds no database or adapter.
            if (manager.expDatabase == null || manager.adapter == null) {
                AppLog.warn(TAG, "TimeChangedReceiver: history not loaded yet");
                return;
            }
            // A full reload, then the adapter refresh and the empty-view check, in the same order
            // as a fresh show.
            manager.loadHistory();
            manager.adapter.notifyDataSetChanged();
            manager.refreshAdapter();
            manager.initEmptyView();
        }
    }

    /**
     * Follows the sheet: while it slides, the delete item and the empty label follow the visible
     * part; once it reports HIDDEN, the popup is dismissed for real.
     */
    private static class HistorySheetSlideListener implements HwBottomSheet.SheetSlideListener {
        private final HistoryBottomSheetManager manager;

        HistorySheetSlideListener(HistoryBottomSheetManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSheetSlide(View view, float slideOffset) {
            // Stores the view on every slide, so measurements use the current slide view.
            manager.bottomSheetSlideView = view;
            // The delete item is re-evaluated first, then the visible height and the label
            // position.
            manager.checkDeleteAllWhenSlide(slideOffset);
            manager.setBottomSheetVisibleHeight();
        }

        @Override
        public void onSheetStateChanged(View view, SheetState oldState, SheetState newState) {
            manager.bottomSheetSlideView = view;
            manager.sheetState = newState;
            // dismissBottomSheetPopupWindow only starts hiding a sheet that is still shown; the
            // second call, made here once the sheet is hidden, closes the popup.
            if (newState == SheetState.HIDDEN) {
                manager.dismissBottomSheetPopupWindow();
            }
        }
    }

    /**
     * Ends the animated delete: the checked rows of the snapshot leave the list, their files and
     * the database.
     */
    private static class DeleteAnimationCallback implements HwRecyclerView.DeleteAnimatorCallback {
        private final HistoryBottomSheetManager manager;

        private final SparseBooleanArray selectedPositions;

        DeleteAnimationCallback(HistoryBottomSheetManager manager, SparseBooleanArray selectedPositions) {
            this.manager = manager;
            this.selectedPositions = selectedPositions;
        }

        @Override
        public void notifyResult(boolean isSuccess) {
            AppLog.info(TAG, "DeleteAnimationCallback notifyResult: " + isSuccess);
            // Checks are kept by list position, so they are cleared before the rows move up.
            if (manager.adapter != null) {
                manager.adapter.getCheckedPositions().clear();
            }
            // Runs whether or not the animation succeeded; the snapshot decides what is deleted.
            manager.notifyDeleteAction(selectedPositions);
        }

        @Override
        public void remove(Object item) {
            // The list itself is changed in notifyDeleteAction, once the animation has ended.
        }

        @Override
        public int getPositionByView(View view) {
            // -1 when the list view is gone.
            return manager.listView == null ? -1 : manager.listView.getChildAdapterPosition(view);
        }

        @Override
        public int getItemPosition(Object item) {
            // The items handed to the animator are the adapter positions themselves.
            return item instanceof Integer ? (Integer) item : -1;
        }
    }

    /**
     * Once the empty label has been laid out in landscape, takes its height as the offset and
     * centres it again in the space under the toolbar.
     */
    private static class LandscapeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final HistoryBottomSheetManager manager;

        private final FrameLayout.LayoutParams params;

        LandscapeLayoutListener(HistoryBottomSheetManager manager, FrameLayout.LayoutParams params) {
            this.manager = manager;
            this.params = params;
        }

        @Override
        public void onGlobalLayout() {
            if (manager.emptyTextView == null || manager.toolbar == null) {
                return;
            }
            // Removes itself on its first layout, so it runs once for each call of
            // updateEmptyLayout.
            manager.emptyTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The label's measured height becomes the offset that later calls of updateEmptyLayout
            // use directly.
            manager.landscapeOffset = manager.emptyTextView.getHeight();
            params.topMargin = (manager.visibleHeight - manager.toolbar.getHeight() - manager.landscapeOffset) / 2;
            manager.emptyTextView.setLayoutParams(params);
        }
    }

    /**
     * Places the empty label once it has been shown.
     */
    private static class EmptyViewPostRunnable implements Runnable {
        private final HistoryBottomSheetManager manager;

        EmptyViewPostRunnable(HistoryBottomSheetManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Posting makes this run after layout, when getLocalVisibleRect reports the real
            // visible height.
            manager.setBottomSheetVisibleHeight();
        }
    }

    /**
     * The close icon of selection mode: back to the normal history bar.
     */
    private static class StartIconClickListener implements View.OnClickListener {
        private final HistoryBottomSheetManager manager;

        StartIconClickListener(HistoryBottomSheetManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(View view) {
            // Also clears the checks, because resetBottomSheetBar leaves selection mode.
            manager.resetBottomSheetBar();
        }
    }

    /**
     * A tap on the drag indicator opens the sheet fully, or brings a fully open sheet back to its
     * anchor.
     */
    private static class IndicateClickListener implements View.OnClickListener {
        private final HistoryBottomSheetManager manager;

        IndicateClickListener(HistoryBottomSheetManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(View view) {
            if (manager.bottomSheet == null) {
                return;
            }
            // Any state other than EXPANDED, ANCHORED included, expands the sheet.
            if (manager.bottomSheet.getSheetState() == SheetState.EXPANDED) {
                manager.bottomSheet.setSheetState(SheetState.ANCHORED);
            } else {
                manager.bottomSheet.setSheetState(SheetState.EXPANDED);
            }
        }
    }

    /**
     * After a layout change, measures the visible part of the sheet again.
     */
    private static class VisibleHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final HistoryBottomSheetManager manager;

        VisibleHeightListener(HistoryBottomSheetManager manager) {
            this.manager = manager;
        }

        @Override
        public void onGlobalLayout() {
            // Each layout pass measures again, until setBottomSheetVisibleHeight sees a changed
            // height and removes this listener.
            manager.setBottomSheetVisibleHeight();
        }
    }
}
