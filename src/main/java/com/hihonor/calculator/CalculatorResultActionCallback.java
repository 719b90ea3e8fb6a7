/*
 * Runs the copy-only floating action mode for a CalculatorResult view. Creating the mode inflates
 * the copy menu, announces that copying is available and highlights the whole text. Choosing copy
 * copies the content, announces it and finishes the mode. Destroying the mode removes the
 * highlight and clears the result's stored mode. The content rect is trimmed to the padded text.
 */
package com.hihonor.calculator;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.Locale;

class CalculatorResultActionCallback extends ActionMode.Callback2 {

    /**
     * Set by applyHighlight and passed to removeSpan later, so both calls must see the same
     * instance.
     */
    private BackgroundColorSpan highlightSpan;

    final CalculatorResult result;

    CalculatorResultActionCallback(CalculatorResult result) {
        this.result = result;
    }

    /**
     * Casts the view's text to Spannable, so the result view must hold spannable text or this
     * throws ClassCastException.
     */
    private void applyHighlight() {
        Spannable spannable = (Spannable) this.result.getText();
        this.highlightSpan = new BackgroundColorSpan(this.result.getHighlightColor());
        // Text typed at either edge does not widen the highlight.
        spannable.setSpan(this.highlightSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void removeHighlight() {
        ((Spannable) this.result.getText()).removeSpan(this.highlightSpan);
    }

    /**
     * Only the copy item is handled. Any other id returns false without calling finish, so the
     * mode stays open.
     */
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (actionMode == null || menuItem == null) {
            AppLog.error("CalculatorResult", "onActionItemClicked mode == " + actionMode + " item = " + menuItem);
            return false;
        }
        int itemId = menuItem.getItemId();
        if (itemId != R.id.menu_copy) {
            return false;
        }
        CalculatorResult.copyContent(this.result);
        CalculatorResult.announce(this.result, this.result.getResources().getString(R.string.copied));
        actionMode.finish();
        return true;
    }

    /**
     * Returning false cancels the mode. That happens on null arguments or when there is no
     * inflater, and in those cases no highlight is applied.
     */
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        if (actionMode == null || menu == null) {
            AppLog.error("CalculatorResult", "onCreateActionMode mode == " + actionMode + " menu = " + menu);
            return false;
        }
        MenuInflater menuInflater = actionMode.getMenuInflater();
        if (menuInflater == null) {
            return false;
        }
        menuInflater.inflate(R.menu.copy, menu);
        CalculatorResult.announce(this.result, this.result.getResources().getString(R.string.copy_option_available));
        applyHighlight();
        return true;
    }

    /**
     * Runs whenever the mode ends, including after finish() in onActionItemClicked.
     */
    public void onDestroyActionMode(ActionMode actionMode) {
        removeHighlight();
        CalculatorResult.setActionMode(this.result, null);
    }

    public void onGetContentRect(ActionMode actionMode, View view, Rect rect) {
        if (actionMode == null || view == null || rect == null) {
            AppLog.info("CalculatorResult", "onGetContentRect outRect == null");
            return;
        }
        super.onGetContentRect(actionMode, view, rect);
        rect.left += this.result.getPaddingLeft();
        rect.top += this.result.getPaddingTop();
        rect.right -= this.result.getPaddingRight();
        rect.bottom -= this.result.getPaddingBottom();
        int textWidth = (int) Layout.getDesiredWidth(this.result.getText(), this.result.getPaint());
        boolean leftToRight = true;
        // When the text is narrower than the padded area, the rect shrinks to the text width plus
        // 200 px. It is anchored on the right in left-to-right locales (direction 0) and on the
        // left otherwise. Example: right 1000 and text 300 in a left-to-right locale give left =
        // 1000 - 300 - 200 = 500.
        if (textWidth < rect.width()) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != 0) {
                leftToRight = false;
            }
            if (leftToRight) {
                rect.left = (rect.right - textWidth) - 200;
            } else {
                rect.right = rect.left + textWidth + 200;
            }
        }
    }

    /**
     * Returning false reports that the menu was not changed.
     */
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
