/*
 * An EditText that trims its vertical padding toward the glyphs. onMeasure derives the trims from
 * the paint's metrics for a capital H, stores them in topPadding and bottomPadding, then measures,
 * so the overridden compound padding getters read this pass's values; before the first measure
 * both trims are zero.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class AlignedEditText extends EditText {
    /**
     * Offset the padding overrides below apply to Burmese text.
     */
    private final int extraOffset = 6;
    private int topPadding;
    private int bottomPadding;
    private final Rect textBounds = new Rect();

    public AlignedEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public AlignedEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setIncludeFontPadding(false);
    }

    @Override
    public int getCompoundPaddingBottom() {
        int padding = super.getCompoundPaddingBottom();
        // With super 20 and trim 8 this branch gives 20 - 8 + 6 = 18 instead of 12.
        if (Util.isBurmese("Zawgyi")) {
            return padding - bottomPadding + extraOffset;
        }
        return padding - bottomPadding;
    }

    @Override
    public int getCompoundPaddingTop() {
        int padding = super.getCompoundPaddingTop();
        if (Util.isBurmese(null) && !Util.isFoldableDeviceFull()) {
            return (padding - topPadding) - extraOffset;
        }
        return padding - topPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint paint = getPaint();
        paint.getTextBounds("H", 0, 1, textBounds);
        // Both values are negative, so this is the space above the cap height: top -22 and ascent
        // -30 give a trim of 8.
        int topTrim = (int) Math.ceil(textBounds.top - paint.ascent());
        // Capping at the real padding keeps the trim from eating into the rest of the compound
        // padding.
        if (getPaddingTop() < topTrim) {
            topTrim = getPaddingTop();
        }
        topPadding = topTrim;
        int bottomTrim = (int) Math.ceil(paint.descent());
        if (getPaddingBottom() < bottomTrim) {
            bottomTrim = getPaddingBottom();
        }
        bottomPadding = bottomTrim;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
