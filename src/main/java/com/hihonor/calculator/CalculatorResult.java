/*
 * Maps horizontal scroll positions onto windows of the result's digits. onEvaluate turns the first
 * shown offset and the last non-zero digit into a pixel range [mMinPos, mMaxPos], measured in
 * widths of the digit 0. The scroller moves mCurrentPos inside that range, and computeScroll turns
 * the position back into a character offset and fetches that window through redisplay. Windows of
 * bare digits are rewritten in exponent form. The touch, gesture and copy-mode helpers reach the
 * private state through the static accessors. showError and clear make redisplay do nothing until
 * the next onEvaluate.
 */
package com.hihonor.calculator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.widget.OverScroller;

/**
 * The result field. It shows as many digits of the evaluator's result as fit its width and
 * scrolls horizontally through more digits; the evaluator computes them as they are needed.
 * A long press offers Copy.
 */
public class CalculatorResult extends AlignedTextView {
    private static final String TAG = "CalculatorResult";

    /**
     * Digits shown when the view has not been measured yet.
     */
    private static final int DEFAULT_MAX_CHARS = 12;

    /**
     * Digits after the point a result of unknown length may be scrolled to.
     */
    private static final int MAX_RIGHT_SCROLL = 10000;

    final GestureDetector gestureDetector;
    final OverScroller scroller;

    private Evaluator mEvaluator;
    private ActionMode mActionMode;
    private final AutoSizeTextListener mPreDrawListener = new AutoSizeTextListener(this);
    /**
     * False after showError or clear, so a late scroll cannot redraw digits over an error message.
     */
    private boolean mIsValid;
    private int mCurrentPos;
    private int mMinPos;
    private int mMaxPos;
    /**
     * Character offset of the window last shown; computeScroll redraws only when it changes.
     */
    private int mLastCharOffset;
    /**
     * Integer.MAX_VALUE until known; toExponentForm then never trims trailing zeros, as no offset
     * reaches it.
     */
    private int mLsdOffset = Integer.MAX_VALUE;

    public CalculatorResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new ResultGestureListener(this));
        setOnTouchListener(new CalculatorResultTouchListener(this));
        setHorizontallyScrolling(false);
        // The copy mode highlights the result with a span, so every text it is given is kept
        // spannable.
        setText(getText(), BufferType.SPANNABLE);
    }

    public void setEvaluator(Evaluator evaluator) {
        mEvaluator = evaluator;
    }

    /**
     * Number of characters that fit the padded width, at least a few when not yet measured.
     */
    public int getMaxChars() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float charWidth = getCharWidth();
        if (width <= 0 || charWidth <= 0) {
            return DEFAULT_MAX_CHARS;
        }
        // For example, 300 px of room at 25 px per digit gives 12; 100 px gives 4, which is raised
        // to the floor of 6.
        return Math.max(DEFAULT_MAX_CHARS / 2, (int) (width / charWidth));
    }

    /**
     * Starts showing a new result.
     *
     * @param initPrecOffset digits after the point shown at first (-1: none, not even the point)
     * @param msdIndex index of the most significant digit in the evaluator's text
     * @param lsdOffset offset of the last non-zero digit, Integer.MAX_VALUE if unknown
     * @param wholeNumber the part before the point
     */
    public void onEvaluate(int initPrecOffset, int msdIndex, int lsdOffset, String wholeNumber) {
        float charWidth = getCharWidth();
        mIsValid = true;
        mLastCharOffset = initPrecOffset;
        mMinPos = (int) (initPrecOffset * charWidth);
        mCurrentPos = mMinPos;
        mLsdOffset = lsdOffset;
        // For example, 20 px digits with initPrecOffset 3 and lsdOffset 5 give mMinPos 60 and
        // mMaxPos 100, which is two digits of scroll; an unknown lsdOffset lets the window run to
        // 200000 px.
        int maxOffset = lsdOffset == Integer.MAX_VALUE ? MAX_RIGHT_SCROLL : Math.max(lsdOffset, initPrecOffset);
        mMaxPos = (int) (maxOffset * charWidth);
        // A fling from the previous result would otherwise keep moving positions that no longer
        // match this range.
        scroller.forceFinished(true);
        redisplay();
        if (mEvaluator != null) {
            // Sent after redisplay, so the listener gets the text as shown, sign and exponent form
            // included.
            mEvaluator.notifyStringListener(getText().toString());
        }
    }

    /**
     * Shows the digits at the current scroll position.
     */
    public void redisplay() {
        if (!mIsValid || mEvaluator == null) {
            return;
        }
        int[] offset = {mLastCharOffset};
        boolean[] truncated = new boolean[1];
        boolean[] negative = new boolean[1];
        // The one-element arrays are read back after the call, letting formatForDisplay report the
        // offset it used and whether the text was truncated or negative.
        String text = mEvaluator.formatForDisplay(offset, MAX_RIGHT_SCROLL, getMaxChars(), truncated, negative);
        if (!truncated[0]) {
            text = toExponentForm(text, offset[0], negative[0]);
        }
        // Done last because toExponentForm finds the sign by the ASCII hyphen.
        setText(text.replace('-', '\u2212'));
    }

    /**
     * Digits without a point that end left of the units digit (a long whole number) or start
     * right of the point (a small fraction) are shown as the first digit, a point, the digits that
     * fit and the power of ten of the first digit: 2^100 as 1.2676506002282294E30, 10^-20 as 1E-20.
     * Trailing zeros go when the value ends within the digits. Other text is returned as it is.
     */
    private String toExponentForm(String text, int lastDigitOffset, boolean negative) {
        String digits = negative ? text.substring(text.indexOf('-') + 1) : text;
        // Text with a point, a single digit, or a window ending at the units digit (offset -1) is
        // returned as it is.
        if (!digits.matches("\\d{2,}") || lastDigitOffset == -1) {
            return text;
        }
        // A negative fraction's digits start one place early, with a zero.
        digits = digits.replaceFirst("^0+(?=\\d)", "");
        // The last digit stands at 10^-lastDigitOffset; a window left of the point also skips
        // the point's place.
        int exponent = digits.length() - 1 - lastDigitOffset - (lastDigitOffset < 0 ? 1 : 0);
        // For example, "12676" at offset -27 gives 5 - 1 + 27 - 1 = 30, and "00001", cut to "1" at
        // offset 20, gives 0 - 20 = -20.
        String tail = "E" + exponent;
        // Room for the fraction is the width less the sign, the first digit and the tail; with 12
        // chars and "E30" that leaves 8, so "12676" keeps all four digits and shows as 1.2676E30.
        int fractionEnd = Math.min(digits.length(), getMaxChars() - (negative ? 1 : 0) - 1 - tail.length());
        // Math.max keeps the end index at least 1 when the tail leaves no room, so the fraction is
        // then empty, giving text such as 1E-20.
        String fraction = digits.substring(1, Math.max(1, fractionEnd));
        // Zeros are dropped only when the last non-zero digit lies at or left of the window's end,
        // since only then are they known to be exact.
        if (mLsdOffset <= lastDigitOffset) {
            fraction = fraction.replaceAll("0+$", "");
        }
        return (negative ? "-" : "") + digits.charAt(0) + (fraction.isEmpty() ? "" : "." + fraction) + tail;
    }

    /**
     * Shows an error message instead of a result.
     */
    public void showError(int resId) {
        mIsValid = false;
        scroller.forceFinished(true);
        setText(resId);
    }

    /**
     * Empties the view and forgets the result.
     */
    public void clear() {
        mIsValid = false;
        scroller.forceFinished(true);
        setText("");
    }

    public void clearResult() {
        clear();
    }

    public boolean isActionModeShown() {
        return mActionMode != null;
    }

    public boolean stopActionModeOrContextMenu() {
        if (mActionMode != null) {
            mActionMode.finish();
            return true;
        }
        return false;
    }

    public void stopActionMode() {
        stopActionModeOrContextMenu();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            mCurrentPos = scroller.getCurrX();
            // Math.max guards the division while the font still measures 0 wide.
            int charOffset = (int) (mCurrentPos / Math.max(1f, getCharWidth()));
            if (charOffset != mLastCharOffset) {
                mLastCharOffset = charOffset;
                redisplay();
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
            }
        }
    }

    private float getCharWidth() {
        return getPaint().measureText("0");
    }

    private ClipboardManager getClipboard() {
        return (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    static AutoSizeTextListener getPreDrawListener(CalculatorResult result) {
        return result.mPreDrawListener;
    }

    static void copyContent(CalculatorResult result) {
        CharSequence text = result.getText();
        // An empty field copies nothing; otherwise the text goes on the clipboard as shown, minus
        // sign and exponent form included.
        if (!TextUtils.isEmpty(text)) {
            result.getClipboard().setPrimaryClip(ClipData.newPlainText(null, text.toString()));
        }
    }

    static void announce(CalculatorResult result, String message) {
        result.announceForAccessibility(message);
    }

    static void setActionMode(CalculatorResult result, ActionMode actionMode) {
        result.mActionMode = actionMode;
    }

    static int getCurrentPos(CalculatorResult result) {
        return result.mCurrentPos;
    }

    static void setCurrentPos(CalculatorResult result, int pos) {
        result.mCurrentPos = pos;
    }

    static boolean isScrollable(CalculatorResult result) {
        // For example, lsdOffset equal to initPrecOffset gives mMaxPos equal to mMinPos, so there
        // is nothing to scroll.
        return result.mIsValid && result.mMaxPos > result.mMinPos;
    }

    static int getMinPos(CalculatorResult result) {
        return result.mMinPos;
    }

    static int getMaxPos(CalculatorResult result) {
        return result.mMaxPos;
    }

    static boolean canStartActionMode(CalculatorResult result) {
        return result.mActionMode == null && !TextUtils.isEmpty(result.getText());
    }

    static ActionMode.Callback getActionModeCallback(CalculatorResult result) {
        return new CalculatorResultActionCallback(result);
    }

    /**
     * A long press is confirmed by haptic feedback, whether or not it opened the copy mode.
     */
    static void handleLongPress(CalculatorResult result) {
        AppLog.debug(TAG, "handleLongPress actionMode=" + result.mActionMode);
        result.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
