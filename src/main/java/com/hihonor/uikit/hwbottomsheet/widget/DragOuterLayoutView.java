/*
 * Frame layout that clips its children to its own measured size, with rounded top corners and
 * square bottom corners. The parent HwBottomSheet is found when the view attaches. On each draw it
 * decides whether the curvature-round helper or a plain round-rect Path does the clipping, using
 * the same rule as CoverAlphaView.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hwbottomsheet.R;

/**
 * DragOuterLayoutView
 *
 */
public class DragOuterLayoutView extends FrameLayout {
    /**
     * clipPath
     */
    private final Path clipPath = new Path();
    private int cornerRadius;
    /**
     * Set only when the direct parent is an HwBottomSheet. Otherwise it stays null and
     * dispatchDraw takes the round-corner helper branch.
     */
    private HwBottomSheet bottomSheet;
    private RectF clipBounds = new RectF();

    /**
     * DragOuterLayoutView
     *
     * @param context context
     */
    public DragOuterLayoutView(Context context) {
        this(context, null);
    }

    /**
     * DragOuterLayoutView
     *
     * @param context context
     * @param attrs attrs
     */
    public DragOuterLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * DragOuterLayoutView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public DragOuterLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCornerRadius();
    }

    private void initCornerRadius() {
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        clipPath.reset();
        // Only the top-left and top-right x,y radii are set; the four bottom entries stay 0.
        float[] radiusRect = new float[8];
        radiusRect[0] = cornerRadius;
        radiusRect[1] = cornerRadius;
        radiusRect[2] = cornerRadius;
        radiusRect[3] = cornerRadius;
        radiusRect[4] = 0;
        radiusRect[5] = 0;
        radiusRect[6] = 0;
        radiusRect[7] = 0;
        // The measured size, not the laid-out size, bounds the clip. The clip starts at 0,0, so it
        // is applied in this view's own coordinates.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Parsed as null || (isUseRoundCorner && (onDrag || not DRAGGING)). A sheet that does not
        // round while dragging falls through to the plain Path clip during DRAGGING.
        boolean useRoundCorner = bottomSheet == null || bottomSheet.isUseRoundCorner()
            && (bottomSheet.isRoundCornerOnDrag()
            || bottomSheet.getSheetState() != HwBottomSheet.SheetState.DRAGGING);
        if (useRoundCorner) {
            clipBounds.set(0, 0, w, h);
            HnCurvatureRoundUtils
                    .clipCanvasWithType(getContext(), canvas, clipPath,
                            HnCurvatureRoundUtils.getWidgetsRoundType(this), clipBounds, radiusRect);
        } else {
            clipPath.addRoundRect(0, 0, w, h, radiusRect, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        // Children draw inside the clip; the matching restore drops it so the parent's later
        // drawing is unclipped.
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public String getHonorWidgetName() {
        return DragOuterLayoutView.class.getName();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof HwBottomSheet) {
            bottomSheet = (HwBottomSheet) getParent();
        }
    }
}
