/*
 * Keeps the formula text at the largest step size that fits. onMeasure records the padded width,
 * and every width or text change reruns getVariableTextSize; only text changes tell the size
 * listener. Selection changes reach the cursor listener as the selection end. A long click opens
 * at most one floating action mode, and the action callback and the drag and hover listeners work
 * through the static helpers to copy, paste, highlight and track drags. startCopyPasteMode refuses
 * while mActionMode is set, so setActionMode(this, null) must run when a mode ends before another
 * can open.
 */
package com.hihonor.calculator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;

import convert.IndexCallback;

/**
 * The formula field. It fits its text between a minimum and a maximum size, reports size and
 * cursor changes, and offers copy and paste through a floating action mode started by a long
 * press. Pasted clips go to the {@link ClipDataFilter} of the calculator.
 */
public class CalculatorText extends AlignedEditText {
    private static final String TAG = "CalculatorText";

    private final TextPaint mMeasurePaint = new TextPaint();
    /**
     * Sizes in pixels from the styled attributes; the current text size stands in for any that are
     * not set.
     */
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mStepTextSize;
    /**
     * Padded content width in pixels; -1 until the first onMeasure, which keeps the text at the
     * maximum size.
     */
    private int mAvailableWidth = -1;

    private Evaluator mEvaluator;
    private Calculator mCalculator;
    private TextSizeAdjuster mTextSizeListener;
    private ClipDataFilter mOnPasteListener;
    private IndexCallback mCursorPosListener;
    private ActionMode mActionMode;
    private BackgroundColorSpan mHighlightSpan;
    private boolean mIsDragExited;

    public CalculatorText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CalculatorText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalculatorText, defStyle, 0);
        mMaxTextSize = a.getDimension(R.styleable.CalculatorText_maxTextSize, getTextSize());
        mMinTextSize = a.getDimension(R.styleable.CalculatorText_minTextSize, getTextSize());
        // By default the range is crossed in three steps, e.g. 30 to 60 px in steps of 10.
        mStepTextSize = a.getDimension(R.styleable.CalculatorText_stepTextSize,
                (mMaxTextSize - mMinTextSize) / 3);
        a.recycle();
        setOnDragListener(new CalculatorTextDragListener(this));
        setOnHoverListener(new CalculatorTextHoverListener(this));
        setOnLongClickListener(v -> startCopyPasteMode());
    }

    public void setEvaluator(Evaluator evaluator) {
        mEvaluator = evaluator;
    }

    public void setCalculator(Calculator calculator) {
        mCalculator = calculator;
    }

    public void setOnTextSizeChangeListener(TextSizeAdjuster listener) {
        mTextSizeListener = listener;
    }

    public void setOnPasteListener(ClipDataFilter listener) {
        mOnPasteListener = listener;
    }

    public void setOnTextCursorPosListener(IndexCallback listener) {
        mCursorPosListener = listener;
    }

    public void setMaximumTextSize(float size) {
        mMaxTextSize = size;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getVariableTextSize(getText()));
    }

    /**
     * Returns the largest size from the minimum up, in steps, at which the text fits the width.
     */
    public float getVariableTextSize(CharSequence text) {
        // Before the first measure, or when the sizes form no range, the maximum size is used.
        if (mAvailableWidth < 0 || mMaxTextSize <= mMinTextSize) {
            return mMaxTextSize;
        }
        mMeasurePaint.set(getPaint());
        float size = mMinTextSize;
        // For example, min 30, max 60, step 10 and 500 px of room: 40 fits and 50 does not, so 40
        // is returned. Text too wide even at 40 still gets 30, which isOverflowing reports.
        while (size < mMaxTextSize) {
            // The last step is capped at the maximum, so a range of 30 to 55 in steps of 10 tries
            // 40, 50 and 55.
            mMeasurePaint.setTextSize(Math.min(size + mStepTextSize, mMaxTextSize));
            if (Layout.getDesiredWidth(text, mMeasurePaint) > mAvailableWidth) {
                break;
            }
            // Takes the size the paint holds, so the loop moves on from the value actually tried.
            size = mMeasurePaint.getTextSize();
        }
        return size;
    }

    /**
     * Tells whether the text is wider than the field even at the smallest size.
     */
    public boolean isOverflowing() {
        mMeasurePaint.set(getPaint());
        mMeasurePaint.setTextSize(mMinTextSize);
        // Always false before the first measure.
        return mAvailableWidth >= 0 && Layout.getDesiredWidth(getText(), mMeasurePaint) > mAvailableWidth;
    }

    /**
     * Puts the field back in place at the size its text fits, after the result animation moved it.
     */
    public void resetLayout() {
        setTranslationY(0f);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getVariableTextSize(getText()));
    }

    public void changeTextTo(CharSequence text) {
        updateText(text, false);
    }

    /**
     * Shows a new formula and keeps the cursor at the same distance from the end of the text.
     *
     * @param text the new formula
     * @param isResult whether the text is a result, which is announced as "equals ..."
     */
    public void updateText(CharSequence text, boolean isResult) {
        if (text == null) {
            AppLog.error(TAG, "updateText text == null");
            return;
        }
        int oldLength = getText().length();
        int oldSelection = getSelectionStart();
        if (isResult && !TextUtils.isEmpty(text)) {
            // Announced before the text changes, and only for a non-empty result.
            announceForAccessibility(getResources().getString(R.string.desc_eq) + " "
                    + Util.getAnnouncementText(text.toString(), getContext()));
        }
        setText(text);
        // For example, the cursor at 2 in "12+3" becomes 3 in "125+3", still two characters from
        // the end. No prior cursor (-1) puts it at the end, and the result is clamped into the new
        // text.
        int selection = oldSelection < 0 ? text.length() : oldSelection + text.length() - oldLength;
        setSelection(Math.max(0, Math.min(selection, text.length())));
    }

    /**
     * History keeps the plain text of the formula, without the colour of unparsed input.
     */
    public void formatForHistory(SpannableStringBuilder builder) {
        if (builder != null) {
            // Removes every span, not only colours; a null builder is ignored.
            builder.clearSpans();
        }
    }

    public boolean isActionModeShown() {
        return mActionMode != null;
    }

    /**
     * Closes the copy/paste action mode if one is open.
     *
     * @return whether a mode was closed
     */
    public boolean stopActionModeOrContextMenu() {
        if (mActionMode != null) {
            mActionMode.finish();
            return true;
        }
        return false;
    }

    public boolean canCopyOrPaste() {
        // For example, an empty field still returns true when paste is enabled and the clipboard's
        // first item has text.
        return !TextUtils.isEmpty(getText()) || (isPasteEnabled(this) && hasPasteableClip(this));
    }

    /**
     * Clears a highlight left from an earlier action mode before a new one is built.
     */
    public void prepareForActionMode() {
        removeHighlight(this);
    }

    public void resetDragState() {
        mIsDragExited = false;
        setCursorVisible(true);
    }

    /**
     * A field with no paste listener can only be copied from.
     */
    public boolean isCopyOnly() {
        return mOnPasteListener == null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Sizes are recomputed only when the width changes, and the size listener is not told of
        // this change.
        if (width != mAvailableWidth) {
            mAvailableWidth = width;
            applyTextSize(getVariableTextSize(getText()), false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The fields are set by the constructor, after the first text is set by the superclass.
        if (mMeasurePaint != null) {
            // Notifies the size listener, unlike the resize from onMeasure.
            applyTextSize(getVariableTextSize(text), true);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mCursorPosListener != null) {
            // Only the end of the selection is passed, so a range reports where it ends.
            mCursorPosListener.onIndexSelected(selEnd);
        }
    }

    private void applyTextSize(float size, boolean notifyListener) {
        float oldTextSize = getTextSize();
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // The tolerance skips float noise, so the listener hears only of real changes and gets the
        // old size to compare.
        if (notifyListener && mTextSizeListener != null && Math.abs(getTextSize() - oldTextSize) >= 1.0E-7) {
            mTextSizeListener.adjustTextSize(this, oldTextSize);
        }
    }

    private boolean startCopyPasteMode() {
        // A long click while a mode is open is consumed without starting a second one.
        if (mActionMode != null) {
            return true;
        }
        mActionMode = startActionMode(new CalculatorTextActionCallback(this), ActionMode.TYPE_FLOATING);
        // startActionMode gives null when no mode starts; returning false then leaves the long
        // click unconsumed.
        return mActionMode != null;
    }

    private ClipboardManager getClipboard() {
        return (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    static void pasteContent(CalculatorText text) {
        ClipData clip = text.getClipboard().getPrimaryClip();
        // Nothing happens without a listener or a clip; the whole clip is handed to the filter.
        if (text.mOnPasteListener != null && clip != null) {
            text.mOnPasteListener.accepts(clip);
        }
    }

    static void copyContent(CalculatorText text) {
        // Copies the whole text, whatever is selected, even when it is empty.
        text.getClipboard().setPrimaryClip(ClipData.newPlainText(null, text.getText().toString()));
    }

    static void announce(CalculatorText text, String message) {
        text.announceForAccessibility(message);
    }

    static CalculatorText getHost(CalculatorText text) {
        return text;
    }

    static boolean isPasteEnabled(CalculatorText text) {
        return text.isEnabled() && !text.isCopyOnly();
    }

    static boolean hasPasteableClip(CalculatorText text) {
        ClipData clip = text.getClipboard().getPrimaryClip();
        // Only the first item is checked; coerceToText turns a non-text item into text before the
        // emptiness test.
        return clip != null && clip.getItemCount() > 0
                && !TextUtils.isEmpty(clip.getItemAt(0).coerceToText(text.getContext()));
    }

    static void applyHighlight(CalculatorText text) {
        Editable editable = text.getText();
        // Only the latest span is remembered, so removeHighlight must run before a second call, or
        // the earlier span stays in the text.
        text.mHighlightSpan = new BackgroundColorSpan(text.getHighlightColor());
        // Exclusive at both ends, so text typed next to the highlight is not coloured.
        editable.setSpan(text.mHighlightSpan, 0, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    static void removeHighlight(CalculatorText text) {
        if (text.mHighlightSpan != null) {
            text.getText().removeSpan(text.mHighlightSpan);
            text.mHighlightSpan = null;
        }
    }

    static void setActionMode(CalculatorText text, ActionMode actionMode) {
        text.mActionMode = actionMode;
    }

    static void setDragExited(CalculatorText text, boolean isExited) {
        text.mIsDragExited = isExited;
    }

    static void refreshAfterDragExit(CalculatorText text) {
        // Redraws only when a drag left the field; finishDrag always redraws and clears the flag.
        if (text.mIsDragExited) {
            text.invalidate();
        }
    }

    static void finishDrag(CalculatorText text) {
        text.mIsDragExited = false;
        text.invalidate();
    }
}
