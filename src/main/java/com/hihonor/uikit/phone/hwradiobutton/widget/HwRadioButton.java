/*
 * Phone variant of the shared radio button; all three constructors delegate unchanged, so
 * behaviour comes from the parent apart from the widget name.
 */
package com.hihonor.uikit.phone.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * hw radio button, phone
 *
 */
public class HwRadioButton extends com.hihonor.uikit.hwradiobutton.widget.HwRadioButton {
    public HwRadioButton(Context context) {
        super(context);
    }

    @Override
    public String getHonorWidgetName() {
        // The class literal resolves to this subclass, so callers see the phone package's name.
        return HwRadioButton.class.getName();
    }

    public HwRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
