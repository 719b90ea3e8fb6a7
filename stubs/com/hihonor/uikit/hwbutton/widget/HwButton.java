package com.hihonor.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the UI kit's base HwButton: a platform {@link Button} with the kit's widget name. The kit's
 * device variants (com.hihonor.uikit.phone.hwbutton) extend it.
 */
public class HwButton extends Button {
    public HwButton(Context context) {
        super(context);
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        return HwButton.class.getName();
    }
}
