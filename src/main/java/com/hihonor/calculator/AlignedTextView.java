/*
 * A TextView that trims vertical padding the same way: onMeasure measures a capital H against the
 * paint's ascent and descent, keeps the trims, then measures so the overridden compound padding
 * getters use them.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlignedTextView extends TextView {
    /**
     * Offset taken off the top padding of Burmese text in getCompoundPaddingTop.
     */
    private final int extraOffset = 10;
    private int topPadding;
    private int bottomPadding;
    private final Rect textBounds = new Rect();

    public AlignedTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public AlignedTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setIncludeFontPadding(false);
    }

    @Override
    public int getCompoundPaddingBottom() {
        int bottom = super.getCompoundPaddingBottom();
        return bottom - bottomPadding;
    }

    @Override
    public int getCompoundPaddingTop() {
        int top = super.getCompoundPaddingTop();
        // In this branch the top inset comes from the bottom compound padding: super bottom 20,
        // trim 8 and extraOffset 10 give 2, whatever topPadding holds.
        if (Util.isBurmese("Zawgyi") || Util.isBurmeseLatn()) {
            return (super.getCompoundPaddingBottom() - bottomPadding) - extraOffset;
        }
        return top - topPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint paint = getPaint();
        paint.getTextBounds("H", 0, 1, textBounds);
        int topTrim = (int) Math.ceil(textBounds.top - paint.ascent());
        if (getPaddingTop() < topTrim) {
            topTrim = getPaddingTop();
        }
        topPadding = topTrim;
        // descent is positive below the baseline; 7.2 rounds up to a trim of 8.
        int bottomTrim = (int) Math.ceil(paint.descent());
        if (getPaddingBottom() < bottomTrim) {
            bottomTrim = getPaddingBottom();
        }
        bottomPadding = bottomTrim;
        // Runs last because measuring reads the overridden getters.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
