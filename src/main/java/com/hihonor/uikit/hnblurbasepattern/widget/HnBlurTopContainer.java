/*
 * FrameLayout that gives the top pattern an opaque default background, makes itself clickable,
 * and, once a non-zero corner radius is set, clips its children and its outline to a path rebuilt
 * on every draw. PathOutlineProvider reads that shared clipPath when the outline is requested.
 * getTopPattern finds the child that implements HnBlurTopPatternInterface.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurTopPatternInterface;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * 带有模糊效果的TopPattern容器
 */
public class HnBlurTopContainer extends FrameLayout {
    /**
     * 默认的模糊状态
     */
    private static final int DEFAULT_BLUR_STATE = 0;
    private static final String LOG_TAG = HnBlurTopContainer.class.getSimpleName();

    protected int mCountableBlurState = DEFAULT_BLUR_STATE;
    Path clipPath = new Path();
    private float topCornerRadius;
    private RectF clipBounds = new RectF();

    /**
     * Field initialisers run after the superclass constructor, so this captures any background
     * already applied from XML attributes or the style; the constructor falls back to the card
     * colour only when it is null.
     */
    protected Drawable mOriginalBackground = getBackground();
    protected Drawable mBlurredBackground = new ColorDrawable(Color.TRANSPARENT);

    public HnBlurTopContainer(Context context) {
        this(context, null);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mOriginalBackground == null) {
            this.setBackground(mOriginalBackground = new ColorDrawable(
                    getResources().getColor(R.color.magic_color_bg_cardview)));
        }
        // 设置可点击
        this.setClickable(true);
    }

    @Override
    @SuppressLint("NewApi")
    protected void dispatchDraw(Canvas canvas) {
        // save and restore bracket the clip so it limits only this container's children, not what
        // is drawn after it.
        canvas.save();
        clipPath.reset();
        // A radius of exactly 0 skips clipping and leaves clipPath empty after the reset;
        // otherwise the first four radius entries are 0 and the last four take topCornerRadius.
        if (Float.compare(topCornerRadius, 0f) != 0) {
            float[] radii = new float[8];
            radii[0] = radii[1] = 0;
            radii[2] = radii[3] = 0;
            radii[4] = radii[5] = topCornerRadius;
            radii[6] = radii[7] = topCornerRadius;
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            clipBounds.set(0, 0, width, height);
            HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                    HnCurvatureRoundUtils.getWidgetsRoundType(this), clipBounds, radii);
            // A new outline provider is set on each rounded draw; it reads clipPath, so the
            // outline follows the path just passed to the clip call.
            setOutlineProvider(new PathOutlineProvider(this));
            setClipToOutline(true);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public String getHonorWidgetName() {
        return HnBlurTopContainer.class.getName();
    }

    /**
     * 获取TopPattern对象
     * @return HnBlurTopPatternInterface对象
     */
    public HnBlurTopPatternInterface getTopPattern() {
        // Returns the first child, in index order, that implements HnBlurTopPatternInterface, or
        // logs and returns null when none does.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof HnBlurTopPatternInterface) {
                return (HnBlurTopPatternInterface) view;
            }
        }
        HnLogger.error(LOG_TAG, "getTopPattern is null!");
        return null;
    }

    /**
     * Takes effect on the next draw; it does not request one itself.
     */
    protected void setTopCornerRadius(float radius) {
        this.topCornerRadius = radius;
    }
}
