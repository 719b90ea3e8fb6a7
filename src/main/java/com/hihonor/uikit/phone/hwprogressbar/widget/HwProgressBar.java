/*
 * Phone variant of the shared progress bar: each constructor forwards unchanged to the parent, so
 * only the reported widget name differs.
 */
package com.hihonor.uikit.phone.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

/**
 * HwProgressBar Phone Class
 *
 */
@RemoteViews.RemoteView
public class HwProgressBar extends com.hihonor.uikit.hwprogressbar.widget.HwProgressBar {

    public HwProgressBar(Context context) {
        super(context);
    }

    @Override
    public String getHonorWidgetName() {
        // Inside this class the simple name means this subclass, not the same-named parent, so the
        // phone class's full name is returned.
        return HwProgressBar.class.getName();
    }

    public HwProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
