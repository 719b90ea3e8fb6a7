/*
 * Lays its children out in one row, centred vertically; both settings are made in the
 * three-argument constructor, which the other constructors reach through this(...).
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * HwIconTextLayout is a layout that holds an edit text with an icon beside it: its children sit in
 * one row, centred vertically.
 */
public class HwIconTextLayout extends LinearLayout {
    public HwIconTextLayout(Context context) {
        this(context, null);
    }

    public HwIconTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwIconTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it replaces any orientation from the XML attributes.
        setOrientation(LinearLayout.HORIZONTAL);
        // Centres each child vertically in the row, so an icon lines up with a taller edit text;
        // it also replaces any gravity from the XML attributes.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public String getHonorWidgetName() {
        return HwIconTextLayout.class.getName();
    }
}
