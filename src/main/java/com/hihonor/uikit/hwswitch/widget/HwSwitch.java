/*
 * A thin subclass of the platform Switch that adds no behaviour. Each constructor passes its
 * arguments straight to the matching Switch constructor, so styling, toggling and listener calls
 * all work as the platform's do. getHonorWidgetName uses the class literal, so it returns
 * HwSwitch's fully qualified name even when called on a subclass.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * HwSwitch
 * 开关: a two-state toggle on the platform {@link Switch}; a tap or {@link #toggle()} flips it and
 * reports the new state to its OnCheckedChangeListener. The device variants
 * (com.hihonor.uikit.phone.hwswitch) extend it.
 */
public class HwSwitch extends Switch {
    /**
     * 构造函数
     *
     * @param context context
     */
    public HwSwitch(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Get the classname.
     *
     * @return HwSwitch`s classname
     */
    public String getHonorWidgetName() {
        return HwSwitch.class.getName();
    }
}
