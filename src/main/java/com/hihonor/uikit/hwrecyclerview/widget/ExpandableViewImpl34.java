/*
 * Same as ExpandableViewImpl: getExpandableView returns null for any view, and the rest comes from
 * AbstractExpandableView.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * Finds no expandable view: the list stands on its own, without a linked app bar.
 */
public class ExpandableViewImpl34 extends AbstractExpandableView {
    public ExpandableViewImpl34() {
    }

    @Override
    public View getExpandableView(View currentView) {
        return null;
    }
}
