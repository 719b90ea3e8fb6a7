/*
 * Arranges visible children in one horizontal row, choosing each child's width by comparing its
 * natural width with an equal share of the inner width. onMeasure measures every visible child
 * against the full width and counts those wider than the share. When all or none are wider, it
 * adjusts weights and lets LinearLayout measure. Otherwise it sets the stacked flag, and
 * distributeChildWidths assigns the widths and the height itself. onLayout uses
 * layoutChildrenHorizontal only when the row is stacked and right-to-left.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自定义的控制按键布局类
 *
 */
public class HwCardButtonBarLayout extends LinearLayout {
    private static final int DEFAULT_MAX_ROWS = 2;

    /**
     * Set on the mixed-width path of onMeasure; onLayout reads it to choose the custom
     * right-to-left pass.
     */
    private boolean stacked;

    /**
     * Starts at the suggested minimum height and grows to the tallest remeasured child plus
     * vertical padding.
     */
    private int stackedHeight;

    private Comparator<ChildMeasure> widthComparator = new ChildWidthComparator(this);

    /**
     * public constructor
     *
     * @param context Context used to inflate the layout
     */
    public HwCardButtonBarLayout(Context context) {
        this(context, null);
    }

    /**
     * public constructor
     *
     * @param context Context used to inflate the layout
     * @param attrs set initial attributes
     */
    public HwCardButtonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * get HonorWidgetName
     *
     * @return HonorWidgetName
     */
    public String getHonorWidgetName() {
        return HwCardButtonBarLayout.class.getName();
    }

    /**
     * on layout will change for magic ui.
     *
     * @param changed whether is changed
     * @param left the left position to be set
     * @param top the top position to be set
     * @param right the right position to be set
     * @param bottom the bottom position to be set
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // LinearLayout can place all other cases from the children's measured widths.
        if (stacked && isRtlLayoutInternal()) {
            layoutChildrenHorizontal(left, top, right, bottom);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Measures the children, splitting the width equally or giving the wider children the remaining width.
     *
     * @param widthMeasureSpec the widthMeasureSpec
     * @param heightMeasureSpec the heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Recording the width first lets getMeasuredWidth below return it, so the share can be
        // computed before any child is measured.
        setMeasuredDimension(maxWidth, getSuggestedMinimumHeight());
        int childCount = getChildCount();
        int visibleCount = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                visibleCount++;
            }
        }
        int averageWidth;
        // With no visible children the share is the whole inner width, which avoids a division by
        // zero.
        if (visibleCount == 0) {
            averageWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        } else {
            // For example, a 300 px inner width with three visible children gives a share of 100
            // px.
            averageWidth = (getMeasuredWidth() - getPaddingStart() - getPaddingEnd()) / visibleCount;
        }
        List<ChildMeasure> childWidths = new ArrayList<>(childCount);
        // AT_MOST with the full width lets each child report how wide it wants to be.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        int aboveAverage = 0;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = getChildAt(childIndex);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            childWidths.add(new ChildMeasure(this, childIndex, childWidth));
            if (childWidth > averageWidth) {
                aboveAverage++;
            }
        }
        // When no children are visible, both counts are zero and this branch runs; otherwise every
        // child exceeds its share, so weight 1 with width 0 splits the row equally.
        if (aboveAverage >= visibleCount) {
            applyEqualWeights(childCount, true);
            // Equal sizing - great!
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (aboveAverage == 0) {
            applyEqualWeights(childCount, false);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Mixed widths: LinearLayout's measuring is skipped and the final size is set below.
            stacked = true;
            // getMeasuredHeight still returns the suggested minimum height set above, which is the
            // floor for the final height.
            stackedHeight = getMeasuredHeight();
            distributeChildWidths(childWidths, visibleCount, averageWidth);
            // When onMeasure, it used to parent. but, we should use the total width.
            setMeasuredDimension(maxWidth, resolveSize(stackedHeight, heightMeasureSpec));
        }
    }

    /**
     * Edits the visible children's existing LinearLayout params so the super.onMeasure that
     * follows either splits the width by weight or keeps wrap-content widths.
     */
    private void applyEqualWeights(int childCount, boolean shareWidth) {
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            LinearLayout.LayoutParams lp = null;
            if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            }
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }

            if (shareWidth) {
                lp.width = 0;
                lp.weight = 1;
            } else {
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.weight = 0;
            }
        }
    }

    // Narrow children keep their width; wider ones share what is left, then the tallest child sets the height.
    private void distributeChildWidths(List<ChildMeasure> childMeasures, int visibleCount, int averageWidth) {
        // Ascending order puts narrow children first, so availWidth already excludes them when a
        // wide child's share is computed.
        Collections.sort(childMeasures, widthComparator);

        int availWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        int spacerCount = 0;

        int childWidth;
        int margin;
        int remaining = 0;
        for (ChildMeasure childMeasure : childMeasures) {
            View child = getChildAt(childMeasure.childIndex);
            if (child == null) {
                continue;
            }

            LinearLayout.LayoutParams lp = null;
            if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            }
            if (lp != null) {
                margin = lp.leftMargin + lp.rightMargin;
            } else {
                margin = 0;
            }

            childWidth = childMeasure.width;
            if (childWidth <= averageWidth) {
                // A narrow child keeps its width, and its width plus horizontal margins are taken
                // out of availWidth.
                spacerCount++;
                availWidth -= childWidth + margin;
            } else {
                remaining = visibleCount - spacerCount;
                // Example with zero margins, a share of 100 and a 300 px row holding widths 60,
                // 150 and 80: after sorting, 60 and 80 leave 160 with one child remaining, so the
                // wide child gets 160 / 1 = 160. The zero check avoids dividing by zero.
                childMeasure.width = remaining == 0 ? availWidth - margin : availWidth / remaining - margin;
            }
        }

        // The UNSPECIFIED height lets each child report its natural height at its new width.
        int measureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
            MeasureSpec.UNSPECIFIED);

        for (ChildMeasure childMeasure : childMeasures) {
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childMeasure.width, MeasureSpec.AT_MOST);
            View child = getChildAt(childMeasure.childIndex);
            if (child == null) {
                continue;
            }

            child.measure(childWidthMeasureSpec, measureSpec);

            // Vertical padding is added so the value compares with stackedHeight as a whole-layout
            // height.
            int childHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (childHeight > stackedHeight) {
                stackedHeight = childHeight;
            }
        }
    }

    // Lays the children out from the right edge towards the left for RTL.
    private void layoutChildrenHorizontal(int left, int top, int right, int bottom) {
        final int childCount = getChildCount();
        // Coordinates are relative to this view; in RTL the start padding is on the right, so
        // placement begins that far in from the right edge.
        int childRight = right - left - getPaddingStart();
        int childTop = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                int start = childRight - lp.getMarginStart();

                int w;
                int h;
                w = child.getMeasuredWidth();
                h = child.getMeasuredHeight();

                // childTop is shared across the loop, so a child without CENTER_VERTICAL gravity
                // reuses the previous top, which is initially the top padding.
                if (lp.gravity == Gravity.CENTER_VERTICAL) {
                    childTop = getPaddingTop() + (bottom - top - h - getPaddingTop() - getPaddingBottom()) / 2;
                }

                child.layout(start - w, childTop, start, childTop + h);
                // The next child ends to the left of this one, past its width and end margin.
                childRight = start - (w + lp.getMarginEnd());
            }
        }
    }

    private boolean isRtlLayoutInternal() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
