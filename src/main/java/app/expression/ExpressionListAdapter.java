/*
 * Feeds a BaseAdapter list of history entries, where each row shows an expression and its result.
 * A date header appears above the first row and wherever a row's date differs from the row before
 * it. Each row keeps its views in a holder that is stored as the view's tag, and a recycled view
 * is reused only when that tag has the holder's type. A long press on a result gets a listener
 * built around the result text. Static helpers expose the context, copy callback, result view,
 * action mode, clipboard copy and announcements to classes in the same package.
 */
package app.expression;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.R;
import com.hihonor.calculator.Util;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class ExpressionListAdapter extends BaseAdapter {
    /**
     * Rows come from the list passed to the constructor, which replaces this empty default; when
     * that list is null, getCount reports zero.
     */
    private List<HistoryItem> items = new ArrayList<>();

    private Context context;

    /**
     * Most recent action mode recorded through setActionMode; finishActionMode closes it.
     */
    private ActionMode actionMode;

    private final ActionMode.Callback2 copyCallback = new ExpressionActionModeCallback(this);

    /**
     * Source of the text that copyToClipboard copies; it starts as a fresh view created from the
     * context until setResultView replaces it.
     */
    private HwTextView resultView;

    public ExpressionListAdapter(List<HistoryItem> list, Context context) {
        this.items = list;
        this.context = context;
        resultView = new HwTextView(context);
    }

    private void announceForAccessibility(View view, String description) {
        // Announcements are made only while a screen reader is on; otherwise the call does
        // nothing.
        if (view != null && Util.isScreenReaderOn(context)) {
            view.announceForAccessibility(description);
        }
    }

    private void copyToClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the result text as plain text with no intent or URI, and nothing is
        // copied when the clipboard service is unavailable.
        ClipData.Item clipDataItem = new ClipData.Item(resultView.getText(), null, null);
        String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
        ClipData clipData = new ClipData("calculator result", mimeTypes, clipDataItem);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public HistoryItem getItem(int position) {
        // Out-of-range positions give null instead of throwing; getView relies on this to stop
        // binding early.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHeaderHolder holder;
        // A new row is inflated with no parent when there is nothing to recycle or when the tag is
        // not this holder type.
        if (convertView == null || !(convertView.getTag() instanceof HistoryHeaderHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exp_record_item, null);
            // HistoryHeaderHolder is not shown; the position is passed only at creation, so it can go stale
            // on reuse.
            holder = new HistoryHeaderHolder(position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHeaderHolder) convertView.getTag();
        }

        HistoryItem item = getItem(position);
        // A null item leaves the row unbound but still returns the view so the list has something
        // to show.
        if (item == null) {
            return convertView;
        }

        // Header rule: the first row always shows its date, and later rows show it only when their
        // date text differs from the previous row's. Example: dates A, A, B give a header, then a
        // divider, then a header.
        if (position == 0) {
            holder.getDateHeader().setVisibility(View.VISIBLE);
            holder.getDateTextView().setVisibility(View.VISIBLE);
            holder.getDateTextView().setText(item.getDateText());
            holder.getDivider().setVisibility(View.GONE);
        } else {
            HistoryItem prevItem = getItem(position - 1);
            // A missing previous item is treated like a row with the same date, so the divider
            // shows instead of a header.
            if (prevItem == null || prevItem.getDateText().equals(item.getDateText())) {
                holder.getDateHeader().setVisibility(View.GONE);
                holder.getDateTextView().setVisibility(View.GONE);
                holder.getDivider().setVisibility(View.VISIBLE);
            } else {
                holder.getDateHeader().setVisibility(View.VISIBLE);
                holder.getDateTextView().setVisibility(View.VISIBLE);
                holder.getDivider().setVisibility(View.GONE);
                holder.getDateTextView().setText(item.getDateText());
            }
        }
        // The expression is bound first because bindResultText reads it back from the view to
        // build the row's spoken description.
        bindExpressionText(convertView, item);
        bindResultText(convertView, item);
        AppLog.info("ExpressionListAdapter", "exp :" + item.getExpression() + "  result:" + item.getResult() + "  Date :" + item.getDateText());

        // A new click listener is attached on every bind and replaces the one a reused view
        // carried.
        convertView.setOnClickListener(new HistoryItemClickListener(this));

        return convertView;
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void bindExpressionText(View details, HistoryItem item) {
        if (details == null || item == null) {
            return;
        }
        ((HwTextView) details.findViewById(R.id.head_exp)).setText(item.getExpression());
    }

    public void bindResultText(View details, HistoryItem item) {
        if (details == null || item == null) {
            return;
        }
        // All three text views are looked up inside the row that is passed in, so this expects the
        // exp_record_item layout.
        HwTextView headExp = (HwTextView) details.findViewById(R.id.head_exp);
        HwTextView expResult = (HwTextView) details.findViewById(R.id.exp_result);
        HwTextView equalExp = (HwTextView) details.findViewById(R.id.equal);
        expResult.setText(item.getResult());
        // With a screen reader on, the result gets its own spoken form, and the whole row is
        // described as expression, equals text and result joined in that order.
        if (Util.isScreenReaderOn(context)) {
            String expressionResultAnnouncer = Util.getAnnouncementText(expResult.getText().toString(), context);
            expResult.setContentDescription(expressionResultAnnouncer);
            StringBuilder exprResult = new StringBuilder(Util.getAnnouncementText(headExp.getText().toString(), context))
                    .append(equalExp.getText())
                    .append(expressionResultAnnouncer);
            LinearLayout itemLayoutView = details.findViewById(R.id.exp_item);
            itemLayoutView.setContentDescription(exprResult.toString());
        }
        // The long press is set on the result text only, not on the whole row.
        expResult.setOnLongClickListener(new HistoryItemLongClickListener(this, expResult));
    }

    /**
     * Package-level accessors let helper classes in this package reach private state without
     * making the fields wider.
     */
    static Context getContext(ExpressionListAdapter adapter) {
        return adapter.context;
    }

    static ActionMode.Callback2 getCopyCallback(ExpressionListAdapter adapter) {
        return adapter.copyCallback;
    }

    static HwTextView getResultView(ExpressionListAdapter adapter) {
        return adapter.resultView;
    }

    static void setActionMode(ExpressionListAdapter adapter, ActionMode actionMode) {
        adapter.actionMode = actionMode;
    }

    static void setResultView(ExpressionListAdapter adapter, HwTextView resultView) {
        adapter.resultView = resultView;
    }

    static void announceForAccessibilityOf(ExpressionListAdapter adapter, View view, String description) {
        adapter.announceForAccessibility(view, description);
    }

    static void copyToClipboardOf(ExpressionListAdapter adapter) {
        adapter.copyToClipboard();
    }

}
