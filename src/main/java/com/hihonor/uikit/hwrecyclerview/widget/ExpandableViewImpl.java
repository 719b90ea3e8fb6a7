/*
 * getExpandableView ignores its argument and returns null every time; all other behaviour comes
 * from AbstractExpandableView.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * Finds no expandable view: the list stands on its own, without a linked app bar.
 */
public class ExpandableViewImpl extends AbstractExpandableView {
    public ExpandableViewImpl() {
    }

    @Override
    public View getExpandableView(View currentView) {
        return null;
    }
}
