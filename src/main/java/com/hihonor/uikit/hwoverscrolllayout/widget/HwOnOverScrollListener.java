/*
 * One callback per edge, each given a pixel distance; an implementer must supply all four even if
 * it watches only one edge.
 */
package com.hihonor.uikit.hwoverscrolllayout.widget;

/**
 * Told how far (in pixels) the body is pulled past each edge while it over-scrolls and springs
 * back.
 */
public interface HwOnOverScrollListener {
    void onLeftOverScroll(int distance);

    void onRightOverScroll(int distance);

    void onTopOverScroll(int distance);

    void onBottomOverScroll(int distance);
}
