package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The preference item Layout.
 * the class is a phone inherits the {@link com.hihonor.uikit.hwlistpattern.widget.HwAutoPreferenceLayout}.
 */
public class HwAutoPreferenceLayout extends com.hihonor.uikit.hwlistpattern.widget.HwAutoPreferenceLayout {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwAutoPreferenceLayout(Context context) {
        // Only forwards to the parent constructor; no extra state is set here.
        super(context);
    }

    /**
     * Widgets customize widget name
     *
     * @return class name of this widget
     */
    @Override
    public String getHonorWidgetName() {
        // Uses this subclass's class name; the parent's class shares the simple name, so only the
        // package tells them apart.
        return HwAutoPreferenceLayout.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   布局属性
     */
    public HwAutoPreferenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        布局属性
     * @param defStyleAttr 样式
     */
    public HwAutoPreferenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
