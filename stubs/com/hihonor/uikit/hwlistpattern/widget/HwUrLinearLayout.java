package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the UI kit's base HwUrLinearLayout of the list pattern: a platform {@link LinearLayout}. The phone
 * variant (com.hihonor.uikit.phone.hwlistpattern) extends it.
 */
public class HwUrLinearLayout extends LinearLayout {
    public HwUrLinearLayout(Context context) {
        super(context);
    }

    public HwUrLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwUrLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        return HwUrLinearLayout.class.getName();
    }
}
