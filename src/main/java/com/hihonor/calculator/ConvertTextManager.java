/*
 * Runs the two fields of the conversion screen, only one of which takes input at a time. When
 * convertOnTop is true the primary (upper) field is active, and every read or write picks a field
 * from that flag. Touch and cursor listeners created in the constructor call back into this
 * manager. A touch on the inactive field switches sides through handleEditTouch, which asks the
 * Evaluator to rebuild the expression. The cursorPositions map goes to setTextWithSelection and is
 * cleared after setConvertData or clearAll, so a stored position is applied once. While
 * convertInputLocked is set, updateTextColors recolours the fields but leaves focus where it is.
 */
package com.hihonor.calculator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import convert.ConvertUtil;
import convert.IndexCallback;

import java.util.HashMap;

/***************************************************
 * ConvertTextManager of ConvertView
 *   - TextView Input or delete and change of size
 *   - Convert Result get and modify
 *   - Convert Up between Down
 *   - Convert Cursor Position
 ****************************************************/

public class ConvertTextManager implements TextSizeSetter, IndexCallback {

    /**
     * Needed for colours, animation duration and ConvertUtil; the methods that use it log and
     * return when it is null.
     */
    private Context context = null;
    private boolean convertOnTop;
    /**
     * Set by handleEditTouch before it switches sides, so the updateTextColors call it makes does
     * not move focus or the cursor.
     */
    private boolean convertInputLocked;
    /**
     * Stays -1 until onIndexSelected, resetCursorPosition or setCursorPositionOf stores a caret
     * index.
     */
    private int cursorPosition;
    /**
     * Handed to setTextWithSelection, so the views can restore a caret position when their text is
     * replaced; resetCursorPosition leaves exactly one entry, under the key true.
     */
    private HashMap<Boolean, Integer> cursorPositions;
    private ConvertTextView primaryTextView;
    private ConvertTextView secondaryTextView;
    private Evaluator evaluator = null;

    /**
     * Each touch listener receives its own view, which lets EditTouchListener tell whether the
     * primary or the secondary field was touched; both views share one size-change handler and one
     * kind of cursor listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ConvertTextManager(Context context, ConvertTextView primaryTextView, ConvertTextView secondaryTextView, Evaluator evaluator) {
        this.convertOnTop = true;
        this.convertInputLocked = false;
        this.cursorPosition = -1;
        this.cursorPositions = new HashMap<>();
        this.context = context;
        this.primaryTextView = primaryTextView;
        this.secondaryTextView = secondaryTextView;
        this.primaryTextView.setOnTouchListener(new EditTouchListener(this, primaryTextView));
        this.secondaryTextView.setOnTouchListener(new EditTouchListener(this,secondaryTextView));

        this.evaluator = evaluator;
        this.primaryTextView.setOnTextSizeChangeListener(this::setDisplayTextSize);
        this.secondaryTextView.setOnTextSizeChangeListener(this::setDisplayTextSize);

        bindCursorListener(this.primaryTextView);
        bindCursorListener(this.secondaryTextView);
    }

    /**
     * Change convert UP, like switching contents.
     *
     * @param isConvertOnTop - convert up is true, otherwise is false.
     */
    private void changeConvertEditUp(boolean isConvertOnTop) {
        // Without a context neither the flag nor ConvertUtil is updated, so the two never disagree
        // about which side is active.
        if (this.context == null) {
            AppLog.warn("ConvertTextViewManager", "changeConvertEditUp:mContext is null.");
            return;
        }
        this.convertOnTop = isConvertOnTop;
        ConvertUtil.setConvertEditUp(this.context, isConvertOnTop);
    }

    /**
     * Reached only for the field that is currently inactive. An empty field just becomes active.
     * If the last conversion produced an error, the side stays as it is and the cursor is hidden.
     * Otherwise input is locked before updateTextColors so focus stays put, and the evaluator
     * rebuilds its expression from the touched text.
     */
    private void handleEditTouch(ConvertTextView editText) {
        if (this.evaluator == null || editText == null) {
            AppLog.warn("ConvertTextViewManager","handleEditTouchListener:mEvaluator or mConvertTextView is null.");
            return;
        }
        if (TextUtils.isEmpty(editText.getText())) {// Only switch the active field when the touched text is empty.
            AppLog.info("ConvertTextViewManager", "handleEditTouchListener:mConvertTextView is empty.");
            updateTextColors(!convertOnTop, false);
            return;
        }
        if (this.evaluator.isConvertError()) {// Don't build expression, when convert initial result is error.
            AppLog.info("ConvertTextViewManager","handleEditTouchListener:Convert initial result is error.");
            editText.setCursorVisible(false);
            return;
        }
        this.setConvertInputLocked(true);
        updateTextColors(!convertOnTop, false);
        this.evaluator.buildExprByUpDownInput(editText.getText().toString());
    }

    private void bindCursorListener(ConvertTextView textView) {
        textView.setOnTextCursorPosListener(new ConvertTextCursorListener(this));
    }

    /**
     * Gives focus and a visible cursor to the active field; with isAtTheEnd the caret goes after
     * the last character, otherwise the selection is left as it is.
     */
    private void focusActiveView(boolean isAtTheEnd) {
        if (convertOnTop) {
            primaryTextView.requestFocus();
            primaryTextView.setCursorVisible(true);
            if (isAtTheEnd) {
                primaryTextView.setSelection(primaryTextView.length());
            }
        } else {
            secondaryTextView.requestFocus();
            secondaryTextView.setCursorVisible(true);
            if (isAtTheEnd) {
                secondaryTextView.setSelection(secondaryTextView.length());
            }
        }
    }

    /**
     * Set result to convert UP and convert DOWN.
     *
     * @param upStrValue   - text for the active field
     * @param downStrValue - text for the other field
     */
    public void setConvertData(String upStrValue, String downStrValue) {
        // Focus moves before the text changes, and a fresh ConvertTextVisibilityListener is
        // installed on each call. The active field gets upStrValue with the stored caret positions
        // and the other field gets downStrValue. The map is then cleared, so the next write starts
        // without a stored position.
        focusActiveView(false);

        if (evaluator != null) {
            evaluator.setCallback(new ConvertTextVisibilityListener(this));
        }
        if (convertOnTop) {
            primaryTextView.setTextWithSelection(upStrValue, cursorPositions);
            secondaryTextView.setText(downStrValue);
        } else {
            primaryTextView.setText(downStrValue);
            secondaryTextView.setTextWithSelection(upStrValue, cursorPositions);
        }
        cursorPositions.clear();
    }

    /**
     * Update Convert Edits text colors, cursor visibility and focus.
     *
     * @param isConvertOnTop - whether the upper field becomes active
     * @param isAtTheEnd     - whether the cursor moves to the end of the text
     */
    public void updateTextColors(boolean isConvertOnTop, boolean isAtTheEnd) {
        // The active field gets magic_primary and the other magic_color_secondary. Colours change
        // even while input is locked, but focus moves only when it is not locked.
        if (this.context == null) {
            AppLog.warn("ConvertTextViewManager", "update:mContext is null.");
            return;
        }
        changeConvertEditUp(isConvertOnTop);

        if (convertOnTop) {
            primaryTextView.setTextColor(context.getColor(R.color.magic_primary));
            secondaryTextView.setTextColor(context.getColor(R.color.magic_color_secondary));
        } else {
            primaryTextView.setTextColor(context.getColor(R.color.magic_color_secondary));
            secondaryTextView.setTextColor(context.getColor(R.color.magic_primary));
        }
        if (!convertInputLocked) {
            focusActiveView(isAtTheEnd);
        }
    }

    /**
     * Animate Convert Edits text size change.
     *
     * @param textView     - text view size would be changed.
     * @param newTextSizePx - new text view text size.
     */
    @Override
    public void setDisplayTextSize(TextView textView, float newTextSizePx) {
        // The animation starts at the ratio of the new size to the current size and ends at scale
        // 1. The translation keeps the end and bottom padding edges in place while the view scales
        // about its centre. For example, a width of 400, paddingEnd 20 and scale 0.5 give
        // xTranslation (1 - 0.5) * (200 - 20) = 90.
        if (context != null && textView != null) {
            float scale = newTextSizePx / textView.getTextSize();
            float xTranslation = (1f - scale) * (textView.getWidth() / 2f - textView.getPaddingEnd());
            float yTranslation = (1f - scale) * (textView.getHeight() / 2f - textView.getPaddingBottom());
            AnimatorSet textScaleAnimatorSet = new AnimatorSet();
            textScaleAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(textView, View.SCALE_X, scale, 1f),
                    ObjectAnimator.ofFloat(textView, View.SCALE_Y, scale, 1f),
                    ObjectAnimator.ofFloat(textView, View.TRANSLATION_X, xTranslation, 0f),
                    ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, yTranslation, 0f));
            textScaleAnimatorSet.setDuration(context.getResources()
                    .getInteger(android.R.integer.config_mediumAnimTime));
            textScaleAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            textScaleAnimatorSet.start();
        } else {
            AppLog.warn("ConvertTextViewManager", "onTextSizeChanged::mContext or textView is null.");
        }
    }

    /**
     * Set Cursor position.
     *
     * @param cursorIndex - will be set to text cursor index value.
     */
    @Override
    public void onIndexSelected(int cursorIndex) {
        // IndexCallback hook; it only records the index and does not move the visible selection.
        cursorPosition = cursorIndex;
    }

    /**
     * Unlike setConvertData, this leaves cursorPositions in place, so the stored position can be
     * applied again.
     */
    public void insertText(CharSequence input) {
        if (convertOnTop) {
            primaryTextView.setTextWithSelection(input, cursorPositions);
        } else {
            secondaryTextView.setTextWithSelection(input, cursorPositions);
        }
    }

    public void clearActiveText() {
        if (convertOnTop) {
            secondaryTextView.setText("");
        } else {
            primaryTextView.setText("");
        }
    }

    /**
     * Returns -1 if no caret index has been reported yet.
     */
    public int getCursorPosition() {
        return cursorPosition;
    }

    public Editable getActiveText() {
        if (convertOnTop) {
            return primaryTextView.getText();
        } else {
            return secondaryTextView.getText();
        }
    }

    public int getActiveSelectionStart() {
        if (convertOnTop) {
            return primaryTextView.getSelectionStart();
        } else {
            return secondaryTextView.getSelectionStart();
        }
    }

    public boolean isConvertInputLocked() {
        return convertInputLocked;
    }

    public boolean isConvertOnTop() {
        return convertOnTop;
    }

    public boolean isConvertTextEmpty() {
        // A null Editable counts as not empty, so callers do not treat missing text as cleared.
        Editable convertValue = getActiveText();
        if (convertValue == null ) {
            AppLog.warn("ConvertTextViewManager", "isConvertTextEmpty:editable is null.");
            return false;
        }
        return TextUtils.isEmpty(convertValue.toString());
    }

    /**
     * Replaces every stored position with one entry under true; for example,
     * resetCursorPosition(3) leaves the map as {true=3}.
     */
    public void resetCursorPosition(int newCursorPos) {
        cursorPosition = newCursorPos;
        if (cursorPositions != null) {
            cursorPositions.clear();
            cursorPositions.put(true, cursorPosition);
        }
    }

    public void setConvertOnErrorData(String upStrValue, String downStrValue) {
        // If either string is null, neither field changes; otherwise both are written before focus
        // moves, and the stored positions are not cleared.
        if (upStrValue == null || downStrValue == null) {
            AppLog.warn("ConvertTextViewManager", "setConvertOnErrorData:errorString or formulaTextValue is null.");
            return;
        }

        if (convertOnTop) {
            primaryTextView.setTextWithSelection(downStrValue, cursorPositions);
            secondaryTextView.setText(upStrValue);
        } else {
            primaryTextView.setText(upStrValue);
            secondaryTextView.setTextWithSelection(downStrValue, cursorPositions);
        }
        focusActiveView(false);
    }

    public void clearAll() {
        primaryTextView.setText("");
        secondaryTextView.setText("");
        // Empty fields use up the remembered position, so typing starts at the end.
        cursorPositions.clear();
        // After both fields are emptied, focus and the cursor go back to whichever field is
        // active.
        focusActiveView(false);
    }

    public void setConvertInputLocked(boolean locked) {
        convertInputLocked = locked;
    }

    public void setSectionBeforeOperator(AlignedEditText editText, int newPos, int curPos) {
        if (editText == null) {
            AppLog.warn("ConvertTextViewManager", "setSectionBeforeOperator:alignedEditText is null.");
            return;
        }
        // Clamps newPos into 0..curPos; with curPos 5, newPos 7 selects 5, -2 selects 0 and 3
        // selects 3.
        if (newPos > curPos) {
            editText.setSelection(curPos);
        } else if (newPos < 0) {
            editText.setSelection(0);
        } else {
            editText.setSelection(newPos);
        }
    }

    /**
     * The value goes into the field that is not active, and focus is then handed back to the
     * active field.
     */
    public void setConvertText(String powerValue) {
        if (convertOnTop) {
            secondaryTextView.setText(powerValue);
        } else {
            primaryTextView.setText(powerValue);
        }
        focusActiveView(false);
    }

    /**
     * These package-level accessors let the listener classes read private state and call private
     * methods; setCursorPositionOf sets only the index and leaves cursorPositions alone.
     */
    static ConvertTextView getSecondaryTextView(ConvertTextManager manager) {
        return manager.secondaryTextView;
    }

    static ConvertTextView getPrimaryTextView(ConvertTextManager manager) {
        return manager.primaryTextView;
    }

    static boolean isConvertOnTopOf(ConvertTextManager manager) {
        return manager.convertOnTop;
    }

    static void setCursorPositionOf(ConvertTextManager manager,int cursorPosition) {
        manager.cursorPosition = cursorPosition;
    }

    static void handleEditTouchOf(ConvertTextManager manager,ConvertTextView view) {
        manager.handleEditTouch(view);
    }

    static void focusActiveViewOf(ConvertTextManager manager,boolean atTheEnd) {
        manager.focusActiveView(atTheEnd);
    }
}
