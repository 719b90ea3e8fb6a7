package com.hihonor.uikit.phone.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

/**
 * HwFloatingActionButton is a view that add an RemoteView annotation.
 * This class is a phone inherits the {@link com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionButton}.
 */
@RemoteViews.RemoteView

public class HwFloatingActionButton extends com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionButton {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwFloatingActionButton(Context context) {
        // The RemoteView annotation on this class is what allows it in RemoteViews layouts; it is
        // declared here, on this subclass.
        super(context);
    }

    /**
     * Reports this phone subclass's name, which shares its simple name with the parent and differs
     * only by package.
     */
    @Override
    public String getHonorWidgetName() {
        return HwFloatingActionButton.class.getName();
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

}
