package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the UI kit's base HwPreferenceLayout of the list pattern: a preference row laid out as a platform {@link LinearLayout}. The phone
 * variant (com.hihonor.uikit.phone.hwlistpattern) extends it.
 */
public class HwPreferenceLayout extends LinearLayout {
    public HwPreferenceLayout(Context context) {
        super(context);
    }

    public HwPreferenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwPreferenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        return HwPreferenceLayout.class.getName();
    }
}
