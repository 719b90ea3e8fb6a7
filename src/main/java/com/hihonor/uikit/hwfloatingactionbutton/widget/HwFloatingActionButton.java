/*
 * An ImageButton that adds only a widget-name query. The three constructors pass their arguments
 * straight to ImageButton, so it inflates from XML and takes styles as any image button does. Code
 * that wants the component's identity calls getHonorWidgetName.
 */
package com.hihonor.uikit.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * HwFloatingActionButton
 * 悬浮操作按钮: an icon button that floats over the content; HwFloatingActionsMenu uses one as its
 * main button and hosts others as its items. The device variants
 * (com.hihonor.uikit.phone.hwfloatingactionbutton) extend it.
 */
public class HwFloatingActionButton extends ImageButton {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwFloatingActionButton(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   自定义属性
     */
    public HwFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        自定义属性
     * @param defStyleAttr 主题属性
     */
    public HwFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Widgets customize widget name
     *
     * @return class name of this widget
     */
    public String getHonorWidgetName() {
        // Uses the class literal, not getClass(), so a subclass that does not override this still
        // reports this class's name.
        return HwFloatingActionButton.class.getName();
    }
}
