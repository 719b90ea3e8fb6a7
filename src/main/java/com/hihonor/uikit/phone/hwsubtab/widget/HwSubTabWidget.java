package com.hihonor.uikit.phone.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwKeyEventDetector;

/**
 * Phone variant of the sub-tab widget; it differs from the base only in its reported name and key
 * event detector.
 */
public class HwSubTabWidget extends com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget {
    /**
     * Constructor
     *
     * @param context HwSubTabWidget's context
     */
    public HwSubTabWidget(final Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context HwSubTabWidget's context
     * @param attrs HwSubTabWidget's AttributeSet
     */
    public HwSubTabWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context HwSubTabWidget's context
     * @param attrs HwSubTabWidget's AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public HwSubTabWidget(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwSubTabWidget.class.getName();
    }

    /**
     * Gives the base class the phone-package key event detector, built from this view's context.
     */
    @Override
    protected HwKeyEventDetector createKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }
}
