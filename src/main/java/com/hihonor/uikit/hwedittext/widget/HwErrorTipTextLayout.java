/*
 * Sets vertical orientation in the three-argument constructor, which the other two reach through
 * this(...), so every way of building the layout stacks its children.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * HwErrorTipTextLayout is a layout that holds an edit text and, below it, the tip that tells what
 * is wrong with the input: its children are stacked in a vertical column.
 */
public class HwErrorTipTextLayout extends LinearLayout {
    public HwErrorTipTextLayout(Context context) {
        this(context, null);
    }

    public HwErrorTipTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwErrorTipTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it replaces any orientation given in the XML attributes.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Uses the literal class, so subclasses report this name unless they override the method.
     */
    public String getHonorWidgetName() {
        return HwErrorTipTextLayout.class.getName();
    }
}
