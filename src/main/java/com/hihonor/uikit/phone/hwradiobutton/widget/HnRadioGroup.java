/*
 * Phone variant of the shared radio group that passes every constructor straight to its parent and
 * overrides only the reported widget name.
 */
package com.hihonor.uikit.phone.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * hn radio group, phone
 *
 */
public class HnRadioGroup extends com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup {
    public HnRadioGroup(Context context) {
        super(context);
    }

    @Override
    public String getHonorWidgetName() {
        // Returns this phone subclass's fully qualified name rather than the parent's.
        return HnRadioGroup.class.getName();
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
