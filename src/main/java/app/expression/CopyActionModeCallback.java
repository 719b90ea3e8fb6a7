/*
 * Drives the floating copy menu that HistoryListAdapter opens on a long-pressed result. Creating
 * the mode inflates the copy menu, announces it and highlights the adapter's content view.
 * Choosing copy puts that view's text on the clipboard, announces it and finishes the mode.
 * Destroying the mode clears the highlight, and the menu is placed over the content view's window
 * bounds. Every step reads the adapter's content view, so the adapter sets that view before it
 * starts the mode.
 */
package app.expression;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.R;

/**
 * 实现ActionMode时长按的回调接口
 * 用于创建菜单及处理菜单项点击
 */
class CopyActionModeCallback extends ActionMode.Callback2 {

    /**
     * Adapter whose content view, context and highlight state each callback reads or changes
     * through its static package-level helpers.
     */
    final HistoryListAdapter historyAdapter;

    CopyActionModeCallback(HistoryListAdapter historyAdapter) {
        this.historyAdapter = historyAdapter;
    }

    // 菜单项被选择时触发
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        AppLog.info(HistoryListAdapter.TAG, "mCopyActionModeCallback onActionItemClicked");
        if (actionMode == null || item == null) {
            return false;
        }

        // Only the copy item is handled; any other id returns false so the framework treats the
        // click as unhandled.
        if (item.getItemId() == R.id.menu_copy) {
            HistoryListAdapter.copySelectedToClipboardOf(historyAdapter);
            HistoryListAdapter.announceForAccessibilityOf(historyAdapter, HistoryListAdapter.getContentView(historyAdapter),
                    HistoryListAdapter.getContext(historyAdapter)
                    .getResources()
                    .getString(R.string.copied));
            // Finishing the mode leads to onDestroyActionMode, which removes the highlight again.
            actionMode.finish();
            return true;
        }

        return false;
    }

    // 创建菜单资源并加载
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        AppLog.info(HistoryListAdapter.TAG, "mCopyActionModeCallback onCreateActionMode");
        // Returning false here cancels the action mode, so no menu, announcement or highlight
        // appears.
        if (actionMode == null || menu == null) {
            return false;
        }

        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.copy, menu);
        HistoryListAdapter.announceForAccessibilityOf(historyAdapter, HistoryListAdapter.getContentView(historyAdapter),
                HistoryListAdapter.getContext(historyAdapter)
                .getResources()
                .getString(R.string.copy_option_available));
        HistoryListAdapter.highlightSelectedTextOf(historyAdapter);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // The menu never changes after creation, so false tells the framework that no update is
        // needed.
        return false;
    }

    // ActionMode 销毁时取消高亮
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        HistoryListAdapter.clearHighlightOf(historyAdapter);
    }

    // 设置浮动操作栏的定位区域
    @Override
    public void onGetContentRect(ActionMode actionMode, View v, Rect outRect) {
        // Without a content view there is no area to report, and outRect keeps whatever the
        // framework put in it.
        if (actionMode == null || v == null || outRect == null || HistoryListAdapter.getContentView(historyAdapter) == null) {
            return;
        }

        // Example: a content view at window position (40, 300) that is 200 wide and 60 tall gives
        // the rect (40, 300, 240, 360).
        int[] location = new int[2];
        HistoryListAdapter.getContentView(historyAdapter).getLocationInWindow(location);
        int l = location[0];
        int t = location[1];
        int r = l + HistoryListAdapter.getContentView(historyAdapter).getWidth();
        int b = t + HistoryListAdapter.getContentView(historyAdapter).getHeight();
        outRect.set(l, t, r, b);
    }
}
