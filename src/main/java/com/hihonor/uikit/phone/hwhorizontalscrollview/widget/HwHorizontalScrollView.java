package com.hihonor.uikit.phone.hwhorizontalscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * HwHorizontalScrollView is a ViewGroup that can detect a motion event.
 * This class is a phone inherits the {@link com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView}.
 */
public class HwHorizontalScrollView extends com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwHorizontalScrollView(Context context) {
        // Chains to the two-argument constructor with null attributes, so both paths end in the
        // same parent constructor.
        this(context, null);
    }

    /**
     * Reports this phone subclass's name rather than the parent's.
     */
    @Override
    public String getHonorWidgetName() {
        return HwHorizontalScrollView.class.getName();
    }


    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   自定义属性
     */
    public HwHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Supplies the phone package's generic event detector, so the parent's motion handling uses
     * this variant.
     */
    @Override
    protected HwGenericEventDetector createGenericEventDetector() {
        return new HwGenericEventDetector(getContext());
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        自定义属性
     * @param defStyleAttr 主题属性
     */
    public HwHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
