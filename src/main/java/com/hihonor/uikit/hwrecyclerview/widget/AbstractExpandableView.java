/*
 * Base for ExpandableView implementations that holds the view to expand or collapse. The
 * subclass's getExpandableView finds that view on attach, and the reference is dropped on detach.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Build;
import android.view.View;

public abstract class AbstractExpandableView implements ExpandableView {
    static final int UNSET_VALUE = -1;

    /**
     * The view to expand or collapse, set when attached.
     */
    protected View mExpandableView;

    /**
     * AbstractExpandableView factory method, get
     * AbstractExpandableView instance
     *
     * @return ExpandableView instance
     */
    public static ExpandableView createExpandableView() {
        // Picks ExpandableViewImpl34 on API level 34 (UPSIDE_DOWN_CAKE) and above, and
        // ExpandableViewImpl below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return new ExpandableViewImpl34();
        } else {
            return new ExpandableViewImpl();
        }
    }

    @Override
    public void destroyExpandableViewWhenDetached() {
        mExpandableView = null;
    }

    public String getHonorWidgetName() {
        return AbstractExpandableView.class.getName();
    }

    @Override
    public int getTotalExpandHeight() {
        // Uses the last measured height, so the result is only meaningful after a measure pass. It
        // returns 0 when no view is held.
        if (mExpandableView != null) {
            return mExpandableView.getMeasuredHeight();
        } else {
            return 0;
        }
    }

    @Override
    public View initExpandableViewWhenAttached(View view) {
        // The returned view may be null, in which case isExpandableViewExists reports false.
        mExpandableView = getExpandableView(view);
        return mExpandableView;
    }

    @Override
    public boolean isExpandableViewExists() {
        return mExpandableView != null;
    }

    /**
     * Get the view to expand/collapse
     *
     * @param currentView indicates child currently displayed
     */
    public abstract View getExpandableView(View currentView);
}
