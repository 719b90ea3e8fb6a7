package com.hihonor.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

/**
 * HwTextView default extend commit hwtextview module
 */
@RemoteViews.RemoteView
public class HwTextView extends com.hihonor.uikit.hwtextview.widget.HwTextView {

    /**
     * HwTextView
     *
     * @param context context
     */
    public HwTextView(Context context) {
        // Constructors only forward to the parent HwTextView.
        super(context);
    }

    /**
     * HwTextView
     *
     * @param context context
     * @param attrs attrs
     */
    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * HwTextView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The RemoteView annotation on this class lets it be inflated inside RemoteViews; the
        // three-argument form passes defStyleAttr through untouched.
        super(context, attrs, defStyleAttr);
    }

    /**
     * get the classname
     *
     * @return Hw classname
     */
    @Override
    public String getHonorWidgetName() {
        // Reports this subclass's class name instead of the parent's.
        return HwTextView.class.getName();
    }
}
