package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图标文本
 * This class is a phone inherits the {@link com.hihonor.uikit.hwedittext.widget.HwIconTextLayout }.
 */
public class HwIconTextLayout extends com.hihonor.uikit.hwedittext.widget.HwIconTextLayout {
    /**
     * 构造函数.
     *
     * @param context 上下文
     */
    public HwIconTextLayout(Context context) {
        // Chains to the two-argument constructor with null attributes, so any setup added there
        // also runs here.
        this(context, null);
    }

    /**
     * Reports this phone subclass's name rather than the parent's.
     */
    @Override
    public String getHonorWidgetName() {
        return HwIconTextLayout.class.getName();
    }

    /**
     * 构造函数.
     *
     * @param context 上下文
     * @param attrs   set
     */
    public HwIconTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数.
     *
     * @param context      上下文
     * @param attrs        set
     * @param defStyleAttr defstyleattr
     */
    public HwIconTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
