/*
 * On a long press, finishes any open mode and records the given text view as the adapter's result
 * view. It then starts a floating action mode with the adapter's copy callback, stores the
 * returned mode in the adapter and reports a copy event. The result view must be set before
 * startActionMode, because the callback's onCreateActionMode reads it.
 */
package app.expression;

import android.view.ActionMode;
import android.view.View;

import com.hihonor.calculator.AnalyticsReporter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

class HistoryItemLongClickListener implements View.OnLongClickListener {
    final ExpressionListAdapter owner;
    final HwTextView textView;

    HistoryItemLongClickListener(ExpressionListAdapter owner, HwTextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View view) {
        if (view == null) {
            return false;
        }
        owner.finishActionMode();
        // Without a context no mode is started, though the previous one has already been finished.
        if (ExpressionListAdapter.getContext(owner) != null) {
            ExpressionListAdapter.setResultView(owner, textView);
            ExpressionListAdapter.setActionMode(owner,
                    view.startActionMode(ExpressionListAdapter.getCopyCallback(owner),
                            ActionMode.TYPE_FLOATING));
            AnalyticsReporter.reportCopyRecord(ExpressionListAdapter.getContext(owner), "");
        }
        // The long press is not marked as consumed.
        return false;
    }
}
