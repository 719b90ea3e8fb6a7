package com.hihonor.uikit.phone.hwalphaindexerlistview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HwAlphaIndexerListView
 */
public class HwAlphaIndexerListView extends com.hihonor.uikit.hwalphaindexerlistview.widget.HwAlphaIndexerListView {
    /**
     * 创建HwAlphaIndexerListView的构造函数
     *
     * @param context 上下文对象
     */
    public HwAlphaIndexerListView(Context context) {
        // Only forwards to the base list view constructor; no extra setup happens here.
        super(context);
    }

    /**
     * Reports this phone subclass's fully qualified name rather than the base class's, so anything
     * keyed on the widget name sees the phone variant.
     */
    @Override
    public String getHonorWidgetName() {
        return HwAlphaIndexerListView.class.getName();
    }

    /**
     * 创建HwAlphaIndexerListView的构造函数
     *
     * @param context 上下文对象
     * @param attrs 属性
     */
    public HwAlphaIndexerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建HwAlphaIndexerListView的构造函数
     *
     * @param context 上下文对象
     * @param attrs 属性
     * @param defStyleAttr 样式
     */
    public HwAlphaIndexerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
