/*
 * Binds calculator history to a RecyclerView as two kinds of row, date headers and records, and
 * manages a multi-select mode and a floating copy menu. Selection lives in checkedPositions, keyed
 * by adapter position: in selection mode a click toggles it, otherwise the click is reported to
 * the ItemSelectionListener as a plain click. A long press on a result stores that text view as
 * contentView and starts a floating action mode run by CopyActionModeCallback, which highlights,
 * copies and unhighlights through the static helpers. A scroll listener sets the scrolling flag,
 * which turns off row animations and closes the copy menu, and it announces when the list reaches
 * the top or bottom.
 */
package app.expression;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.AnalyticsReporter;
import com.hihonor.calculator.R;
import com.hihonor.calculator.Util;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag that CopyActionModeCallback also uses.
     */
    final static String TAG = "HistoryListAdapter";

    private ItemSelectionListener listener;

    private List<HistoryItem> items = new ArrayList<>();

    /**
     * True while the list is being dragged or is settling; ScrollStateListener sets it, and
     * shouldAnimate reads it.
     */
    private boolean scrolling;

    /**
     * Open copy menu, tagged with the long-pressed position; clearHighlight sets it back to null
     * when the menu is destroyed.
     */
    private ActionMode actionMode;

    private boolean selectionMode = false;// 是否选择模式

    /**
     * Only checked positions are stored, because unchecking deletes the key; entries follow
     * positions, not items.
     */
    private SparseBooleanArray checkedPositions = new SparseBooleanArray();// 选中的内容
    private Activity activity;
    private Context context;
    /**
     * Distance rows shift in selection mode; it stays 0 when the context is null.
     */
    private int slideOffset;
    /**
     * Enables selection animations while the list is not scrolling, and also decides whether a
     * restored check is animated.
     */
    private boolean animateEnabled;
    /**
     * 用于实现ActionMode时长按的回调接口
     */
    private final ActionMode.Callback2 copyCallback = new CopyActionModeCallback(this);
    private BackgroundColorSpan highlightSpan;
    private HwTextView contentView;

    public HistoryListAdapter(HwRecyclerView listView, List<HistoryItem> list, Context context) {
        this.context = context;
        items = list;
        // Floating modes are started from the activity's window, so without an Activity context
        // onItemLongClick opens no menu.
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        }

        if (context != null) {
            slideOffset = context.getResources().getDimensionPixelSize(R.dimen.size_40dp);
        }

        // Example: if the 40dp dimension is 120 px, the offset is 120 in left-to-right layouts and
        // -120 in right-to-left ones, so rows always move toward the end side.
        slideOffset = Util.isRtlLayout() ? -slideOffset : slideOffset;
        addScrollListener(listView);
    }

    private void bindHeader(HeaderViewHolder holder, int position) {
        HistoryItem item = getItemAt(position);
        // Positions with no item or no date text are left unbound.
        if (item == null || item.getDateText() == null) {
            return;
        }
        if (holder.itemView != null) {
            holder.itemView.setTag(position);
        }

        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(item.getDateText());
        }

        AppLog.info(TAG, "initHeader Date :" + item.getDateText());
    }

    private boolean shouldAnimate() {
        // Rows bound during a scroll or with animations off jump straight to their final state.
        return !scrolling && animateEnabled;
    }


    private boolean isChecked(int position) {
        return checkedPositions.get(position);
    }

    // 判断长按位置和点击位置是否一致
    private boolean isLongClickedPosition(int position) {
        // Matches only while a copy menu is open and its tag holds this position.
        if (actionMode == null) {
            return false;
        }
        if (actionMode.getTag() == null) {
            return false;
        }
        // The tag is unboxed to an int; a tag of any other type is logged and treated as no match.
        try {
            return position == (int) actionMode.getTag();
        } catch (Exception e) {
            AppLog.error(TAG, "isLongClick:: get tag error");
            return false;
        }
    }

    private void applySelectionState(final RecordViewHolder holder) {
        // All three views are needed; a holder missing any of them keeps its current look.
        if (holder == null || holder.getSelectBox() == null || holder.getContentLayout() == null || holder.getDividerView() == null) {
            return;
        }
        if (selectionMode) {
            // Entering selection: the checkbox fades in over 100 ms while the content and divider
            // slide by slideOffset over 200 ms, or they jump there at once when animations are
            // off.
            holder.getSelectBox().setVisibility(View.VISIBLE);
            if (shouldAnimate()) {
                holder.getSelectBox().setAlpha(0);
                holder.getSelectBox().animate().alpha(1).setDuration(100L);
            } else {
                // Cancels any fade that is still running so it cannot change the alpha after the
                // box is shown.
                holder.getSelectBox().animate().cancel();
            }
            // 设置平移
            if (shouldAnimate()) {
                holder.getContentLayout().animate().translationX(slideOffset).setDuration(200L);
                holder.getDividerView().animate().translationX(slideOffset).setDuration(200L);
            } else {
                holder.getContentLayout().setTranslationX(slideOffset);
                holder.getDividerView().setTranslationX(slideOffset);
            }
        } else {
            // Leaving selection: the checkbox fades out and is hidden only when the fade ends;
            // without animation it is hidden at once.
            if (shouldAnimate()) {
                holder.getSelectBox()
                        .animate()
                        .alpha(0f)
                        .setDuration(100L)
                        .withEndAction(() -> hideSelectBox(holder));
            } else {
                holder.getSelectBox().setVisibility(View.GONE);
                holder.getSelectBox().animate().cancel();
            }
            // Both views are first placed at the shifted offset, so the slide back to zero always
            // starts from the selection position, even on a freshly bound row.
            holder.getContentLayout().setTranslationX(slideOffset);
            holder.getDividerView().setTranslationX(slideOffset);
            if (shouldAnimate()) {
                holder.getContentLayout().animate().translationX(0).setDuration(200L);
                holder.getDividerView().animate().translationX(0).setDuration(200L);
            } else {
                holder.getContentLayout().animate().translationX(0).setDuration(0);
                holder.getDividerView().animate().translationX(0).setDuration(0);
            }
        }
        ViewGroup.LayoutParams params = holder.getContentLayout().getLayoutParams();
        if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            // The end margin equals the shift size in selection mode and is zero otherwise; abs
            // keeps it positive when slideOffset is negative.
            margin.setMarginEnd(selectionMode ? Math.abs(slideOffset) : 0);
            holder.getContentLayout().setLayoutParams(margin);
        }
    }

    private void handleItemSelection(RecordViewHolder holder, int position) {
        // Without a listener nothing happens, and the check is not toggled either.
        if (holder == null || listener == null) {
            return;
        }
        if (selectionMode) {
            // In selection mode a click toggles the stored check, mirrors it on the box and
            // reports ITEM_SELECTED; otherwise it reports ITEM_CLICK and leaves the selection as
            // it is.
            toggleCheckedPosition(position);
            if (holder.getSelectBox() != null) {
                holder.getSelectBox().setChecked(isChecked(position));
            }
            listener.onItemStateChanged(position, ItemSelectionListener.ITEM_SELECTED);
        } else {
            listener.onItemStateChanged(position, ItemSelectionListener.ITEM_CLICK);
        }
    }

    private void onItemClick(RecordViewHolder holder, int position, View clickView) {
        handleItemSelection(holder, position);
    }

    private void onCheckboxClick(int position, View clickView) {
        if (listener == null) {
            return;
        }
        // Flips only the stored state without setting the box's check, then reports ITEM_SELECTED.
        toggleCheckedPosition(position);
        listener.onItemStateChanged(position, ItemSelectionListener.ITEM_SELECTED);
    }

    private static void resetItemHeight(final RecordViewHolder holder) {
        // Sets the height back to wrap-content and requests layout so the row is measured from its
        // content again.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.requestLayout();
    }

    private static void hideSelectBox(final RecordViewHolder holder) {
        holder.getSelectBox().setVisibility(View.GONE);
    }

    private boolean onItemLongClick(RecordViewHolder holder, int position, View longClickView) {
        AppLog.info(TAG, "expResult setOnLongClickListener");
        if (longClickView == null) {
            AppLog.info(TAG, "expResult long clickView == null");
            return false;
        }
        // Any open copy menu is closed first, so at most one floating menu is tracked at a time.
        finishActionMode();
        if (context == null || activity == null) {
            AppLog.info(TAG, "expResult mContext or mActivity == null");
            return false;
        }

        AppLog.info(TAG, "expResult mContext != null");
        // The callback highlights, copies and positions the menu from contentView, so it is set
        // before the mode starts.
        contentView = RecordViewHolder.getResultText(holder);
        actionMode = activity.getWindow().getDecorView().startActionMode(copyCallback, ActionMode.TYPE_FLOATING);
        // The tag records the long-pressed position so that later taps on that result are ignored
        // while the menu stays open.
        actionMode.setTag(position);
        AnalyticsReporter.reportCopyRecord(context, "");
        // Returning false leaves the long press unconsumed, so releasing the finger still delivers
        // a click, which onItemTap filters out through the mode's tag.
        return false;
    }

    private void onItemTap(int position, RecordViewHolder holder, View clickView) {
        if (isLongClickedPosition(position)) {
            return;
        }
        handleItemSelection(holder, position);
    }

    private void bindDescriptions(RecordViewHolder holder, int position) {
        if (holder == null || RecordViewHolder.getResultText(holder) == null || RecordViewHolder.getHeadText(holder) == null
                || RecordViewHolder.getEqualText(holder) == null) {
            return;
        }

        // With a screen reader on, the result gets a spoken form, and the row layout is described
        // as expression, equals text and result in that order.
        if (Util.isScreenReaderOn(context)) {
            String expressionResultAnnouncer = Util.getAnnouncementText(RecordViewHolder.getResultText(holder).getText()
                    .toString(), context);
            RecordViewHolder.getResultText(holder).setContentDescription(expressionResultAnnouncer);
            StringBuilder exprResult = new StringBuilder(Util.getAnnouncementText(RecordViewHolder.getHeadText(holder).getText()
                    .toString(), context)).append(RecordViewHolder.getEqualText(holder).getText())
                    .append(expressionResultAnnouncer);
            RecordViewHolder.getItemLayout(holder).setContentDescription(exprResult.toString());
        }


        RecordViewHolder.getResultText(holder).setOnLongClickListener(view -> onItemLongClick(holder, position, view));
        // A tap listener on the result text is attached only when no screen reader is running.
        if (!Util.isScreenReaderOn(context)) {
            RecordViewHolder.getResultText(holder).setOnClickListener(view -> onItemTap(position, holder, view));

        }

    }

    private void toggleCheckedPosition(int id) {
        // Unchecking deletes the key instead of storing false, so the array holds only checked
        // positions.
        if (checkedPositions.get(id)) {
            checkedPositions.delete(id);
        } else {
            checkedPositions.put(id, true);
        }
    }

    /**
     * 添加滚动监听
     */
    private void addScrollListener(HwRecyclerView listView) {
        if (listView == null) {
            AppLog.warn(TAG, "addScrollListener listView is null");
            return;
        }
        listView.addOnScrollListener(new ScrollStateListener(this, listView));
    }

    /**
     * 辅助功能滚动播报
     */
    private void announceScrollPosition(HwRecyclerView listView) {
        if (context == null) {
            AppLog.warn(TAG, "announceForAccessibility mContext is null");
            return;
        }
        if (listView == null) {
            AppLog.warn(TAG, "announceForAccessibility listView is null");
            return;
        }
        if (items == null) {
            AppLog.warn(TAG, "announceForAccessibility mExpAdapter is null");
            return;
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // 滚动到顶部
        if (layoutManager.findFirstVisibleItemPosition() == 0 && listView.getChildAt(0) != null
                && listView.getChildAt(0).getTop() >= 0) {
            listView.announceForAccessibility(context.getString(R.string.scrolled_to_top));
        }
        // 滚动到底部
        else if (layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
            listView.announceForAccessibility(context.getString(R.string.scrolled_to_bottom));
        } else {
            AppLog.info(TAG, "Do nothing");
        }
    }

    private void announceForAccessibility(View view, String description) {
        if (view == null || (!Util.isScreenReaderOn(context))) {
            return;
        }
        view.announceForAccessibility(description);
    }

    // 取消高亮
    private void clearHighlight() {
        if (highlightSpan == null || contentView == null) {
            return;
        }
        // Rebuilds the text without the stored span and sets it back; clearing actionMode here
        // also ends the tap guard in isLongClickedPosition.
        SpannableString spannableString = new SpannableString(contentView.getText());
        spannableString.removeSpan(highlightSpan);
        contentView.setText(spannableString);
        actionMode = null;
    }

    private void copySelectedToClipboard() {
        // Copies the long-pressed result's text as plain text; nothing is copied when no clipboard
        // service is returned.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData.Item clipDataItem = new ClipData.Item(contentView.getText(), null, null);
        String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
        ClipData clipData = new ClipData("calculator result", mimeTypes, clipDataItem);
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(clipData);
    }

    private HistoryItem getItemAt(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private void highlightSelectedText() {
        if (contentView == null) {
            return;
        }
        CharSequence text = contentView.getText();
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text, from 0 to its length, in the view's highlight color, and
        // the same object is kept so that clearHighlight can remove it.
        highlightSpan = new BackgroundColorSpan(contentView.getHighlightColor());
        spannableString.setSpan(highlightSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
    }

    private void bindContent(RecordViewHolder holder, int position) {
        HistoryItem item = getItemAt(position);
        if (item == null || item.getDateText() == null) {
            return;
        }
        if (holder.getDividerView() != null) {
            // Divider rule: hidden on the first row, after a header, or where the date changes;
            // shown when the previous row shares the date or has no date text. Example: header,
            // record, record hides the divider on the first record and shows it on the second.
            if (position == 0) {
                holder.getDividerView().setVisibility(View.GONE);
            } else {
                HistoryItem last = getItemAt(position - 1);
                if (last == null || last.getDateText() == null) {
                    holder.getDividerView().setVisibility(View.VISIBLE);
                } else if (!last.getDateText().equals(item.getDateText()) || last.isHeader()) {
                    holder.getDividerView().setVisibility(View.GONE);
                } else {
                    holder.getDividerView().setVisibility(View.VISIBLE);
                }
            }
        }
        if (holder.itemView != null) {
            holder.itemView.setTag(position);
        }

        AppLog.info(TAG, "initContent exp :" + item.getExpression() + "  result:" + item.getResult() + "  Date :" + item
                .getDateText());

        if (RecordViewHolder.getHeadText(holder) != null) {
            RecordViewHolder.getHeadText(holder).setText(item.getExpression());
        }
        if (RecordViewHolder.getResultText(holder) != null) {
            RecordViewHolder.getResultText(holder).setText(item.getResult());
        }
        bindDescriptions(holder, position);
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));
        }

        if (holder.getSelectBox() != null) {
            // Alpha is reset to 1 in case a recycled box was left faded out.
            holder.getSelectBox().setAlpha(1f);
            holder.getSelectBox().setOnClickListener(null);
            final boolean checkStatus = isChecked(position);
            // The stored check is applied only when it differs from what the box shows, and it is
            // animated only when checking with animations enabled.
            if (holder.getSelectBox().isChecked() != checkStatus) {
                holder.getSelectBox().setChecked(checkStatus, checkStatus && animateEnabled);
            }
            holder.getSelectBox().setOnClickListener(v -> onCheckboxClick(position, v));
        }
        // Applied last, so the row's shift, margin and checkbox match the current mode.
        applySelectionState(holder);

        if (holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            // The height reset is posted, so it runs after this bind on the view's thread.
            holder.itemView.post(() -> resetItemHeight(holder));
        }

    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setAnimateEnabled(boolean animateEnabled) {
        this.animateEnabled = animateEnabled;
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a date header and type 2 a record; onCreateViewHolder builds holders from the
        // same values.
        return items == null ? 0 : items.get(position).isHeader() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof HeaderViewHolder) {
            this.bindHeader((HeaderViewHolder) holder, position);
        } else if (holder instanceof RecordViewHolder) {
            bindContent((RecordViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            viewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.hwsubheader_title_single, parent, false));
        } else if (viewType == 2) {
            viewHolder = new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.exp_record_item_new, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycled records get wrap-content height back before they are reused.
        if (holder instanceof RecordViewHolder) {
            if (holder.itemView == null || holder.itemView.getLayoutParams() == null) {
                return;
            }
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.requestLayout();
        }

    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Closes an open copy menu and binds the rows again, so checks, dividers and the selection
     * layout follow the current list and mode.
     */
    public void refresh() {
        finishActionMode();
        // Rebinds every row so checks, dividers and the selection layout follow the current list
        // and mode.
        notifyDataSetChanged();
    }

    public int getCheckedContentCount() {
        if (items == null) {
            AppLog.warn(TAG, "getContentSelectSize: mExpAdapter is null");
            return 0;
        }

        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            // Counts checked records only; a header position is skipped even if its key is
            // checked.
            if (!items.get(i).isHeader() && isChecked(i)) {
                count++;
            }
        }

        return count;
    }

    public int getContentCount() {
        if (items == null) {
            AppLog.warn(TAG, "getContentSize: mExpAdapter is null");
            return 0;
        }

        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isHeader()) {
                count++;
            }
        }

        return count;
    }

    public SparseBooleanArray getCheckedPositions() {
        return checkedPositions;
    }

    /**
     * Package-level accessors used by the copy callback and the scroll listener.
     */
    static Context getContext(HistoryListAdapter adapter) {
        return adapter.context;
    }

    static HwTextView getContentView(HistoryListAdapter adapter) {
        return adapter.contentView;
    }

    static void setScrolling(HistoryListAdapter adapter, boolean scrolling) {
        adapter.scrolling = scrolling;
    }

    static void announceScrollPositionOf(HistoryListAdapter adapter, HwRecyclerView listView) {
        adapter.announceScrollPosition(listView);
    }

    static void announceForAccessibilityOf(HistoryListAdapter adapter, View view, String description) {
        adapter.announceForAccessibility(view, description);
    }

    static void clearHighlightOf(HistoryListAdapter adapter) {
        adapter.clearHighlight();
    }

    static void copySelectedToClipboardOf(HistoryListAdapter adapter) {
        adapter.copySelectedToClipboard();
    }

    static void highlightSelectedTextOf(HistoryListAdapter adapter) {
        adapter.highlightSelectedText();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
