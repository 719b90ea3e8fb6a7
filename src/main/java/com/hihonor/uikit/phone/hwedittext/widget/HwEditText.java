package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwKeyEventDetector;

/**
 * 输入框
 * This class is a phone inherits the {@link com.hihonor.uikit.hwedittext.widget.HwEditText}.
 */
public class HwEditText extends com.hihonor.uikit.hwedittext.widget.HwEditText {
    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public HwEditText(Context context) {
        super(context);
    }

    /**
     * Reports this phone subclass's name instead of the parent's.
     */
    @Override
    public String getHonorWidgetName() {
        return HwEditText.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   自定义属性
     */
    public HwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        自定义属性
     * @param defStyleAttr 主题属性
     */
    public HwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the phone package's key event detector, so key handling in the parent uses this
     * variant rather than its own default.
     */
    @Override
    protected HwKeyEventDetector createKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }
}
