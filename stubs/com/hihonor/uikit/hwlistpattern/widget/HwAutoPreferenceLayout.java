package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the UI kit's base HwAutoPreferenceLayout of the list pattern: a preference row laid out as a platform {@link LinearLayout}. The phone
 * variant (com.hihonor.uikit.phone.hwlistpattern) extends it.
 */
public class HwAutoPreferenceLayout extends LinearLayout {
    public HwAutoPreferenceLayout(Context context) {
        super(context);
    }

    public HwAutoPreferenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAutoPreferenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        return HwAutoPreferenceLayout.class.getName();
    }
}
