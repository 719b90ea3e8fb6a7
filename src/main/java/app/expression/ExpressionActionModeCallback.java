/*
 * Shows a floating copy menu for a result text view owned by an ExpressionListAdapter, and
 * highlights that view's whole text while the menu is open. onCreateActionMode inflates the menu,
 * announces that copying is available and adds a background span. onActionItemClicked copies and
 * finishes the mode, and onDestroyActionMode then removes the span and clears the adapter's stored
 * mode. The result view is fetched from the adapter on every call, so the adapter must hold it
 * before the mode starts; the long-click listener sets it just before calling startActionMode.
 */
package app.expression;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.calculator.R;

class ExpressionActionModeCallback extends ActionMode.Callback2 {
    final ExpressionListAdapter owner;
    /**
     * Set by highlightSelection and removed in onDestroyActionMode; each new mode replaces it, so
     * only the latest span is tracked.
     */
    private BackgroundColorSpan highlightSpan;

    ExpressionActionModeCallback(ExpressionListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu needs no refresh.
        return false; // nothing changed
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (mode == null || item == null) {
            return false;
        }
        if (item.getItemId() == R.id.menu_copy) {
            ExpressionListAdapter.copyToClipboardOf(owner);
            ExpressionListAdapter.announceForAccessibilityOf(owner,
                ExpressionListAdapter.getResultView(owner),
                ExpressionListAdapter.getContext(owner)
                    .getResources().getString(R.string.copied));
            // Finishing leads to onDestroyActionMode, which strips the highlight and clears the
            // adapter's mode.
            mode.finish();
            return true;
        }
        // Items other than copy are not handled here.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (mode == null || menu == null) {
            return false;
        }
        mode.getMenuInflater().inflate(R.menu.copy, menu);
        ExpressionListAdapter.announceForAccessibilityOf(owner,
                ExpressionListAdapter.getResultView(owner),
                ExpressionListAdapter.getContext(owner)
                        .getResources().getString(R.string.copy_option_available));
        // Runs only after the menu is inflated, so a null mode or menu leaves the text
        // unhighlighted.
        highlightSelection();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The text is copied into a new SpannableString, the span is removed from that copy, and
        // the copy is set back, so the view's text loses the highlight.
        SpannableString spannableString = new SpannableString(
                ExpressionListAdapter.getResultView(owner).getText());
        spannableString.removeSpan(highlightSpan);
        ExpressionListAdapter.getResultView(owner).setText(spannableString);
        ExpressionListAdapter.setActionMode(owner, null);
    }

    private void highlightSelection() {
        SpannableString spannableString = new SpannableString(
                ExpressionListAdapter.getResultView(owner).getText());
        highlightSpan = new BackgroundColorSpan(
                ExpressionListAdapter.getResultView(owner).getHighlightColor());
        // Covers the whole text, from 0 to its length; exclusive-exclusive means text inserted at
        // either end is not highlighted.
        spannableString.setSpan(highlightSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ExpressionListAdapter.getResultView(owner).setText(spannableString);
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        if (mode == null || view == null || outRect == null) {
            return;
        }
        // Starts from the framework's default rectangle, then shrinks it by the view's padding.
        super.onGetContentRect(mode, view, outRect);
        outRect.left += view.getPaddingLeft();
        outRect.top += view.getPaddingTop();
        outRect.right -= view.getPaddingRight();
        outRect.bottom -= view.getPaddingBottom();
        // Width of the whole text laid out on one line with the view's own paint.
        int textWidth = (int) Layout.getDesiredWidth(
                ExpressionListAdapter.getResultView(owner).getText(),
                ExpressionListAdapter.getResultView(owner).getPaint());
        // When the text is narrower than the padded area, only the rightmost text width plus 200
        // pixels is kept: with right 1000 and text width 300, left becomes 500.
        if (textWidth < outRect.width()) {
            outRect.left = outRect.right - textWidth - 200;
        }
    }
}
