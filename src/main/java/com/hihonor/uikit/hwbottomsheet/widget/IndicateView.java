/*
 * Draws a two-armed drag indicator that bends between a '^' and a 'v' as the sheet moves, and
 * keeps its accessibility label in step. setOffset stores the scroll position and schedules a
 * redraw. In onDraw, unless a custom indicator is set, the offset and anchor become a signed
 * factor and one of three labels is chosen. drawArrowPath then fills a path for that factor, with
 * round caps on the arm ends. Sizes are dp values multiplied by the display density read at
 * construction.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.uikit.hwbottomsheet.R;

/**
 * IndicateView
 *
 */
public class IndicateView extends ImageView {
    /**
     * 默认定位点（0～1）
     */
    private static final float DEFAULT_ANCHOR = 0.5f;
    private static final float ARROW_MAX_SCALE = 2.0f;
    private static final int ARROW_LINE_COUNT = 2;
    private static final int ARROW_HALF_SPAN_DP = 14;
    private static final int ARROW_HEIGHT_DP = 6;
    private static final float ARROW_DOT_RADIUS_DP = 4f;
    /**
     * Fallback density, used only when the context passed in is null.
     */
    private static final float DEFAULT_DENSITY = 3f;
    // 是否自定义一个IndicateView
    private boolean userIndicator = false;
    private float anchor = DEFAULT_ANCHOR;
    private Paint paint = new Paint();
    private float arrowSpan;
    private float arrowHeight;
    private float dotRadius;
    private float strokeWidth;
    /**
     * Compared against anchor to get the arrow factor, which stays within [-1,1] only while this
     * value lies in [0,1].
     */
    private float scrollOffset;
    private String foldLabel;
    private String halfLabel;
    private String fullLabel;
    private Path arrowPath = new Path();
    private float density = DEFAULT_DENSITY;
    private HwBottomSheet bottomSheet;

    /**
     * IndicateView
     *
     * @param context context
     */
    public IndicateView(Context context) {
        this(context, null);
    }

    /**
     * IndicateView
     *
     * @param context context
     * @param attrs attrs
     */
    public IndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * IndicateView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public IndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromContext(context);
    }

    private void initFromContext(Context context) {
        paint.setColor(getResources().getColor(R.color.bottom_sheet_indicate_view_color));
        paint.setStyle(Paint.Style.FILL);

        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }

        dotRadius = density * ARROW_DOT_RADIUS_DP;
        arrowSpan = density * ARROW_HALF_SPAN_DP;
        arrowHeight = density * ARROW_HEIGHT_DP;
        // Arm thickness equals the dot radius of 4 dp. At density 3 that is 12 px, alongside a 42
        // px half span and an 18 px lift.
        strokeWidth = dotRadius;
        foldLabel = getResources().getString(R.string.hwbottomsheet_indicatearrow_fold);
        halfLabel = getResources().getString(R.string.hwbottomsheet_indicatearrow_half);
        fullLabel = getResources().getString(R.string.hwbottomsheet_indicatearrow_full);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the plain View class name to accessibility services instead of ImageView.
        return View.class.getName();
    }

    /**
     * 设置定义点
     *
     * @param anchor anchor
     */
    public void setAnchor(float anchor) {
        // Only values strictly between 0 and 1 are kept. Zero, one, out-of-range values and NaN
        // (which Float.compare orders above 1) reset to 0.5.
        if (Float.compare(anchor, 1) < 0 && Float.compare(anchor, 0) > 0) {
            this.anchor = anchor;
        } else {
            this.anchor = DEFAULT_ANCHOR;
        }
    }

    /**
     * 获取定义点
     *
     * @return float anchor
     */
    public float getAnchor() {
        return anchor;
    }

    public String getHonorWidgetName() {
        return IndicateView.class.getName();
    }

    /**
     * 判断是否是用户自定义
     *
     * @return boolean
     */
    public boolean isUserIndicator() {
        return userIndicator;
    }

    /**
     * 设置是否是自定义的indicator
     *
     * @param userIndicator userIndicator
     */
    public void setUserIndicator(boolean userIndicator) {
        this.userIndicator = userIndicator;
    }

    /**
     * 预留绘制接口
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isUserIndicator()) {
            return;
        }
        // An anchor of exactly 0 or 1 would make a divisor in drawIndicator zero, so nothing is
        // drawn in that case.
        if (Float.compare(anchor, 1) == 0 || Float.compare(anchor, 0) == 0) {
            return;
        }
        drawIndicator(canvas);
    }

    /**
     * set Color
     *
     * @param color color
     */
    public void setColor(int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    /**
     * setOffset
     *
     * @param scrollOffset scrollOffset
     */
    public void setOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
        // postInvalidate allows the offset to be pushed from outside the UI thread; the arrow
        // redraws on a later frame.
        postInvalidate();
    }

    void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    private void drawArrowPath(Canvas canvas, float arrowFactor, float halfX, float halfY) {
        float curY = arrowFactor * arrowHeight; // 箭头整体上下移动距离

        // 计算外切圆左右光环圆心中点坐标
        float sinAngle = curY / arrowSpan;
        // sinAngle is the sine of the arrow arm angle and cosAngle its cosine, so curY must not exceed
        // arrowSpan or the square root gives NaN. With factor 1, curY is 6 dp and the span is 14
        // dp, so sinAngle ≈ 0.43.
        float cosAngle = (float) Math.sqrt(1 - sinAngle * sinAngle);
        float armSpanX = arrowSpan * cosAngle;
        // cosAngle is 1 when the arrow is flat, so apexOffsetY is at least dotRadius / 2.
        float apexOffsetY = dotRadius / (ARROW_LINE_COUNT * cosAngle);
        float upY = halfY - apexOffsetY;
        float plusY = halfY + apexOffsetY;
        // leftX, btY lies half a dot from the left arm's tip at (halfX - armSpanX, halfY + curY),
        // offset along (sin, cos), which is perpendicular to the arm.
        float leftX = halfX - armSpanX + dotRadius * sinAngle / 2;
        float btY = halfY + curY + dotRadius * cosAngle / 2; // 计算导圆左下方圆的圆心坐标
        // The point on the opposite side of the tip. The two points are dotRadius apart, so
        // together they span the arm's end across its width.
        float outLeftX = leftX - dotRadius * sinAngle;
        float outBtY = btY - dotRadius * cosAngle;
        // Inner ends near the centre line, spread by strokeWidth times |sin| so the notch opens as
        // the arm tilts. When the arrow is flat they meet at halfX.
        float edgeLeftX = halfX - strokeWidth * Math.abs(sinAngle);
        float edgeUpY = upY + strokeWidth * cosAngle;
        float edgeRightX = halfX + strokeWidth * Math.abs(sinAngle);
        float edgeBtY = plusY - strokeWidth * cosAngle;

        canvas.save();
        // pointBtY simplifies to halfY + curY, the tips' y. The canvas therefore moves by -curY/2
        // to keep the bent arrow vertically centred; for example, factor 1 at density 3 lifts it 9
        // px.
        float pointBtY = (outBtY + btY) / 2;
        float moveDis = -(pointBtY - halfY) / 2F;
        canvas.translate(0, moveDis);
        // 绘制类路径
        arrowPath.reset();
        // A positive factor puts the tips below the centre, giving '^'. Zero and negative factors
        // use the 'v' path, which is flat at zero.
        if (arrowFactor > 0) {
            // 构造"^"的三段折线一平滑圆角一整圆的路径
            arrowPath.moveTo(edgeLeftX, edgeBtY); // 构造"^"至外框左切正线的直线，这条线距离其中心距离稍远一些
            arrowPath.lineTo(outLeftX, outBtY); // 构造"^"外框左切正线的直线
            arrowPath.lineTo(leftX, btY);
            arrowPath.lineTo(halfX, plusY); // 构造"^"至左中点正线的直线
            // Right-side points mirror the left ones about getWidth() / 2, which equals halfX.
            arrowPath.lineTo(getWidth() - leftX, btY);
            arrowPath.lineTo(getWidth() - outLeftX, outBtY);
            arrowPath.lineTo(edgeRightX, edgeBtY); // 构造"^"端点尾线的直线
            // The quadratic closes the path through a control point strokeWidth inside the apex,
            // rounding the inner corner.
            arrowPath.quadTo(halfX, plusY - strokeWidth, edgeLeftX, edgeBtY);
        } else {
            // 构造"v"的三段折线一平滑圆角一整圆的路径
            arrowPath.moveTo(edgeLeftX, edgeUpY);
            arrowPath.lineTo(leftX, btY);
            arrowPath.lineTo(outLeftX, outBtY);
            arrowPath.lineTo(halfX, upY); // 构造"v"至中点斜线的直线
            arrowPath.lineTo(getWidth() - outLeftX, outBtY);
            arrowPath.lineTo(getWidth() - leftX, btY);
            arrowPath.lineTo(edgeRightX, edgeUpY); // 构造"v"至右端点斜线的直线
            arrowPath.quadTo(halfX, upY + strokeWidth, edgeLeftX, edgeUpY);
        }

        // 绘制类路径
        canvas.drawPath(arrowPath, paint);
        canvas.save();
        // Clipping out the filled path means each dot paints only where the path has not, so a
        // translucent colour does not double.
        canvas.clipPath(arrowPath, Region.Op.DIFFERENCE);
        float leftHalfX = (leftX + outLeftX) / 2;
        // Each dot's diameter equals dotRadius, the length of the tip segment it is centred on, so
        // it rounds that end.
        canvas.drawCircle(leftHalfX, pointBtY, dotRadius / 2, paint);
        canvas.drawCircle(getWidth() - leftHalfX, pointBtY, dotRadius / 2, paint);
        canvas.restore();
        canvas.restore();
    }

    private void drawIndicator(Canvas canvas) {
        float halfX = getWidth() / 2f;
        float halfY = getHeight() / 2f;
        float arrowFactor;
        String contentDescription;
        // 是否是半展开状态
        if (bottomSheet != null
                 && bottomSheet.getSheetState() == HwBottomSheet.SheetState.ANCHORED) {
            arrowFactor = 0;
            contentDescription = halfLabel;
        } else if (Float.compare(anchor, scrollOffset) > 0) {
            // On the folding side the factor falls from 1 at offset 0 toward 0 at the anchor. For
            // example, anchor 0.5 with offset 0.25 gives 0.5.
            arrowFactor = (anchor - scrollOffset) / anchor;
            contentDescription = foldLabel;
        } else {
            // At or past the anchor the factor is zero or negative, reaching -1 at offset 1. For
            // example, anchor 0.5 with offset 0.75 gives -0.5.
            arrowFactor = (anchor - scrollOffset) / (1 - anchor);
            contentDescription = fullLabel;
        }

        drawArrowPath(canvas, arrowFactor, halfX, halfY);
        // The label is set while drawing, so it changes only when the view redraws.
        setIndicateViewContentDescription(contentDescription);
    }

    private void setIndicateViewContentDescription(String contentDescription) {
        // An empty label leaves the previous description in place instead of clearing it.
        if (!TextUtils.isEmpty(contentDescription)) {
            setContentDescription(contentDescription);
        }
    }
}
