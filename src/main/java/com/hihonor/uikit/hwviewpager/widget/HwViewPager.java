/*
 * A ViewPager with a flag that turns off swipe paging. While scrollable is false, both touch entry
 * points return false without calling into ViewPager, so touches are neither taken from children
 * nor handled by the pager. setCurrentItem and other programmatic page changes do not pass through
 * these methods.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 滑动页面: a ViewPager whose paging by swipe can be switched off (pages then change only through
 * setCurrentItem).
 */
public class HwViewPager extends ViewPager {
    /**
     * Defaults to true, so a new pager swipes like a plain ViewPager.
     */
    private boolean scrollable = true;

    /**
     * 页面z轴效果监听
     */
    public interface ZEffectListener {
        /**
         * 页面变换
         *
         * @param page the page view
         * @param effect scale of the page's content
         * @param offset page position relative to the current one: 0 centred, -1 one page to the
         *     left, 1 one page to the right
         * @param padding page padding
         */
        void onPageTransform(View page, float effect, float offset, int padding);
    }

    public HwViewPager(Context context) {
        this(context, null);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getHonorWidgetName() {
        return HwViewPager.class.getName();
    }

    /**
     * 是否从右到左布局
     *
     * @return boolean
     */
    public boolean isRtlLayout() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 设置是否可以滑动翻页
     *
     * @param scrollable scrollable
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scrolling off, ViewPager's intercept logic never runs, so children receive the
        // whole gesture.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a down event means the pager receives no more events of that
        // gesture.
        return scrollable && super.onTouchEvent(event);
    }
}
