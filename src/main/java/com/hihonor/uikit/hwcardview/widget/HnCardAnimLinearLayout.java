/*
 * Animates the height of a LinearLayout to expand or collapse a card. Each collapse or expand
 * cancels any running animator and builds a new int ValueAnimator with a CardAnimInterpolator. It
 * then attaches an update listener that writes every frame into the view's own LayoutParams, and
 * an end listener that sets the final height. A collapse runs from the current height to
 * collapseEndHeight. An expand first makes the view visible and measures its natural height, then
 * runs from expandStartHeight up to that height. The overloads that take a duration or a height
 * store the value in a field, and later calls keep using it.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import interpolator.CardAnimInterpolator;

/**
 * Anim Manager View.
 *
 */
public class HnCardAnimLinearLayout extends LinearLayout {
    private static final long DEFAULT_EXPAND_DURATION = 350L;

    private static final long DEFAULT_COLLAPSE_DURATION = 250L;

    /**
     * This is package-visible because the collapse end listener reads it. It defaults to 0, so a
     * collapse with no end height set shrinks the view to zero height.
     */
    int collapseEndHeight;

    /**
     * This is the height that an expand starts from. It stays 0 unless it is set through
     * expandCardView(int).
     */
    private int expandStartHeight;

    private long expandDuration = DEFAULT_EXPAND_DURATION;

    private long collapseDuration = DEFAULT_COLLAPSE_DURATION;

    private ValueAnimator expandAnimator;

    private ValueAnimator collapseAnimator;

    public HnCardAnimLinearLayout(Context context) {
        this(context, null);
    }

    public HnCardAnimLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnCardAnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardAnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public String getHonorWidgetName() {
        return HnCardAnimLinearLayout.class.getName();
    }

    /**
     * 收缩card view的动画
     *
     * @param duration 持续时间
     */
    public void collapseCardView(long duration) {
        // The new duration stays in place for every later collapse, not just this one.
        collapseDuration = duration;
        collapseCardView();
    }

    /**
     * 展开card view的动画
     *
     * @param duration 持续时间
     */
    public void expandCardView(long duration) {
        expandDuration = duration;
        expandCardView();
    }

    /**
     * 收缩card view的动画
     *
     * @param endHeight 结束高度
     */
    public void collapseCardView(int endHeight) {
        // An int argument selects this height overload, so a duration must be passed as a long,
        // such as 250L, to reach collapseCardView(long).
        collapseEndHeight = endHeight;
        collapseCardView();
    }

    /**
     * 展开card view的动画
     *
     * @param startHeight 起始高度
     */
    public void expandCardView(int startHeight) {
        // Like the collapse overloads, the stored start height is reused by every later
        // expandCardView() call.
        expandStartHeight = startHeight;
        expandCardView();
    }

    /**
     * Cancelling an animator still fires its end listener, so the old animation snaps to its own
     * final height before the new one is built.
     */
    private void cancelAnimations() {
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
    }

    /**
     * 收缩card view的动画
     */
    public void collapseCardView() {
        cancelAnimations();
        // Starting from the laid-out height lets a collapse begin wherever the view currently is,
        // including partway through an expand.
        int originHeight = getHeight();
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        CardAnimInterpolator interpolator = new CardAnimInterpolator();
        collapseAnimator = ValueAnimator.ofInt(originHeight, collapseEndHeight);
        collapseAnimator.setDuration(collapseDuration);
        collapseAnimator.setInterpolator(interpolator);
        collapseAnimator.addUpdateListener(new HnCardAnimLinearLayout$CollapseUpdateListener(this, layoutParams));
        collapseAnimator.addListener(new HnCardAnimLinearLayout$CollapseEndListener(this, layoutParams));
        collapseAnimator.start();
    }

    /**
     * 展开card view的动画
     */
    public void expandCardView() {
        cancelAnimations();
        setVisibility(View.VISIBLE);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            // Measures at the parent's exact width with an unbounded height to get the content's
            // natural height. For example, a parent 1080 px wide gives an EXACTLY 1080 width spec,
            // and the children report their full height.
            measure(MeasureSpec.makeMeasureSpec(((ViewGroup) parent).getWidth(),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // Without a ViewGroup parent no new measure is made, and the last measured height is used
        // as the target.
        int finalHeight = getMeasuredHeight();
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        CardAnimInterpolator interpolator = new CardAnimInterpolator();
        expandAnimator = ValueAnimator.ofInt(expandStartHeight, finalHeight);
        expandAnimator.setDuration(expandDuration);
        expandAnimator.setInterpolator(interpolator);
        expandAnimator.addUpdateListener(new HnCardAnimLinearLayout$ExpandUpdateListener(this, layoutParams));
        // finalHeight is passed in so the end listener sets the height measured here, even if the
        // content changes during the animation.
        expandAnimator.addListener(new HnCardAnimLinearLayout$ExpandEndListener(this, layoutParams, finalHeight));
        expandAnimator.start();
    }

    /**
     * 判断是否有动画正在执行
     *
     * @return 是否有动画正在执行
     */
    public boolean isAnimateRunning() {
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            return true;
        }
        return expandAnimator != null && expandAnimator.isRunning();
    }
}
