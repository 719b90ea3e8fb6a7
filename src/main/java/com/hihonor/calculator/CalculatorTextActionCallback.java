/*
 * Builds and handles the floating copy/paste action mode for a CalculatorText view. On creation it
 * picks one of three menus. Copy alone is used when the host is copy-only, or when paste is
 * unavailable but text exists. Copy-and-paste is used when paste is enabled, the trimmed text is
 * non-blank and the clipboard holds something pasteable. Paste alone is used when the text is
 * blank but paste is otherwise possible. The copy and paste items act through CalculatorText
 * helpers, announce what happened and finish the mode. Destroying the mode removes the highlight
 * and clears the stored mode.
 */
package com.hihonor.calculator;

import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.Locale;

class CalculatorTextActionCallback extends ActionMode.Callback2 {

    final CalculatorText text;

    CalculatorTextActionCallback(CalculatorText calculatorText) {
        this.text = calculatorText;
    }

    /**
     * Handles paste and copy; any other id returns false and leaves the mode open.
     */
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (actionMode == null || menuItem == null) {
            AppLog.error("CalculatorText", "onActionItemClicked mode == " + actionMode + " item = " + menuItem);
            return false;
        } else if (menuItem.getItemId() == R.id.menu_paste) {
            CalculatorText.pasteContent(this.text);
            CalculatorText.announce(this.text, this.text.getResources().getString(R.string.pasted));
            actionMode.finish();
            return true;
        } else if (menuItem.getItemId() == R.id.menu_copy) {
            CalculatorText.copyContent(this.text);
            CalculatorText.announce(this.text, this.text.getResources().getString(R.string.copied));
            actionMode.finish();
            return true;
        } else {
            return false;
        }
    }

    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        if (actionMode == null || menu == null) {
            AppLog.error("CalculatorText", "onCreateActionMode mode == " + actionMode + " menu = " + menu);
            return false;
        }
        MenuInflater menuInflater = actionMode.getMenuInflater();
        if (menuInflater == null) {
            return false;
        }
        // Runs for every mode that passes the null and inflater checks, even when the method later
        // returns false.
        this.text.prepareForActionMode();
        // Trimmed, so text made only of whitespace counts as empty when the menu is chosen.
        String trim = this.text.getText().toString().trim();
        // Copy-only hosts get the copy menu even when the text is blank.
        if (CalculatorText.getHost(this.text).isCopyOnly()) {
            menuInflater.inflate(R.menu.copy, menu);
            CalculatorText.announce(this.text, this.text.getResources().getString(R.string.copy_option_available));
            CalculatorText.applyHighlight(this.text);
            return true;
        } else if (CalculatorText.isPasteEnabled(this.text) && !TextUtils.isEmpty(trim) && CalculatorText.hasPasteableClip(this.text)) {
            menuInflater.inflate(R.menu.copy_and_paste, menu);
            CalculatorText.announce(this.text, this.text.getResources().getString(R.string.copy_paste_option_available));
            CalculatorText.applyHighlight(this.text);
            return true;
        } else if (CalculatorText.isPasteEnabled(this.text) && TextUtils.isEmpty(trim) && CalculatorText.hasPasteableClip(this.text)) {
            menuInflater.inflate(R.menu.paste, menu);
            CalculatorText.announce(this.text, this.text.getResources().getString(R.string.paste_option_available));
            return true;
        } else {
            // This is the fallback when paste is disabled or no pasteable clip exists. Non-blank
            // text gets copy; otherwise false cancels the mode.
            if (!TextUtils.isEmpty(trim)) {
                menuInflater.inflate(R.menu.copy, menu);
                CalculatorText.announce(this.text, this.text.getResources().getString(R.string.copy_option_available));
                CalculatorText.applyHighlight(this.text);
                return true;
            } else {
                return false;
            }
        }
    }

    public void onDestroyActionMode(ActionMode actionMode) {
        CalculatorText.removeHighlight(this.text);
        CalculatorText.setActionMode(this.text, null);
    }

    public void onGetContentRect(ActionMode actionMode, View view, Rect rect) {
        if (actionMode == null || view == null || rect == null) {
            return;
        }
        super.onGetContentRect(actionMode, view, rect);
        rect.left += this.text.getPaddingLeft();
        // Left subtracts plain padding, while top, right and bottom use TextView total padding,
        // which also counts compound drawables and vertical gravity offsets.
        rect.top += this.text.getTotalPaddingTop();
        rect.right -= this.text.getTotalPaddingRight();
        rect.bottom -= this.text.getTotalPaddingBottom();
        int textWidth = (int) Layout.getDesiredWidth(this.text.getText(), this.text.getPaint());
        boolean leftToRight = true;
        // Example: a padded width of 800 and a text width of 500 in a right-to-left locale give
        // right = left + 700.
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

    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
