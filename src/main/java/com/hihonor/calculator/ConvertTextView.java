package com.hihonor.calculator;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import convert.IndexCallback;

import java.util.HashMap;

/**
 * Text view optimized for the calculator display.
 */
public class ConvertTextView extends AlignedEditText implements View.OnLongClickListener {

    private static final String TAG = "ConvertTextView";

    /**
     * Manage announces in ConvertTextView.
     */
    private boolean shouldAnnounce = true;

    /**
     * TextPaint used internally to make measurements.
     */
    private final TextPaint measurePaint = new TextPaint();

    /**
     * Available ConvertTextView minimum, maximum and text size step.
     */
    private float maxTextSize;
    private float minTextSize;
    private float stepSize;
    private float adjustStep;

    /**
     * Last text set on the ConvertTextView. Used to restore the text after the
     * instance state is restored.
     */
    private CharSequence currentText;


    private IndexCallback cursorPosListener;
    private TextSizeSetter textSizeListener;
    private int availableWidth = -1;
    private int availableHeight = -1;
    private HashMap<Boolean, Integer> selectionMemory;

    public ConvertTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvertTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectionMemory = new HashMap<Boolean, Integer>();
        setShowSoftInputOnFocus(false);

        // Obtain a calculator-specific set of custom attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalculatorText, defStyle, 0);
        try {
            // On a full-size foldable screen min and max are equal, which turns off fitting in
            // calculateFitTextSize.
            if (Util.isFoldableDeviceFull()) {
                minTextSize = maxTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_formula_fold);
            } else {
                maxTextSize = a.getDimension(R.styleable.CalculatorText_maxTextSize, getTextSize());
                minTextSize = a.getDimension(R.styleable.CalculatorText_minTextSize, getTextSize());
            }
            // With no step attribute the range from min to max is covered in three steps.
            stepSize = a.getDimension(R.styleable.CalculatorText_stepTextSize, (maxTextSize - minTextSize) / 3);
        } catch (Resources.NotFoundException e) {
            AppLog.error(TAG, "not found dimens");
        } finally {
            a.recycle();
        }

        // Step used when shrinking the text to fit the available height.
        adjustStep = context.getResources().getDimension(R.dimen.text_size_adjust_step);
        setBurmeseTextSize(context);
    }

    /**
     * only support long click the equal ConvertTextView.
     *
     * @param v ConvertTextView
     * @return false - not support long click
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Restores the last text and selection after the instance state is restored.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Restore calculator text and resize accordingly.
        CharSequence text = currentText;
        if (text != null) {
            setTextWithSelection(text, selectionMemory);
        }
        AppLog.info(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onTextChanged(final CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, calculateFitTextSize(text.toString()));
    }

    /**
     * Set the maximum text size allowed.
     */
    public void setMaximumTextSize(float size) {
        maxTextSize = size;
    }

    /**
     * Set the listener interested in cursor change events.
     */
    public void setOnTextCursorPosListener(IndexCallback listener) {
        cursorPosListener = listener;
    }

    /**
     * Set a listener looking for text size change events.
     */
    public void setOnTextSizeChangeListener(TextSizeSetter listener) {
        textSizeListener = listener;
    }

    /**
     * Set the text size of the ConvertTextView and notify the text size listener.
     */
    @Override
    public void setTextSize(int unit, float size) {
        applyTextSize(unit, size, true);
    }

    /**
     * Changes the displayed text, announces the change for accessibility and
     * updates the selection.
     *
     * @param displayText String text which should be displayed in the ConvertTextView
     */
    private void changeTextTo(CharSequence displayText, boolean shouldReadAloud) {
        if (displayText == null) {
            AppLog.error(TAG, "changeTextTo newText == null");
            return;
        }

        currentText = displayText;
        // This local shadows the field set just above: the field now holds the new text, while
        // this local holds the text still on screen before setText.
        CharSequence currentText = getText();
        int currentSelectionEnd = getSelectionStart();
        // Compares the new text against the text still shown, so an append can be announced as
        // just the added characters instead of the whole expression.
        if (startsWith(displayText, currentText)) {
            // Announce the added text
            int currentTextLength = currentText.length();
            int displayTextLength = displayText.length();
            // A single added character is spoken through its key description when one exists, so
            // an operator key is read as its name rather than as a raw symbol.
            if (displayTextLength == (currentTextLength + 1)) {
                char lastChar = displayText.charAt(currentTextLength);
                int keyCode = KeyMaps.keyForChar(lastChar);
                String desc = KeyMaps.describeKey(getContext(), keyCode);
                if (desc != null) {
                    announceForAccessibility(desc);
                } else {
                    announceText(String.valueOf(lastChar));
                }
            } else if (displayTextLength > currentTextLength) {
                String addedText = displayText.subSequence(
                        currentTextLength, displayTextLength).toString();
                announceText(addedText);
            } else if (shouldReadAloud && !TextUtils.isEmpty(displayText)) {
                // Display the entire text since it was probably fully cleared
                String equalsText = getContext().getResources().getString(R.string.desc_eq) + " ";
                announceText(equalsText + displayText);
            }
        } else if (!TextUtils.isEmpty(displayText)) {
            String equalsText;
            // Prepend the text with "equals" if requested and the text is not empty
            equalsText = shouldReadAloud ? getContext().getResources().getString(R.string.desc_eq) + " " : "";
            announceText(equalsText + displayText);
        } else {
            // Entire text got cleared
            announceText(displayText.toString());
        }
        if (Util.isScreenReaderOn(getContext())) {
            // Mark the view itself as not important for accessibility.
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        setText(displayText);
        // A remembered selection under key true wins over the diff-based adjustment; it is clamped
        // to [0, length], and nothing is selected on empty text.
        if (selectionMemory != null && selectionMemory.get(true) != null) {
            int targetSelectionEnd = selectionMemory.get(true);
            int textLength = displayText.length();
            int boundTargetSelection = Math.max(0, Math.min(targetSelectionEnd, textLength));
            if (textLength > 0) {
                setSelection(boundTargetSelection);
            }
        } else {
            // Falls back to moving the cursor by the length change, keeping it at the same
            // distance from the end of the text.
            adjustSelection(currentText.toString(), displayText.toString(), currentSelectionEnd);
        }
        if (cursorPosListener != null) {
            cursorPosListener.onIndexSelected(getSelectionEnd());
        }
    }


    /**
     * Sets the text, using the remembered selection position if present.
     */
    public void setTextWithSelection(CharSequence displayText, HashMap<Boolean, Integer> selectionMemory) {
        this.selectionMemory = selectionMemory;
        changeTextTo(displayText, false);
    }

    /**
     * Adjusts selection according to the differences between previous
     * and current text after onTextChange event.
     *
     * @param previousText        String text displayed before change
     * @param displayText         String text displayed after change
     * @param previousSelectionEnd int selection position before text change
     */
    private void adjustSelection(String previousText, String displayText, int previousSelectionEnd) {
        if (previousText != null && displayText != null) {
            // Example: previous "12+3" with cursor at 4 becomes "12+34", so pos is 1 and the
            // cursor moves to 5. A negative start (no selection) jumps to the end when text grows
            // and to 0 otherwise.
            int pos = displayText.length() - previousText.length();
            int selectionToSet = previousSelectionEnd + pos;
            if (pos > 0) {
                setSelection(previousSelectionEnd < 0 ? displayText.length() : selectionToSet);
            }
            if (pos == 0) {
                setSelection(previousSelectionEnd < 0 ? 0 : selectionToSet);
            }
            if (pos < 0) {
                // When text shrinks, the cursor is held at 0 at the lowest so setSelection never
                // gets a negative index.
                if (selectionToSet > 0) {
                    setSelection(selectionToSet);
                } else {
                    setSelection(0);
                }
            }
        }
    }

    /**
     * Apply text size change.
     *
     * @param notifyListener boolean flag indicating whether the text size listener may be notified.
     */
    private void applyTextSize(int unit, float size, boolean notifyListener) {
        float oldTextSize = getTextSize();
        super.setTextSize(unit, size);
        // The listener is told only when the size changed by at least 1e-7, and it receives the
        // previous size.
        if (notifyListener && textSizeListener != null && Math.abs(getTextSize() - oldTextSize) >= 1.0E-7) {
            textSizeListener.setDisplayTextSize(this, oldTextSize);
        }
    }

    /**
     * @param text   the text to check.
     * @param prefix the potential prefix.
     * @return Returns true if and only if {@param text} starts with {@param prefix}.
     */
    private static boolean startsWith(CharSequence text, CharSequence prefix) {
        int textLength = text.length();
        int prefixLength = prefix.length();
        if (prefixLength > textLength) {
            return false;
        }
        for (int i = 0; i < prefixLength; i++) {
            if (prefix.charAt(i) != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adjusts the maximum text size or the gravity for Burmese locales on phones.
     */
    private void setBurmeseTextSize(final Context context) {
        if (context == null) {
            AppLog.info(TAG, "setBurmeseTextSize:context is null.");
            return;
        }
        if (Util.isTablet()) {
            AppLog.info(TAG, "setBurmeseTextSize:The device is tablet.");
            return;
        }
        // Unicode Burmese gets its own maximum size, while Zawgyi keeps the size and only changes
        // gravity.
        if (Util.isBurmese(null)) {
            setMaximumTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_formula_fold_burmese_u));
        } else if (Util.isBurmese("Zawgyi")) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            AppLog.info(TAG, "setBurmeseTextSize:else do nothing.");
        }
    }


    /**
     * Returns the largest text size, between the minimum and maximum size, at which
     * the text fits the available width and height.
     */
    public float calculateFitTextSize(final CharSequence text) {
        // Before the first measure the available size is -1, and with no room between min and max
        // there is nothing to fit; the current size is kept in both cases.
        if (availableHeight < 0 || availableWidth < 0 || maxTextSize <= minTextSize) {
            return getTextSize();
        }
        measurePaint.set(getPaint());
        // Grow the size while the text fits the width
        float startSize = minTextSize;
        // Grows from the minimum in stepSize steps, capped at the maximum, stopping at the first
        // step whose width overflows; startSize keeps the last size that fit.
        while (startSize < maxTextSize) {
            measurePaint.setTextSize(Math.min(startSize + stepSize, maxTextSize));
            if (Layout.getDesiredWidth(text, measurePaint) > availableWidth) {
                break;
            }
            startSize = measurePaint.getTextSize();
        }
        // Shrink the size until the text fits the height
        float realSize = startSize;
        // Then shrinks by adjustStep until the line height is below the available height. Burmese
        // uses top/bottom metrics, whose glyphs reach beyond ascent/descent. The size never drops
        // to adjustStep or below.
        while (realSize > adjustStep) {
            Paint.FontMetrics metrics = measurePaint.getFontMetrics();
            float textHeight;
            if (Util.isBurmese(null)) {
                textHeight = metrics.bottom - metrics.top;
            } else {
                textHeight = metrics.descent - metrics.ascent;
            }
            if (textHeight < availableHeight) {
                break;
            } else {
                realSize = realSize - adjustStep;
                measurePaint.setTextSize(realSize);
            }
        }
        // In the landscape direction, scale calculation result
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            // In landscape the result is scaled to about 77% of the fitted size.
            realSize = realSize * 0.77272725F;
        }
        // Side effect: every fit resets gravity, replacing the END gravity set for Zawgyi.
        setGravity(Gravity.CENTER_VERTICAL);
        return realSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Refit the text only when the available size changes
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // Refits only when the padded content size changes, so repeated measure passes with the
        // same size do not redo the size search.
        if (availableHeight != height || availableWidth != width) {
            availableHeight = height;
            availableWidth = width;

            // Before the first layout the size is first set to the maximum and minHeight is sized
            // from that line height, so the view is not shorter than one full-size line.
            if (!isLaidOut()) {
                // Start from the maximum text size before the first layout.
                applyTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize, false);

                // Override minHeight from TextView.
                setMinHeight(getLineHeight() + getCompoundPaddingBottom() + getCompoundPaddingTop());
            }
            // Fit the text to the available size.
            float newTextSize = calculateFitTextSize(getText());
            // Listener notification is suppressed here because this size change comes from
            // measuring, not from a text change.
            applyTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize, false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Announce the text after validating whether we should announce.
     */
    private void announceText(String text) {
        if (shouldAnnounce) {
            announceForAccessibility(Util.getAnnouncementText(text, getContext()));
        }
        // The flag is always set back to true, so a suppression affects at most one announcement.
        shouldAnnounce = true;
    }
}
