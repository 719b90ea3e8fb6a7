/*
 * A LinearLayout that reports each size change to one optional listener after the base class has
 * handled it; setting a listener replaces any earlier one, and null stops the reports.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalculatorLinearLayout extends LinearLayout {
    private OnSizeChangeListener sizeChangeListener;

    public CalculatorLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener registered the change is handled only by the base class.
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Sets on size change listener.
     *
     * @param sizeChangeListener the size change listener
     */
    public void setOnSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }
}
