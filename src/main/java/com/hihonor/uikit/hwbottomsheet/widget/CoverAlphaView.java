/*
 * Paints a translucent mask over everything its parent draws except the area of a given top view.
 * The content behind the sheet dims while the sheet stays clear. The parent calls drawByParent
 * with a progress alpha. The mask colour's own alpha is scaled by that value and set as this
 * view's background. It is then drawn through a clip that cuts out the top view's rectangle,
 * shifted by its translationY, with only the top corners rounded. The attached HwBottomSheet, when
 * present, chooses between the curvature-round helper and a plain Path clip. Two flags decide
 * whether a thin strip along the top edge is trimmed as well.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hwbottomsheet.R;

/**
 * CoverAlphaView
 * 列表滑动时遮罩背景图处理
 *
 */
public class CoverAlphaView extends View {
    private static final int colorAlphaMask = 0xff000000;

    private static final int colorRgbMask = 0x00ffffff;

    private static final int nightBlurGap = 2;
    private static final String TAG = "CoverAlphaView";

    /**
     * clipPath
     */
    private final Path clipPath = new Path();
    /**
     * Top-corner radius in pixels, read from the same dimension resource DragOuterLayoutView uses,
     * so the cut-out matches the dragged sheet's outline.
     */
    private int radius;
    // 遮罩颜色
    private int coverColor;
    /**
     * Works together with nightBlur: the cut-out is shifted down by nightBlurGap only when
     * coverAlphaClip is false and nightBlur is true.
     */
    private boolean coverAlphaClip = true;
    private boolean nightBlur = false;
    private HwBottomSheet bottomSheet;

    private RectF bounds = new RectF();
    private RectF blurBounds = new RectF();

    /**
     * coverAlphaView
     *
     * @param context context
     */
    public CoverAlphaView(Context context) {
        this(context, null);
    }

    /**
     * coverAlphaView
     *
     * @param context context
     * @param attrs attrs
     */
    public CoverAlphaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * coverAlphaView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public CoverAlphaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    private void initDimensions() {
        radius = getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
        coverColor = getResources().getColor(R.color.magic_mask_thin);
    }

    /**
     * 被父控件通知
     *
     * @param canvas canvas
     * @param alpha alpha
     * @param topView topView
     */
    public void drawByParent(Canvas canvas, float alpha, View topView) {
        // A gone view returns before the canvas is saved, so no save/restore pair is left open.
        if (getVisibility() == GONE) {
            return;
        }
        setBackgroundColor(blendAlpha(alpha, coverColor));
        canvas.save();
        clipPath.reset();
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // two top corners are rounded.
        float[] radiusRect = new float[8];
        radiusRect[0] = radius;
        radiusRect[1] = radius;
        radiusRect[2] = radius;
        radiusRect[3] = radius;
        radiusRect[4] = 0;
        radiusRect[5] = 0;
        radiusRect[6] = 0;
        radiusRect[7] = 0;
        // Evaluated as null || (isUseRoundCorner && (onDrag || not DRAGGING)). With no sheet
        // attached, the helper branch is used. A sheet that does not round while dragging falls
        // back to the plain clip during DRAGGING.
        boolean useRoundCorner = bottomSheet == null || bottomSheet.isUseRoundCorner()
            && (bottomSheet.isRoundCornerOnDrag()
            || bottomSheet.getSheetState() != HwBottomSheet.SheetState.DRAGGING);
        // With the gap, the cut-out starts 2 px below the top view's top edge, leaving a 2 px band
        // still under the mask.
        int blurMargin = 0;
        if (!coverAlphaClip && nightBlur) {
            blurMargin = nightBlurGap;
        }
        if (useRoundCorner) {
            bounds.set(topView.getLeft(),
                topView.getTop() + topView.getTranslationY() + blurMargin,
                topView.getRight(),
                topView.getBottom() + topView.getTranslationY());
            // Region.Op.DIFFERENCE keeps everything outside the top view, so the mask paints only
            // around it.
            HnCurvatureRoundUtils
                .clipCanvasWithType(getContext(), canvas, clipPath,
                    HnCurvatureRoundUtils.getWidgetsRoundType(this), bounds, radiusRect,
                    Region.Op.DIFFERENCE);
        } else {
            clipPath.addRoundRect(topView.getLeft(),
                topView.getTop() + topView.getTranslationY() + blurMargin,
                topView.getRight(),
                topView.getBottom() + topView.getTranslationY(), radiusRect, Path.Direction.CW);
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        }

        // 黑夜模式上下圆角带遮罩问题需要抠掉
        if (!coverAlphaClip && nightBlur) {
            // Cuts the middle of that 2 px band back out, from radius inside the left edge to
            // radius inside the right edge. Only the two corner ends of the band stay masked.
            blurBounds.set(topView.getLeft() + radius,
                    topView.getTop() + topView.getTranslationY(),
                    topView.getRight() - radius,
                    topView.getTop() + topView.getTranslationY() + blurMargin
            );
            canvas.clipRect(blurBounds, Region.Op.DIFFERENCE);
        }
        // Draws this view, meaning its blended background, into the parent's canvas under both
        // clips; the restore then drops them.
        draw(canvas);
        canvas.restore();
    }

    public String getHonorWidgetName() {
        return CoverAlphaView.class.getName();
    }

    /**
     * 设置是否裁剪遮罩
     *
     * @param coverAlphaClip coverAlphaClip
     */
    public void setCoverAlphaClip(boolean coverAlphaClip) {
        this.coverAlphaClip = coverAlphaClip;
    }

    void setNightBlur(boolean nightBlur) {
        this.nightBlur = nightBlur;
    }

    private int blendAlpha(float alpha, int color) {
        // An alpha outside [0,1] returns the colour unchanged. Float.compare orders NaN above 1
        // and -0.0 below 0, so both of those also take this path.
        if (Float.compare(alpha, 0) < 0 || Float.compare(alpha, 1) > 0) {
            return color;
        }

        // The unsigned shift reads the alpha byte as 0 to 255. Example: 0x80FFFFFF with alpha 0.5
        // gives 128 * 0.5 = 64, so the result is 0x40FFFFFF with the RGB bits kept.
        int totalAlpha = (int) ((((colorAlphaMask & color) >>> 24) * alpha));
        return (totalAlpha << 24) + (colorRgbMask & color);
    }

    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    /**
     * setCoverColor
     *
     * @param coverColor coverColor
     */
    public void setCoverColor(int coverColor) {
        // The new colour is only applied at the next drawByParent, which is where
        // setBackgroundColor is called.
        this.coverColor = coverColor;
    }
}
