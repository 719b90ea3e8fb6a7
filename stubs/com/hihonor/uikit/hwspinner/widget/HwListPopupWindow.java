package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;

/**
 * Stand-in for the UI kit's list pop-up: a platform {@link ListPopupWindow} that also takes the kit's
 * drop-down blur switch. Blur is drawn only by a vendor compositor, so here it is only recorded.
 */
public class HwListPopupWindow extends ListPopupWindow {
    private boolean mDropdownBlurEnabled;

    public HwListPopupWindow(Context context) {
        super(context);
    }

    public HwListPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDropdownBlurEnabled(boolean enabled) {
        mDropdownBlurEnabled = enabled;
    }

    public boolean isDropdownBlurEnabled() {
        return mDropdownBlurEnabled;
    }
}
