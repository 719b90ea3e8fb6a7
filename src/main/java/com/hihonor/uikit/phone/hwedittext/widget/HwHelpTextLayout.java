package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 辅助文本
 * 这个类继承了 {@link com.hihonor.uikit.hwedittext.widget.HwHelpTextLayout }.
 */
public class HwHelpTextLayout extends com.hihonor.uikit.hwedittext.widget.HwHelpTextLayout {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HwHelpTextLayout(Context context) {
        // Chains through the two-argument constructor with null attributes, so every creation path
        // passes through it.
        this(context, null);
    }

    /**
     * Reports this phone subclass's name instead of the parent's.
     */
    @Override
    public String getHonorWidgetName() {
        return HwHelpTextLayout.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   set
     */
    public HwHelpTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        set
     * @param defStyleAttr defStyleAttr
     */
    public HwHelpTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
