/*
 * Draws a card whose corner shape, shadow and blur come from helper objects layered over CardView.
 * The constructor creates an HnShadow and reads the round type, corner radius and background
 * colour. For round type 1 it installs a curvature drawable, which later radius and colour setters
 * update instead of CardView. onSizeChanged rebuilds roundPath, which dispatchDraw uses to clip
 * children while a shadow shows, and onDraw draws the shadow. setViewBlurEnable hides that
 * drawable through its alpha and hands blurring to an HnBlurSwitch.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hncurvatureround.widget.HnSimpleCurvatureRoundDrawable;
import com.hihonor.uikit.hwcardview.R;
import com.hihonor.uikit.hweffect.engine.HnShadow;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * 卡片容器，用于包装卡片控件。
 *
 */
public class HwCardView extends CardView {
    /**
     * Curvature round card view
     */
    private static final int ROUND_TYPE_CURVATURE = 1;

    private static final int UNSET = -1;

    /**
     * Installed only for round type 1; while it is null, radius and colour calls go to CardView.
     */
    private HnSimpleCurvatureRoundDrawable curvatureDrawable;

    private HnShadow shadow;

    private HnBlurSwitch blurSwitch;

    private int roundType;

    private float cornerRadius;

    private int backgroundColor;

    private RectF roundRect = new RectF();

    /**
     * Rebuilt in onSizeChanged to the card's full bounds; dispatchDraw clips children to it.
     */
    private Path roundPath = new Path();

    /**
     * UNSET means the next blur enable picks a grade by night mode.
     */
    private int blurGrade = UNSET;

    /**
     * Drawable alpha saved while blur hides the drawable; UNSET when nothing is saved.
     */
    private int savedAlpha = UNSET;

    /**
     * Constructor
     *
     * @param context Context
     */
    public HwCardView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs Attribute
     */
    public HwCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwCardViewStyle);
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs Attribute
     * @param defStyleAttr Style of the defined attribute
     */
    public HwCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapThemeContext(context, defStyleAttr), attrs, defStyleAttr);
        shadow = new HnShadow(this, attrs, defStyleAttr, 0);
        // Outline clipping is dropped when a shadow shows; dispatchDraw clips children to
        // roundPath instead.
        if (shadow.isShowShadow()) {
            setClipToOutline(false);
        }
        TypedArray roundAttrs = context.obtainStyledAttributes(attrs, R.styleable.HnCurvatureRoundCardViewStyle);
        int roundType = roundAttrs.getInteger(R.styleable.HnCurvatureRoundCardViewStyle_roundType, 0);

        TypedArray cardAttrs = context.obtainStyledAttributes(attrs, R.styleable.CardView);
        cornerRadius = cardAttrs.getDimensionPixelSize(R.styleable.CardView_cardCornerRadius, 0);
        backgroundColor = cardAttrs.getColor(R.styleable.CardView_cardBackgroundColor, 0);

        // Runs after cornerRadius and backgroundColor are read, because a new curvature drawable
        // is built from them.
        setRoundType(roundType);

        roundAttrs.recycle();
        cardAttrs.recycle();
    }

    private static Context wrapThemeContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HwCardView);
    }

    /**
     * Instantiate an instance of HwCardView
     *
     * @param context Context
     * @return HwCardView Instance. or null if invalid.
     */
    public static HwCardView instantiate(Context context) {
        int type = HwWidgetInstantiator.getCurrentType(context, 1, 1);
        String className = HwWidgetInstantiator.getDeviceClassName(context, HwCardView.class, type);
        Object instance = HwWidgetInstantiator.instantiate(context, className, HwCardView.class);
        // Returns null when the instantiator yields nothing or an object that is not an
        // HwCardView.
        return instance instanceof HwCardView ? (HwCardView) instance : null;
    }

    /**
     * get the corner radius of card view
     *
     * @return the corner radius value of card view
     */
    @Override
    public float getRadius() {
        // Once the curvature drawable exists it holds the radius, so CardView's value is not used.
        if (curvatureDrawable != null) {
            return curvatureDrawable.getRadius();
        } else {
            return super.getRadius();
        }
    }

    /**
     * set the corner radius of card view
     *
     * @param radius corner radius
     */
    @Override
    public void setRadius(float radius) {
        // shadow is null until the constructor assigns it; the shadow takes a truncated
        // whole-pixel radius, so 12.7 becomes 12.
        if (shadow != null && shadow.isShowShadow()) {
            shadow.setCornerRadius((int) radius);
        }
        if (curvatureDrawable != null) {
            if (radius != curvatureDrawable.getRadius()) {
                curvatureDrawable.setRadius(radius);
            }
        } else {
            super.setRadius(radius);
        }
    }

    /**
     * set the background color of card view
     *
     * @param color backgroundColor
     */
    @Override
    public void setCardBackgroundColor(int color) {
        // Wrapping the int as a single-state ColorStateList lets both overloads update the
        // drawable the same way.
        if (curvatureDrawable != null) {
            curvatureDrawable.setColor(ColorStateList.valueOf(color));
        } else {
            super.setCardBackgroundColor(color);
        }
    }

    /**
     * set the background color of card view
     *
     * @param color backgroundColor
     */
    @Override
    public void setCardBackgroundColor(ColorStateList color) {
        if (curvatureDrawable != null) {
            curvatureDrawable.setColor(color);
        } else {
            super.setCardBackgroundColor(color);
        }
    }

    /**
     * Set the round type of card view
     *
     * @param roundType round type
     */
    public void setRoundType(int roundType) {
        this.roundType = roundType;
        // The drawable is built once and kept; a type other than 1 only records the value.
        if (this.roundType == ROUND_TYPE_CURVATURE && curvatureDrawable == null) {
            curvatureDrawable = new HnSimpleCurvatureRoundDrawable(backgroundColor, cornerRadius, getContext());
            setBackgroundDrawable(curvatureDrawable);
        }
    }

    /**
     * 设置是否开启毛玻璃效果，默认关闭
     *
     * @param visible 是否显示毛玻璃效果
     */
    public void setViewBlurEnable(boolean visible) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Unsupported devices return here, leaving blurGrade and the saved alpha untouched.
        boolean isBlurDeviceSupport = HnBlurSwitch.isDeviceBlurAbilityOn(context);
        if (!isBlurDeviceSupport) {
            return;
        }
        if (blurGrade == UNSET) {
            // With no custom grade, night mode and day mode each select a fixed grade, which then
            // stays in blurGrade.
            if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                blurGrade = 106;
            } else {
                blurGrade = 102;
            }
        }
        if (curvatureDrawable != null) {
            if (visible) {
                // Saving only once means a second enable does not overwrite the original alpha
                // with the 0 set below.
                if (savedAlpha == UNSET) {
                    savedAlpha = curvatureDrawable.getAlpha();
                }
                curvatureDrawable.setAlpha(0);
            } else {
                // Restores and clears the saved value, so the next enable saves afresh.
                if (savedAlpha != UNSET) {
                    curvatureDrawable.setAlpha(savedAlpha);
                    savedAlpha = UNSET;
                }
            }
            curvatureDrawable.invalidateSelf();
        }

        // A new switch is made on every call with the current grade; the mask colour is set only
        // when enabling.
        blurSwitch = new HnBlurSwitch(context, this, blurGrade);
        if (visible) {
            int maskColor = context.getResources().getColor(R.color.magic_card_bg);
            blurSwitch.setCustomizeBlurMaskColor(maskColor);
        }
        blurSwitch.setViewBlurEnable(visible);
    }

    /**
     * 自定义毛玻璃等级，默认状况根据系统深色或浅色决定毛玻璃等级
     *
     * @param blurGrade 毛玻璃等级，具体参数看{@link HnBlurSwitch}
     */
    public void setViewBlurGrade(int blurGrade) {
        // Only grades from 100 to 107 are kept; others reset to UNSET. The grade takes effect at
        // the next setViewBlurEnable call.
        if (blurGrade >= 100 && blurGrade <= 107) {
            this.blurGrade = blurGrade;
        } else {
            this.blurGrade = UNSET;
        }
    }

    protected boolean isEnableG2InDefault() {
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadow.isShowShadow()) {
            int width = getWidth();
            int height = getHeight();
            // With a zero side, roundPath has not been built for this size, so children draw
            // unclipped.
            if (width == 0 || height == 0) {
                super.dispatchDraw(canvas);
                return;
            }
            canvas.save();
            canvas.clipPath(roundPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * On draw
     *
     * @param canvas Canvas to draw
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shadow.onDraw(canvas);
    }

    /**
     * on Size Changed
     *
     * @param w width
     * @param h height
     * @param oldw old width
     * @param oldh old height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero or unchanged sizes skip the rebuild; a change to 200 by 100 gives a path built over
        // the rectangle from 0,0 to 200,100.
        if (w == 0 || h == 0 || (w == oldw && h == oldh)) {
            return;
        }
        shadow.onApplyViewSize(w, h);
        roundRect.set(0, 0, w, h);
        // getRadius returns the drawable's radius when one is installed, so the clip follows the
        // drawn corners.
        HnCurvatureRoundUtils.getRoundPathWithType(getContext(), roundPath,
                HnCurvatureRoundUtils.getWidgetsRoundType(this), roundRect, getRadius());
    }

    /**
     * Get honor widget name
     *
     * @return honor widget name
     */
    public String getHonorWidgetName() {
        return HwCardView.class.getName();
    }
}
