package com.hihonor.uikit.hwcheckbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Stand-in for the UI kit's base HwCheckBox: a platform {@link CheckBox} with the kit's widget name. The kit's
 * device variants (com.hihonor.uikit.phone.hwcheckbox) extend it.
 */
public class HwCheckBox extends CheckBox {
    public HwCheckBox(Context context) {
        super(context);
    }

    public HwCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        return HwCheckBox.class.getName();
    }
}
