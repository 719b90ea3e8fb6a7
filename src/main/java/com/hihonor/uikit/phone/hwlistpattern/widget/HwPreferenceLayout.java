package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The preference item Layout.
 * the class is a phone inherits the {@link  com.hihonor.uikit.hwlistpattern.widget.HwPreferenceLayout}.
 */
public class HwPreferenceLayout extends com.hihonor.uikit.hwlistpattern.widget.HwPreferenceLayout {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwPreferenceLayout(Context context) {
        // Only forwards to the parent constructor.
        super(context);
    }

    /**
     * Widgets customize widget name
     *
     * @return class name of this widget
     */
    @Override
    public String getHonorWidgetName() {
        // Uses this subclass's class name; without this override the parent's name would be
        // reported instead.
        return HwPreferenceLayout.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   布局属性
     */
    public HwPreferenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        布局属性
     * @param defStyleAttr 样式
     */
    public HwPreferenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
