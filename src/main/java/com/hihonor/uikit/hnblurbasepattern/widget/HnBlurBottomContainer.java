/*
 * A FrameLayout that serves as the bottom bar of the blur pattern and consumes touches that land
 * on it. It clips its drawing to a rounded shape and draws a divider when either blur controller
 * asks for one. It also picks the primary controller's mask colour according to whether it holds
 * any content. setBlurControllers must be called before the first layout or draw, because onLayout
 * and dispatchDraw use the primary controller directly. The YoYoBysideHelper is updated on each
 * layout, and while it is active it forces both background setters to transparent.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;

/**
 * HnBlurBottomContainer
 */
public class HnBlurBottomContainer extends FrameLayout {

    private static final int DEFAULT_BLUR_STATE = 0;

    protected int mCountableBlurState = DEFAULT_BLUR_STATE;

    protected final Drawable mTransparentBackground = new ColorDrawable(Color.TRANSPARENT);
    Path clipPath = new Path();
    private Drawable divider;
    private YoYoBysideHelper yoYoBysideHelper;
    private RectF clipRect = new RectF();
    private Rect dividerBounds = new Rect();
    private HnBlurController primaryBlurController;
    private HnBlurController secondaryBlurController;
    private float bottomCornerRadius;
    private int cardBlurMaskColor;
    private int toolbarBlurMaskColor;
    protected Drawable mOriginalBackground;
    protected Drawable mBlurredBackground;
    private boolean addToolbarMenu;

    public HnBlurBottomContainer(Context context) {
        this(context, null);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    /**
     * Both boolean attributes default to true when they are not set in XML or in the style.
     */
    public HnBlurBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
            attrs,
            R.styleable.HnBlurBottomContainer,
            defStyleAttr,
            0
        );
        final boolean isTransparentNavBar = a.getBoolean(R.styleable.HnBlurBottomContainer_hnTransparentNav, true);
        addToolbarMenu = a.getBoolean(R.styleable.HnBlurBottomContainer_hnAddToolbarMenu, true);
        a.recycle();
        // This picks up any background the super constructor applied from XML. When there is none,
        // the toolbar colour becomes the background and is also recorded as the original.
        mOriginalBackground = getBackground();
        mBlurredBackground = new ColorDrawable(Color.TRANSPARENT);
        if (mOriginalBackground == null) {
            final Drawable defaultBackground = new ColorDrawable(
                getResources().getColor(R.color.magic_toolbar_bg));
            setBackground(defaultBackground);
            mOriginalBackground = defaultBackground;
        }
        // 拦截触摸事件，不传递给下层视图
        setClickable(true);
        cardBlurMaskColor = getResources().getColor(R.color.magic_color_bg_cardview);
        toolbarBlurMaskColor = getResources().getColor(R.color.magic_toolbar_bg);
        yoYoBysideHelper = new YoYoBysideHelper(context, isTransparentNavBar);
    }

    /**
     * Draw
     *
     * @param canvas canvas
     */
    @SuppressLint("NewApi")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        clipPath.reset();
        // The radius fills the first two of the four corner pairs and leaves the last two at zero,
        // so only two corners are rounded.
        float[] outerRadii = new float[]{
            bottomCornerRadius, bottomCornerRadius,
            bottomCornerRadius, bottomCornerRadius,
            0, 0,
            0, 0};
        // A zero radius skips both clipping and outline setup. Otherwise the path filled here also
        // backs the outline provider, so setClipToOutline clips the rendered view to the same
        // shape. A new provider is installed on every draw.
        if (Float.compare(bottomCornerRadius, 0f) != 0) {
            // 切圆角背景
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            clipRect.set(0, 0, width, height);
            HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                HnCurvatureRoundUtils.getWidgetsRoundType(this), clipRect, outerRadii);
            setOutlineProvider(new HnBlurBottomContainerOutlineProvider(this));
            setClipToOutline(true);
        }
        super.dispatchDraw(canvas);

        // With a single controller only its flag counts; with two, either flag is enough. The
        // divider is drawn after the children so that it sits on top of them.
        if (secondaryBlurController == null) {
            if (primaryBlurController.isDrawBottomDivider()) {
                drawBottomDivider(canvas);
            }
        } else {
            if (primaryBlurController.isDrawBottomDivider() || secondaryBlurController.isDrawBottomDivider()) {
                drawBottomDivider(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * The divider spans the top edge, from y 0 down to its intrinsic height, and is inset
     * horizontally by the radius on both sides. For example, a width of 1080 and a radius of 24
     * give left 24 and right 1056. Nothing is drawn when no divider has been set.
     */
    private void drawBottomDivider(Canvas canvas) {
        if (null != divider) {
            dividerBounds.left = (int) bottomCornerRadius;
            dividerBounds.right = (int) (getRight() - getLeft() - bottomCornerRadius);
            dividerBounds.top = 0;
            dividerBounds.bottom = divider.getIntrinsicHeight();
            divider.setBounds(dividerBounds);
            divider.draw(canvas);
        }
    }

    /**
     * 获取控件名称
     *
     * @return 控件名称
     */
    public String getHonorWidgetName() {
        return HnBlurBottomContainer.class.getName();
    }

    /**
     * 获取默认背景
     *
     * @return 默认背景
     */
    Drawable getOriginalBackground() {
        return mOriginalBackground;
    }

    /**
     * 获取对物算法库
     *
     * @return 对物算法库
     */
    YoYoBysideHelper getYoYoBysideHelper() {
        return yoYoBysideHelper;
    }

    /**
     * 重新绘制
     */
    protected void invalidateDivider() {
        // Only the strip at the top that the divider occupies is redrawn. setDivider must have
        // been called first.
        invalidate(0, 0, getMeasuredWidth(), divider.getIntrinsicHeight());
    }

    public boolean isAddToolbarMenu() {
        return addToolbarMenu;
    }

    /**
     * Layout
     *
     * @param changed changed
     * @param left    left
     * @param top     top
     * @param right   right
     * @param bottom  bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A container with no children, or one whose height equals its vertical padding alone,
        // counts as empty and gets the card mask colour. Any other container gets the toolbar
        // colour.
        if (getChildCount() == 0 || (getHeight() == (getPaddingTop() + getPaddingBottom()))) {
            primaryBlurController.setBottomBlurMaskColor(cardBlurMaskColor, false);
        } else {
            primaryBlurController.setBottomBlurMaskColor(toolbarBlurMaskColor, false);
        }
        //少屏对物
        yoYoBysideHelper.updateLayout(this);
    }

    @Override
    public void setBackground(Drawable background) {
        // The null check covers calls made before the helper exists. These include the
        // default-background call in the constructor and any call from the super constructor.
        if (yoYoBysideHelper != null && yoYoBysideHelper.isActive()) {
            super.setBackground(mTransparentBackground);
        } else {
            super.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (yoYoBysideHelper != null && yoYoBysideHelper.isActive()) {
            super.setBackgroundColor(Color.TRANSPARENT);
        } else {
            super.setBackgroundColor(color);
        }
    }

    /**
     * 模糊控制器
     *
     * @param primaryBlurController   主模糊控制器
     * @param secondaryBlurController 副模糊控制器
     */
    protected void setBlurControllers(HnBlurController primaryBlurController,
        HnBlurController secondaryBlurController) {
        // The secondary controller may be null, and dispatchDraw handles that case. The primary
        // controller is used without any check.
        this.primaryBlurController = primaryBlurController;
        this.secondaryBlurController = secondaryBlurController;
    }

    /**
     * 底部圆角
     *
     * @param cornerRadius 底部圆角
     */
    protected void setBottomCornerRadius(float cornerRadius) {
        this.bottomCornerRadius = cornerRadius;
    }

    /**
     * 设置divider
     *
     * @param divider divider
     */
    protected void setDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * 设置默认背景
     *
     * @param originalBackground 默认背景
     */
    void setOriginalBackground(Drawable originalBackground) {
        mOriginalBackground = originalBackground;
    }
}
