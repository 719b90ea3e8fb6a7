package com.hihonor.uikit.hwoverscrolllayout.widget;

/**
 * Over scroll edge.
 */
enum OverScrollEdge {
    /**
     * Top edge.
     */
    TOP,
    /**
     * Bottom edge.
     */
    BOTTOM,
    /**
     * left edge.
     */
    LEFT,
    /**
     * Right edge.
     */
    RIGHT;
}
