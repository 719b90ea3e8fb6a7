/*
 * Sets vertical orientation in the three-argument constructor, which the other constructors reach
 * through this(...), so every instance stacks its children.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * HwHelpTextLayout is a layout that holds an edit text and, below it, a help text for the input:
 * its children are stacked in a vertical column.
 */
public class HwHelpTextLayout extends LinearLayout {
    public HwHelpTextLayout(Context context) {
        this(context, null);
    }

    public HwHelpTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwHelpTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it replaces any orientation given in the XML attributes.
        setOrientation(LinearLayout.VERTICAL);
    }

    public String getHonorWidgetName() {
        // Uses the literal class, so subclasses report this same name.
        return HwHelpTextLayout.class.getName();
    }
}
