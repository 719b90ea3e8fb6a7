/*
 * Lays itself out as one card in a list, either a single card or the top, middle or bottom part of
 * a group. At construction it reads divider insets, card type and style from styled attributes. It
 * applies the insets to the card_divider layer of a LayerDrawable background and keeps the
 * card_background layer along with the padding and minimum-height dimensions. setCardType then
 * changes padding, background resource and minimum height by position, and getCardBackgroundRes
 * picks the drawable from the card type and the style. The context is wrapped with the widget
 * theme before the superclass receives it.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcardview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * List Card Layout
 *
 */
public class HnListCardLayout extends LinearLayout {
    /**
     * SINGLE – 单张卡片样式。
     */
    public static final int CARD_SINGLE = 0;

    /**
     * TOP – 顶部卡片样式。
     */
    public static final int CARD_TOP = 1;

    /**
     * MIDDLE – 中间卡片样式。
     */
    public static final int CARD_MIDDLE = 2;

    /**
     * BOTTOM – 底部卡片样式。
     */
    public static final int CARD_BOTTOM = 3;

    /**
     * 没有设置的值
     */
    private static final int UNSET_VALUE = -1;

    /**
     * 默认样式
     */
    private static final int STYLE_DEFAULT = 0;

    /**
     * 深色样式
     */
    private static final int STYLE_DARK = 1;

    /**
     * 半透样式
     */
    private static final int STYLE_TRANSLUCENT = 2;

    /**
     * The same value is passed as both arguments to getCurrentType in instantiate.
     */
    private static final int DEFAULT_LAYOUT_TYPE = 1;

    private static final String LOG_TAG = "HnListCardLayout";

    /**
     * mDividerPaddingStart
     */
    private int dividerPaddingStart;

    /**
     * mDividerPaddingEnd
     */
    private int dividerPaddingEnd;

    /**
     * mCardBackground，记录LayerDrawable的ID为card_background的drawable。
     */
    private GradientDrawable cardBackground;

    /**
     * mCardType
     */
    private int cardType;

    /**
     * 当前的样式
     */
    private int styleType;

    /**
     * 上下padding的像素大小
     */
    private int paddingTop;

    /**
     * Bottom padding in pixels, applied only to single and bottom cards.
     */
    private int paddingBottom;

    /**
     * Minimum height in pixels, given only to single cards; every other type resets it to 0.
     */
    private int singleCardMinHeight;

    public HnListCardLayout(Context context) {
        this(context, null);
    }

    public HnListCardLayout(Context context, AttributeSet attrs) {
        // The theme attribute hnListCardLayoutStyle serves as the default style, so inflating from
        // XML picks up themed defaults.
        this(context, attrs, R.attr.hnListCardLayoutStyle);
    }

    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // initAttributes reads from super.getContext(), which is the wrapped context, so the
        // attributes resolve against the widget theme as well.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        initAttributes(super.getContext(), attrs, defStyleAttr);
    }

    /**
     * This must run after the superclass constructor has set the background, because it edits the
     * background LayerDrawable in place.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // With no resources, all fields keep their Java defaults. This includes 0 paddings and no
        // cardBackground, and it makes setCardType a no-op.
        if (getResources() == null) {
            HnLogger.error(LOG_TAG, "Resources is null");
            return;
        }
        // The widget theme's style resource is the fallback when neither the XML nor defStyleAttr
        // supplies a value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HnListCardLayout, defStyleAttr, R.style.Theme_Magic_HnListCardLayout);
        // UNSET_VALUE (-1) marks a missing inset. The divider insets change only when both values
        // are set: start 16 with end 0 applies both, but start 16 with end -1 leaves both alone.
        dividerPaddingStart = typedArray.getDimensionPixelSize(
                R.styleable.HnListCardLayout_hnDividerPaddingStart, UNSET_VALUE);
        dividerPaddingEnd = typedArray.getDimensionPixelSize(
                R.styleable.HnListCardLayout_hnDividerPaddingEnd, UNSET_VALUE);
        // An unset type defaults to CARD_SINGLE, and an unset style defaults to STYLE_DEFAULT.
        cardType = typedArray.getInt(
                R.styleable.HnListCardLayout_hnCardLayoutType, CARD_SINGLE);
        styleType = typedArray.getInt(R.styleable.HnListCardLayout_hnStyleType, STYLE_DEFAULT);
        HnLogger.info(LOG_TAG, "mCardType = " + cardType + " mDividerPaddingStart = "
                + dividerPaddingStart + " mDividerPaddingEnd = " + dividerPaddingEnd);
        // The TypedArray is recycled once every value is read and must not be used after this.
        typedArray.recycle();
        Drawable backgroundDrawable = getBackground();
        if (backgroundDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) backgroundDrawable;
            // findIndexByLayerId returns -1 when the background has no card_divider layer, and
            // that skips the inset step.
            final int dividerPosition = layerDrawable.findIndexByLayerId(R.id.card_divider);
            if (dividerPosition >= 0
                    && dividerPaddingStart >= 0
                    && dividerPaddingEnd >= 0) {
                layerDrawable.setLayerInsetStart(dividerPosition, dividerPaddingStart);
                layerDrawable.setLayerInsetEnd(dividerPosition, dividerPaddingEnd);
            }
            // cardBackground stays null unless this layer is a GradientDrawable, and setCardType
            // refuses every change while it is null.
            Drawable cardBackgroundDrawable = layerDrawable.
                    findDrawableByLayerId(R.id.card_background);
            if (cardBackgroundDrawable instanceof GradientDrawable) {
                cardBackground = (GradientDrawable) cardBackgroundDrawable;
            }
        }
        // dp转px
        paddingTop = getResources().
                getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_top);
        paddingBottom = getResources().
                getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_bottom);
        singleCardMinHeight = getResources().getDimensionPixelSize(
                R.dimen.hnlistcardlayout_single_card_min_height);
    }

    /**
     * 根据布局信息创建对应的视图和控件
     *
     * @param context context
     * @return 视图和控件
     */
    public static HnListCardLayout instantiate(Context context) {
        // Asks HwWidgetInstantiator for the class name to use on the current device, then creates
        // an instance of it. It returns null if the created object is not a HnListCardLayout.
        String className = HwWidgetInstantiator.getDeviceClassName(context,
                HnListCardLayout.class, HwWidgetInstantiator.getCurrentType(context,
                        DEFAULT_LAYOUT_TYPE, DEFAULT_LAYOUT_TYPE));
        Object instance = HwWidgetInstantiator.instantiate(context, className,
                HnListCardLayout.class);
        if (instance instanceof HnListCardLayout) {
            return (HnListCardLayout) instance;
        }
        return null;
    }

    /**
     * getCardType
     *
     * @return CardType
     */

    public int getCardType() {
        return cardType;
    }

    public String getHonorWidgetName() {
        return HnListCardLayout.class.getName();
    }

    /**
     * setCardType
     *
     * @param cardType 要设置的CardType
     */
    public void setCardType(int cardType) {
        // Several cases only log a warning and return: values outside 0..3, repeating the current
        // type, or a background without a GradientDrawable card_background layer. For example,
        // setCardType(4) or calling setCardType(1) twice changes nothing.
        if (cardType == this.cardType
                || cardBackground == null
                || cardType < CARD_SINGLE
                || cardType > CARD_BOTTOM) {
            HnLogger.warning(LOG_TAG, "Set card type meaningless. target type = " + cardType
                    + " current type = " + this.cardType);
            return;
        }
        switch (cardType) {
            case CARD_TOP:
                // Keeps the start and end padding as they are and uses top padding only, with the
                // bottom set to 0.
                setPaddingRelative(getPaddingStart(), paddingTop, getPaddingEnd(), 0);
                setBackgroundResource(getCardBackgroundRes(cardType));
                // Clears any minimum height left over from a single card, which only CARD_SINGLE
                // sets.
                setMinimumHeight(0);
                break;
            case CARD_MIDDLE:
                // Middle cards get no top or bottom padding at all.
                setPaddingRelative(getPaddingStart(), 0, getPaddingEnd(), 0);
                setBackgroundResource(getCardBackgroundRes(cardType));
                setMinimumHeight(0);
                break;
            case CARD_BOTTOM:
                // Uses bottom padding only; the top padding is set to 0.
                setPaddingRelative(getPaddingStart(), 0, getPaddingEnd(), paddingBottom);
                setBackgroundResource(getCardBackgroundRes(cardType));
                setMinimumHeight(0);
                break;
            case CARD_SINGLE:
            default:
                // This is reached only for CARD_SINGLE, because the range check above rejects
                // every other value. It gets both paddings and the single-card minimum height.
                setPaddingRelative(getPaddingStart(), paddingTop, getPaddingEnd(), paddingBottom);
                setBackgroundResource(getCardBackgroundRes(cardType));
                setMinimumHeight(singleCardMinHeight);
                break;
        }
        // The type is stored only after the new look is applied, so the equality check above
        // compares against the last applied type.
        this.cardType = cardType;
        invalidate();
    }

    /**
     * Maps the card type and styleType to a drawable. STYLE_DARK and STYLE_TRANSLUCENT have their
     * own variants, and any other style value gets the plain drawable. For example, CARD_MIDDLE
     * with STYLE_DARK gives card_layout_middle_background_dark.
     */
    private int getCardBackgroundRes(final int type) {
        switch (type) {
            case CARD_SINGLE:
                if (styleType == STYLE_DARK) {
                    return R.drawable.card_layout_single_background_dark;
                }
                if (styleType == STYLE_TRANSLUCENT) {
                    return R.drawable.card_layout_single_background_translucent;
                }
                return R.drawable.card_layout_single_background;
            case CARD_TOP:
                if (styleType == STYLE_DARK) {
                    return R.drawable.card_layout_top_background_dark;
                }
                if (styleType == STYLE_TRANSLUCENT) {
                    return R.drawable.card_layout_top_background_translucent;
                }
                return R.drawable.card_layout_top_background;
            case CARD_MIDDLE:
                if (styleType == STYLE_DARK) {
                    return R.drawable.card_layout_middle_background_dark;
                }
                if (styleType == STYLE_TRANSLUCENT) {
                    return R.drawable.card_layout_middle_background_translucent;
                }
                return R.drawable.card_layout_middle_background;
            case CARD_BOTTOM:
                if (styleType == STYLE_DARK) {
                    return R.drawable.card_layout_bottom_background_dark;
                }
                if (styleType == STYLE_TRANSLUCENT) {
                    return R.drawable.card_layout_bottom_background_translucent;
                }
                return R.drawable.card_layout_bottom_background;
            default:
                // Any unknown type falls back to the plain single-card background, whatever the
                // style.
                return R.drawable.card_layout_single_background;
        }
    }

    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        // The result of wrapping with defStyleAttr and the widget theme style is the context that
        // both the superclass and initAttributes use.
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnListCardLayout);
    }
}
