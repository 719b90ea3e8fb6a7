package com.hihonor.uikit.phone.hwseekbar.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * HwSeekBar
 */
@SuppressWarnings("deprecation")
public class HwSeekBar extends com.hihonor.uikit.hwseekbar.widget.HwSeekBar {
    /**
     * Constructor
     *
     * @param context HwSeekBar's context
     */
    public HwSeekBar(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context HwSeekBar's context
     * @param attrs HwSeekBar's AttributeSet
     */
    public HwSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context HwSeekBar's context
     * @param attrs HwSeekBar's AttributeSet
     * @param defStyle HwSeekBar's style
     */
    public HwSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reports this subclass's name so the widget is identified as the phone variant.
     */
    @Override
    public String getHonorWidgetName() {
        return HwSeekBar.class.getName();
    }

    /**
     * Supplies the phone-package generic event detector instead of the one the base class would
     * create.
     */
    @Override
    protected HwGenericEventDetector createGenericEventDetector() {
        return new HwGenericEventDetector(getContext());
    }
}
