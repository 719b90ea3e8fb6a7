package com.hihonor.uikit.phone.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HwCardView
 */
public class HwCardView extends com.hihonor.uikit.hwcardview.widget.HwCardView {
    /**
     * Constructor function of HwCardView
     *
     * @param context Context
     */
    public HwCardView(Context context) {
        // Only forwards to the base card view constructor; this class adds no fields or setup.
        super(context);
    }

    /**
     * Returns this subclass's qualified name instead of the base card view's, identifying the
     * phone variant.
     */
    @Override
    public String getHonorWidgetName() {
        return HwCardView.class.getName();
    }

    /**
     * Constructor function of HwCardView
     *
     * @param context Context
     * @param attrs   Attributes
     */
    public HwCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor function of HwCardView
     *
     * @param context Context
     * @param attrs   Attributes
     * @param defStyle style
     */
    public HwCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
