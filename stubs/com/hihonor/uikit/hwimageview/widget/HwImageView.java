package com.hihonor.uikit.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hihonor.uikit.hwunifiedinteract.widget.HwCompoundEventDetector;

/**
 * Stand-in for the UI kit's base HwImageView: a platform {@link ImageView} with the kit's widget
 * name and its compound (mouse and keyboard) event detector. The kit's device variants
 * (com.hihonor.uikit.phone.hwimageview) extend it.
 */
public class HwImageView extends ImageView {
    public HwImageView(Context context) {
        super(context);
    }

    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        return HwImageView.class.getName();
    }

    /**
     * Creates the detector of compound input events (a click combined with modifier keys) for this
     * view; device variants return their own.
     */
    protected HwCompoundEventDetector createCompoundEventDetector() {
        return new HwCompoundEventDetector(getContext());
    }
}
