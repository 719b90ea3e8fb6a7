package com.hihonor.uikit.phone.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HnListCardLayout
 */
public class HnListCardLayout extends com.hihonor.uikit.hwcardview.widget.HnListCardLayout {
    /**
     * Constructor function of HnListCardLayout
     *
     * @param context 上下文对象
     */
    public HnListCardLayout(Context context) {
        //调用super父构造器
        super(context);
    }

    /**
     * Returns the phone subclass's qualified name so callers keyed on the widget name tell it
     * apart from the base layout.
     */
    @Override
    public String getHonorWidgetName() {
        return HnListCardLayout.class.getName();
    }

    /**
     * Constructor function of HnListCardLayout
     *
     * @param context 上下文对象
     * @param attrs   属性
     */
    public HnListCardLayout(Context context, AttributeSet attrs) {
        //调用super父构造器
        super(context, attrs);
    }

    /**
     * Constructor function of HnListCardLayout
     *
     * @param context      上下文对象
     * @param attrs        属性
     * @param defStyleAttr 样式
     */
    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constructor function of HnListCardLayout
     *
     * @param context      上下文对象
     * @param attrs        属性
     * @param defStyleAttr 样式
     * @param defStyleRes  样式
     */
    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Four-argument form also forwards the default style resource, used when the theme
        // attribute supplies no style; other constructors forward their arguments the same way.
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
