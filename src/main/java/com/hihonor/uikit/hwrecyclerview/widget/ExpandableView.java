/*
 * The attach hook receives a view and returns one; the detach hook and the existence check take no
 * argument.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * A view above the list (such as an expanded app bar) that grows and shrinks as the list scrolls.
 */
public interface ExpandableView {
    void destroyExpandableViewWhenDetached();

    int getTotalExpandHeight();

    View initExpandableViewWhenAttached(View view);

    boolean isExpandableViewExists();
}
