/*
 * Draws an HnShadow beneath a bound slide view and gives the shadow room to spill past the view's
 * bounds. The constructor takes the shadow elevation as an inset. onMeasure adds that inset above
 * and below, and initTopGap lifts the view by it. onSizeChanged then centres a shadow rectangle as
 * wide as the slide view plus padding. bindSlideView has to be called before the size settles,
 * because the shadow is sized only at that point.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.uikit.hweffect.engine.HnShadow;

/**
 * CoverShadowView
 *
 */
public class CoverShadowView extends View {
    private static final String TAG = "CoverShadowView";

    private static final int shadowSides = 2;
    private View slideView;
    /**
     * Elevation truncated to whole pixels and read once in the constructor; later shadow changes
     * do not update it.
     */
    private int shadowInset;
    private HnShadow shadow;
    private float shadowLeft;

    /**
     * coverShadowView
     *
     * @param context context
     */
    public CoverShadowView(Context context) {
        this(context, null);
    }

    /**
     * coverShadowView
     *
     * @param context context
     * @param attrs attrs
     */
    public CoverShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * coverShadowView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public CoverShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadow = new HnShadow(this, attrs, defStyleAttr, 0, false);
        shadowInset = (int) (getShadowElevation());
    }

    public float getShadowElevation() {
        return shadow.getShadowElevation();
    }

    /**
     * bindSlideView
     *
     * @param slideView slideView
     */
    public void bindSlideView(View slideView) {
        this.slideView = slideView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifts the canvas so the shadow, which HnShadow draws from x = 0, lands centred under
        // the slide view.
        canvas.translate(shadowLeft, 0);
        shadow.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top - shadowInset, right, bottom - shadowInset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode and adds the inset twice. Example: elevation 24
        // px on a 600 px spec measures 648 px tall.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec) + shadowSides * shadowInset);
    }

    public String getHonorWidgetName() {
        return CoverShadowView.class.getName();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed only on a real size change, and only once a slide view is bound.
        if (w != oldw || h != oldh) {
            if (slideView != null) {
                // Example: w 1080, slide view 1000 px and pad 30 give shadowLeft (80 >>> 1) - 30 =
                // 10 and a shadow 1060 px wide.
                int pad = (int) (shadow.getShadowElevation() + shadow.getShadowOffsetX());
                shadowLeft = ((w - slideView.getMeasuredWidth()) >>> 1) - pad;
                shadow.onApplyViewSize(slideView.getMeasuredWidth() + pad * shadowSides, h);
            }
        }
    }

    /**
     * 设置阴影区域初始TOP位置
     *
     * @param topLimit 阴影区域初始TOP的最大值 通常是View起点
     */
    public void initTopGap(int topLimit) {
        // Starting shadowInset above topLimit leaves room for the shadow above the slide view's
        // top, matching the extra height added in onMeasure.
        setTranslationY(topLimit - shadowInset);
    }

    public void setUsedInLauncher(boolean usedInLauncher) {
    }

    /**
     * 设置高斯阴影
     */
    public void setBlur() {
        shadow.setShadowBaseType(0);
    }
}
