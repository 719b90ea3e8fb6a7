/*
 * Keeps appliedInset, the bottom padding it last added to the view, so each updateLayout call
 * swaps the old amount for the new one instead of stacking them; active reports whether the
 * current amount is above zero.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

/**
 * 底部容器避让助手: when the navigation bar is transparent and overlaps a bottom container, the
 * container reaches under the bar and pads its content clear of it; while it does so the helper
 * is active and the container shows no background of its own.
 */
public class YoYoBysideHelper {
    private final boolean isTransparentNavBar;
    private boolean active;
    private int appliedInset;

    /**
     * YoYoBysideHelper
     *
     * @param context context
     * @param isTransparentNavBar whether the window's navigation bar is transparent
     */
    public YoYoBysideHelper(Context context, boolean isTransparentNavBar) {
        this.isTransparentNavBar = isTransparentNavBar;
    }

    /**
     * 是否生效
     *
     * @return whether the container currently reaches under the navigation bar
     */
    public boolean isActive() {
        return active;
    }

    /**
     * 更新布局: pads the view's bottom by the navigation bar inset that overlaps it.
     *
     * @param view the bottom container
     */
    public void updateLayout(View view) {
        if (view == null) {
            return;
        }
        int inset = 0;
        WindowInsets insets = view.getRootWindowInsets();
        // Without a transparent bar, insets or a measured root view, the inset stays 0 and any
        // padding added before is removed.
        if (isTransparentNavBar && insets != null && view.getRootView().getHeight() > 0) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int windowBottom = view.getRootView().getHeight();
            int navTop = windowBottom - insets.getSystemWindowInsetBottom();
            // Example: root height 2400 and a bar inset of 120 put the bar's top at 2280; a view
            // at 2200 with height 100 ends at 2300 and gets 120.
            if (location[1] + view.getHeight() > navTop) {
                inset = insets.getSystemWindowInsetBottom();
            }
        }
        active = inset > 0;
        if (inset != appliedInset) {
            // Example: padding 16 with 120 applied reads 136; an inset falling to 0 restores 16.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    view.getPaddingBottom() - appliedInset + inset);
            appliedInset = inset;
        }
    }
}
