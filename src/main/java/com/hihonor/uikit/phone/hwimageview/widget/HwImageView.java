package com.hihonor.uikit.phone.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwCompoundEventDetector;

/**
 * HwImageView is the image drawn on the device screen.
 * This class is a phone inherits the {@link com.hihonor.uikit.hwimageview.widget.HwImageView}.
 */
public class HwImageView extends com.hihonor.uikit.hwimageview.widget.HwImageView {
    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwImageView(Context context) {
        // Chains to the two-argument constructor with null attributes, keeping one creation path.
        this(context, null);
    }

    /**
     * Reports this phone subclass's name rather than the parent's.
     */
    @Override
    public String getHonorWidgetName() {
        return HwImageView.class.getName();
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   自定义属性
     */
    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Supplies the phone package's compound event detector, so the parent's event handling uses
     * this variant.
     */
    @Override
    protected HwCompoundEventDetector createCompoundEventDetector() {
        return new HwCompoundEventDetector(getContext());
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        自定义属性
     * @param defStyleAttr 主题属性
     */
    public HwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
