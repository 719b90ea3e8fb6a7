package com.hihonor.uikit.phone.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 悬浮操作菜单
 * This class is a phone inherits the {@link com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionsMenu}.
 */
public class HwFloatingActionsMenu extends com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionsMenu {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwFloatingActionsMenu(Context context) {
        // Only forwards to the parent constructor.
        super(context);
    }

    /**
     * Reports this phone subclass's name instead of the inherited one, so name-keyed lookups see
     * the phone variant.
     */
    @Override
    public String getHonorWidgetName() {
        return HwFloatingActionsMenu.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   自定义属性
     */
    public HwFloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        自定义属性
     * @param defStyleAttr 主题属性
     */
    public HwFloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
