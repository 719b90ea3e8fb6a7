package com.hihonor.uikit.phone.hwscrollbarview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Phone variant of the scrollbar view; it only forwards construction to the base class and reports
 * its own widget name.
 */
public class HwScrollbarView extends com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView {
    /**
     * Constructor
     *
     * @param context the scrollbar view's context to set
     */
    public HwScrollbarView(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context the scrollbar view's context to set
     * @param attrs the scrollbar view's attrs to set
     */
    public HwScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context the scrollbar view's context to set
     * @param attrs the scrollbar view's attrs to set
     * @param defStyleAttr the style res that is an attribute in the current theme, supplying default
     *     values
     */
    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        // Uses this subclass's name rather than the base class's, so callers keyed on the widget
        // name see the phone variant.
        return HwScrollbarView.class.getName();
    }
}
