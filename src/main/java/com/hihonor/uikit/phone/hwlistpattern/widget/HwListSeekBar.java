package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The seek bar.
 * the class is a phone inherits the {@link com.hihonor.uikit.hwlistpattern.widget.HwListSeekBar}.
 */
public class HwListSeekBar extends com.hihonor.uikit.hwlistpattern.widget.HwListSeekBar {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwListSeekBar(Context context) {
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
        // Uses this subclass's class name, so name-based lookups resolve to this phone variant and
        // not the parent.
        return HwListSeekBar.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   布局属性
     */
    public HwListSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        布局属性
     * @param defStyleAttr 样式属性
     */
    public HwListSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
