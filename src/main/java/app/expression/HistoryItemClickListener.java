/*
 * Ends any open copy action mode of the owning adapter when a history item is tapped.
 */
package app.expression;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final ExpressionListAdapter owner;

    HistoryItemClickListener(ExpressionListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishActionMode();
    }
}
