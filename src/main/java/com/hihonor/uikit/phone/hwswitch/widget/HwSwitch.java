package com.hihonor.uikit.phone.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HwSwitch extended class
 */
public class HwSwitch extends com.hihonor.uikit.hwswitch.widget.HwSwitch {

    /**
     * HwSwitch
     *
     * @param context context
     */
    public HwSwitch(Context context) {
        // Every constructor only forwards to the parent; styling and attribute reading happen
        // there.
        super(context);
    }

    /**
     * HwSwitch
     *
     * @param context context
     * @param attrs attrs
     */
    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * HwSwitch
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is handed on unchanged, so the parent picks the default style.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Get the classname.
     *
     * @return HwSwitch`s classname
     */
    @Override
    public String getHonorWidgetName() {
        // Returns this subclass's name rather than the parent's, so anything keyed on the widget
        // name sees the phone variant.
        return HwSwitch.class.getName();
    }
}
