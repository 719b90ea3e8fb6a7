package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 输入框错误提示
 * This class is a phone inherits the {@link com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout }.
 */
public class HwErrorTipTextLayout extends com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout {
    /**
     * 构造函数.
     *
     * @param context 上下文
     */
    public HwErrorTipTextLayout(Context context) {
        // Only forwards to the parent constructor.
        super(context);
    }

    /**
     * Reports this phone subclass's name, so name-based lookups do not fall back to the parent
     * class.
     */
    @Override
    public String getHonorWidgetName() {
        return HwErrorTipTextLayout.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   set
     */
    public HwErrorTipTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        set
     * @param defStyleAttr defstyleattr
     */
    public HwErrorTipTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
