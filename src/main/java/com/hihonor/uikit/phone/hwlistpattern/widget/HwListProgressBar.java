package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 进度条对象
 * This class is a phone inherits the {@link com.hihonor.uikit.hwlistpattern.widget.HwListProgressBar}.
 */
public class HwListProgressBar extends com.hihonor.uikit.hwlistpattern.widget.HwListProgressBar {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwListProgressBar(Context context) {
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
        // Uses this subclass's class name, not the parent's, so anything keyed on the widget name
        // sees the phone variant.
        return HwListProgressBar.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   布局属性
     */
    public HwListProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        布局属性
     * @param defStyleAttr 样式属性
     */
    public HwListProgressBar(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
