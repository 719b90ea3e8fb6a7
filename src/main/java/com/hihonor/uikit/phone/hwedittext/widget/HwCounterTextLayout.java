package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 计数
 * 这个类继承了 {@link com.hihonor.uikit.hwedittext.widget.HwCounterTextLayout }。
 */
public class HwCounterTextLayout extends com.hihonor.uikit.hwedittext.widget.HwCounterTextLayout {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HwCounterTextLayout(Context context) {
        // Only forwards to the parent constructor.
        super(context);
    }

    /**
     * Reports this phone subclass's name instead of the inherited one, so lookups by widget name
     * resolve to this class.
     */
    @Override
    public String getHonorWidgetName() {
        return HwCounterTextLayout.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   set
     */
    public HwCounterTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        set
     * @param defStyleAttr defStyleAttr
     */
    public HwCounterTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
