package com.hihonor.uikit.phone.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

/**
 * Marks the button as usable inside RemoteViews layouts, such as app widgets and notifications,
 * which only inflate views carrying this annotation.
 */
@RemoteViews.RemoteView
public class HwButton extends com.hihonor.uikit.hwbutton.widget.HwButton {
    /**
     * construction function
     *
     * @param context activity
     */
    public HwButton(Context context) {
        super(context);
    }

    /**
     * Returns this subclass's name, not the base HwButton's, so the phone variant is identified by
     * its own class.
     */
    @Override
    public String getHonorWidgetName() {
        return HwButton.class.getName();
    }

    /**
     * construction function
     *
     * @param context activity
     * @param attrs   Attributes
     */
    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * construction function
     *
     * @param context  activity
     * @param attrs    Attributes
     * @param defStyle style
     */
    public HwButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
