package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the UI kit's base HwListSeekBar of the list pattern: a platform {@link SeekBar} for list rows. The phone
 * variant (com.hihonor.uikit.phone.hwlistpattern) extends it.
 */
public class HwListSeekBar extends SeekBar {
    public HwListSeekBar(Context context) {
        super(context);
    }

    public HwListSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwListSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        return HwListSeekBar.class.getName();
    }
}
