package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the UI kit's base HwListProgressBar of the list pattern: a platform {@link ProgressBar} for list rows. The phone
 * variant (com.hihonor.uikit.phone.hwlistpattern) extends it.
 */
public class HwListProgressBar extends ProgressBar {
    public HwListProgressBar(Context context) {
        super(context);
    }

    public HwListProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwListProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        return HwListProgressBar.class.getName();
    }
}
