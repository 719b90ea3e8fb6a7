/*
 * Holds a text view with its auto-size settings. The owner calls setLineHeight with its heights
 * and calls autoText while measuring, passing the measure-spec sizes. autoText then writes the
 * chosen size and minimum height back to the view. Each candidate size is tried on a separate
 * StaticLayout built with a copy of the view's paint, so the view itself changes at most once per
 * call.
 */
package com.hihonor.uikit.hwcommon.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Fits a text view's text into the space it is measured with: with uniform auto-sizing on, the text
 * size steps down from its original size by the step granularity (not below the minimum) until the
 * text takes at most two lines and, when the height is bounded, fits in it. The view's minimum height
 * then follows the single- or double-line height.
 */
public class HnAdjustTextUtil {
    /**
     * Most lines the text may take before the size is stepped down.
     */
    private static final int MAX_LINES = 2;

    /**
     * Starting size, which autoText applies in pixels.
     */
    private final float textSize;
    private final float minTextSize;
    private final float stepGranularity;
    private final boolean isUniform;
    private final TextView textView;
    private int singleLineHeight;
    private int doubleLineHeight;

    public HnAdjustTextUtil(float textSize, float minTextSize, float stepGranularity, boolean isUniform,
            TextView textView) {
        this.textSize = textSize;
        this.minTextSize = minTextSize;
        this.stepGranularity = stepGranularity;
        this.isUniform = isUniform;
        this.textView = textView;
    }

    /**
     * Sets the minimum heights used when the text takes one line and two lines (0 leaves it).
     */
    public void setLineHeight(int singleLineHeight, int doubleLineHeight) {
        this.singleLineHeight = singleLineHeight;
        this.doubleLineHeight = doubleLineHeight;
    }

    /**
     * Picks the text size for a view measured at {@code widthSize} by {@code heightSize}
     * ({@code heightMode} as in {@link View.MeasureSpec}) and applies it with the matching line height.
     */
    public void autoText(int widthSize, int heightSize, int heightMode) {
        CharSequence text = textView.getText();
        // Width left for the text inside the compound paddings, which include drawables; with no
        // room or no text the view is left unchanged.
        int availableWidth = widthSize - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        if (text == null || text.length() == 0 || availableWidth <= 0) {
            return;
        }
        int availableHeight = heightSize - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
        // EXACTLY and AT_MOST both bound the height; UNSPECIFIED lets the text grow, so only the
        // line count matters then.
        boolean heightBounded = heightMode != View.MeasureSpec.UNSPECIFIED;
        float size = textSize;
        StaticLayout layout = layoutAt(text, size, availableWidth);
        if (isUniform && stepGranularity > 0) {
            // Steps stop at the last size not below the minimum: from 20 px with step 2 and
            // minimum 15, sizes 18 and 16 are tried but never 14, so the text may still overflow
            // at 16.
            while (size - stepGranularity >= minTextSize
                    && (layout.getLineCount() > MAX_LINES || (heightBounded && layout.getHeight() > availableHeight))) {
                size -= stepGranularity;
                layout = layoutAt(text, size, availableWidth);
            }
        }
        // Skips setTextSize when the size is unchanged, because setting it again requests another
        // layout.
        if (textView.getTextSize() != size) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // The final layout's line count chooses between the double-line and single-line height.
        int lineHeight = layout.getLineCount() > 1 ? doubleLineHeight : singleLineHeight;
        if (lineHeight > 0 && textView.getMinHeight() != lineHeight) {
            textView.setMinHeight(lineHeight);
        }
    }

    private StaticLayout layoutAt(CharSequence text, float size, int width) {
        // A copy, so trying sizes never changes the paint the view draws with.
        TextPaint paint = new TextPaint(textView.getPaint());
        paint.setTextSize(size);
        // Built without a line limit, so getLineCount shows how far the text runs past two lines.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(textView.getIncludeFontPadding())
                .build();
    }
}
