/*
 * Each edge test answers for one side alone; setChildViewScrollDirection takes no argument and
 * returns the direction as an int.
 */
package com.hihonor.uikit.hwoverscrolllayout.widget;

/**
 * Lets the app decide when the body has reached each edge, and which way its child scrolls.
 */
public interface HwOverScrollCheckListener {
    int setChildViewScrollDirection();

    boolean isTopEdgeReached();

    boolean isBottomEdgeReached();

    boolean isLeftEdgeReached();

    boolean isRightEdgeReached();
}
