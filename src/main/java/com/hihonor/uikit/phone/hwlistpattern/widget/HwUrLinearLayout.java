package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 线性布局
 * the class is a phone inherits the {@link  com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout}.
 */
public class HwUrLinearLayout extends com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwUrLinearLayout(Context context) {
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
        // Uses this subclass's class name, so this phone variant is identified apart from the
        // parent.
        return HwUrLinearLayout.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   布局属性
     */
    public HwUrLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        布局属性
     * @param defStyleAttr 样式
     */
    public HwUrLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
