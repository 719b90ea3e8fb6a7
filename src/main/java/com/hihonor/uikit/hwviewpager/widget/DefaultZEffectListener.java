/*
 * Applies a card-style 3D transform to one child view of each pager page as it scrolls. The
 * subclass chooses that child through getTargetView, and onPageTransform then scales it by effect,
 * shifts it sideways and rotates it about the Y axis. The constructor checks and stores the pager,
 * padding, side inset and radius factor that every transform reads. The pager is asked on each
 * call whether the layout is right-to-left, so the shift and angle can be mirrored.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.view.View;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * 设置z轴效果监听回调抽象类
 */
public abstract class DefaultZEffectListener implements HwViewPager.ZEffectListener {
    private static final String TAG = "DefaultZEffectListener";

    /**
     * Maps the angle for negative offsets to 360 minus the angle, which has the same orientation
     * as the negative angle.
     */
    private static final int FULL_ANGLE = 360;

    private HwViewPager viewPager;
    // page的内边距
    private int padding;

    // 卡片边缘内缩值
    private float side;

    // 比例因子，用于计算旋转角度
    private float radius;

    /**
     * 设置z轴效果监听回调抽象构造方法
     *
     * @param viewPager 滑动页面对象
     * @param padding   padding值
     * @param side      side值
     * @param radius    radius值
     */
    public DefaultZEffectListener(HwViewPager viewPager, int padding, float side, float radius) {
        if (viewPager == null) {
            throw new NullPointerException("hwViewPager is null");
        }

        if (padding < 0) {
            throw new IllegalArgumentException("Padding should >= 0");
        }

        if (side < 0) {
            throw new IllegalArgumentException("side should >= 0");
        }

        // Radius must be above zero because radius times page width is the divisor inside the atan
        // call.
        if (radius <= 0) {
            throw new IllegalArgumentException("radius should > 0");
        }

        this.viewPager = viewPager;
        this.padding = padding;
        this.side = side;
        this.radius = radius;
    }

    /**
     * 设置z轴效果监听回调方法
     *
     * @param page    view对象
     * @param effect  effet值
     * @param offset  偏移量
     * @param padding padding值
     */
    @Override
    public void onPageTransform(View page, float effect, float offset, int padding) {
        View targetView = getTargetView(page);
        if (targetView == null) {
            return;
        }

        int pageWidth = page.getWidth();
        int targetWidth = targetView.getWidth();
        // A zero width would make the rotation divisor zero, so the transform is skipped and
        // logged.
        if ((pageWidth == 0) || (targetWidth == 0)) {
            HnLogger.error(TAG, "Page's width or targetView's width can't be 0");
            return;
        }

        // targetView缩小至effect倍，缩小之后其边缘小于卡片边缘的像素宽度,相对于卡片中心点的偏移
        float startOffsetPx = this.padding - (pageWidth - targetWidth * effect) / 2;

        // 计算targetView X轴方向的偏移量，即page从中心点到后面卡片去滑动
        float translationXForTarget;
        // 卡片边缘内缩值与计算的偏移值之差的相反数
        translationXForTarget = -offset * (this.side - startOffsetPx);

        // Mirrors the shift for right-to-left layouts before the angle is worked out, so the
        // sameDirection check sees the mirrored value.
        if (viewPager.isRtlLayout()) {
            translationXForTarget = -(translationXForTarget);
        }

        // page缩小效果下的旋转角度数，mAngle会随Page滑动效果而变
        float angle;

        // Example: pageWidth 1000 and radius 2 give radiusPx 2000. With offset 0.5 and a shift of
        // 100 in the same direction, the angle is atan(1100 × 0.5 / 2000) = atan(0.275), about
        // 15.4°.
        float radiusPx = radius * pageWidth;
        boolean sameDirection = translationXForTarget * offset > 0;
        // A shift that moves with the offset lengthens the arm in the atan argument, and one that
        // moves against it shortens the arm.
        float leftDis = sameDirection ? Math.abs(translationXForTarget) : (-Math.abs(translationXForTarget));
        angle = (float) Math.toDegrees(Math.atan(
            ((pageWidth + leftDis) * (Math.abs(offset))) / (radiusPx)));

        // With offset -0.5, the 15.4° from the example becomes 344.6°.
        if (offset < 0) {
            angle = FULL_ANGLE - angle;
        }

        if (viewPager.isRtlLayout()) {
            angle = -angle;
        }
        // All four properties are set together, after every value has been derived.
        targetView.setTranslationX(translationXForTarget);
        targetView.setScaleX(effect);
        targetView.setScaleY(effect);
        targetView.setRotationY(angle);
    }

    /**
     * 设置z轴效果获取必要的参数接口
     *
     * @param view targetView的view对象
     * @return targetView的view对象
     */
    public abstract View getTargetView(View view);
}
