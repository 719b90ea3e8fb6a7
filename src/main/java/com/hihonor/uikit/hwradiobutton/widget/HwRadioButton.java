/*
 * A radio button that reads its auto-size limits, two line heights and two font families at
 * construction, then passes the sizes to an HnAdjustTextUtil that runs on every measure pass. It
 * also swaps the typeface whenever the checked state changes. The one- and two-argument
 * constructors both end in the three-argument one. That constructor gives the superclass a
 * theme-wrapped context and then reads attributes from that same wrapped context. initAttributes
 * must finish before the first measure, because onMeasure calls the adjuster that it creates.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hihonor.uikit.hwcommon.utils.HnAdjustTextUtil;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * RadioButton的魔法组件
 * 继承RadioButton，自适应字体大小；
 * 选中时，替换为checkedFontFamily指定的字体
 */
public class HwRadioButton extends RadioButton {
    private static final int DEFAULT_TYPE_ID = 1;

    /**
     * Passed with DEFAULT_TYPE_ID to HwWidgetInstantiator.getCurrentType in instantiate to choose
     * which widget class to create.
     */
    private static final int WIDGET_TYPE_ID = 15;

    /**
     * 字体类型
     */
    private String fontFamily;

    /**
     * 选中状态的字体类型
     */
    private String checkedFontFamily;

    /**
     * 调整文字大小的工具类
     */
    private HnAdjustTextUtil adjustTextUtil;

    /**
     * 单行高度
     */
    private int singleLineHeight;

    /**
     * 双行高度
     */
    private int doubleLineHeight;

    /**
     * 文字最小字号
     */
    private float minTextSize;

    /**
     * 字号缩放步进
     */
    private float stepGranularity;

    /**
     * 字号缩放模式
     */
    private boolean autoSizeTypeUniform;

    /**
     * 当前文字大小
     */
    private float currentTextSize;

    /**
     * 构造函数
     *
     * @param context context
     */
    public HwRadioButton(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    public HwRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRadioButtonStyle);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read through super.getContext(), which is the wrapped context given to
        // the superclass, so the theme added by wrapWithTheme also supplies defaults in
        // initAttributes.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr);
        initAttributes(super.getContext(), attrs, defStyleAttr);
    }

    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HwRadioButton);
    }

    /**
     * 加载参数
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The style resource Widget_Magic_HwRadioButton is used when neither the XML attributes
        // nor defStyleAttr provide a value.
        TypedArray typedArray = context
            .obtainStyledAttributes(attrs, R.styleable.HwRadioButton, defStyleAttr,
                R.style.Widget_Magic_HwRadioButton);
        minTextSize = typedArray
            .getDimension(R.styleable.HwRadioButton_hnAutoSizeMinTextSize, 0.0f);
        stepGranularity = typedArray
            .getDimension(R.styleable.HwRadioButton_hnAutoSizeStepGranularity, 0.0f);
        // Casting to int truncates the pixel dimension, so 40.7px becomes 40.
        doubleLineHeight = (int) typedArray
            .getDimension(R.styleable.HwRadioButton_hnDoubleLineHeight, 0.0f);
        singleLineHeight = (int) typedArray
            .getDimension(R.styleable.HwRadioButton_hnSingleLineHeight, 0.0f);
        fontFamily = typedArray.getString(R.styleable.HwRadioButton_android_fontFamily);
        checkedFontFamily = typedArray.getString(R.styleable.HwRadioButton_hnCheckedFontFamily);
        // A missing attribute defaults to 1 and makes the mode uniform; any other value sets it to
        // false.
        autoSizeTypeUniform = typedArray
            .getInt(R.styleable.HwRadioButton_hnAutoSizeTextType, 1) == 1;
        typedArray.recycle();

        // 没有设置xml值，get默认值
        if (stepGranularity == 0 && minTextSize == 0) {
            minTextSize = getAutoSizeMinTextSize();
            stepGranularity = getAutoSizeStepGranularity();
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        }
        // Captured after styling, in pixels, as the starting size passed to the adjuster.
        currentTextSize = getTextSize();
        // 构造调整文字工具类
        adjustTextUtil = new HnAdjustTextUtil(currentTextSize, minTextSize, stepGranularity,
            autoSizeTypeUniform, this);

        // 设置单行和双行高度
        adjustTextUtil.setLineHeight(singleLineHeight, doubleLineHeight);
    }

    /**
     * 反射实例化
     *
     * @param context context
     * @return HwRadioButton
     */
    public static HwRadioButton instantiate(Context context) {
        // Returns null when the reflective result is not an HwRadioButton, including when it is
        // null.
        int type = HwWidgetInstantiator
            .getCurrentType(context, WIDGET_TYPE_ID, DEFAULT_TYPE_ID);
        String className = HwWidgetInstantiator
            .getDeviceClassName(context, HwRadioButton.class, type);
        Object instance = HwWidgetInstantiator.instantiate(context, className, HwRadioButton.class);
        return instance instanceof HwRadioButton ? (HwRadioButton) instance : null;
    }

    /**
     * reflect instantiating
     *
     * @return class name of HwRadioButton
     */
    public String getHonorWidgetName() {
        // Uses the class literal, so subclasses also report this base class name.
        return HwRadioButton.class.getName();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Runs before super.onMeasure, so whatever the adjuster changes on the view takes effect
        // in this same measure pass.
        adjustTextUtil.autoText(widthSize,heightSize,heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setChecked(boolean checked) {
        // Both families are needed; if either is missing, the typeface is left unchanged. During
        // superclass construction both fields are still null, so any call made then only changes
        // the state.
        if (checkedFontFamily != null && fontFamily != null) {
            if (checked) {
                setTypeface(Typeface.create(checkedFontFamily, Typeface.NORMAL));
            } else {
                setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
            }
            super.setChecked(checked);
        } else {
            super.setChecked(checked);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Applies only when positive custom size limits exist. requestLayout forces a new measure,
        // so the adjuster runs again for the new text. During the TextView constructor both fields
        // are still 0, so no layout is requested.
        if (minTextSize > 0 && stepGranularity > 0) {
            // 如果setText在layout之后，显示的时候不会自动居中
            requestLayout();
        }
    }
}
