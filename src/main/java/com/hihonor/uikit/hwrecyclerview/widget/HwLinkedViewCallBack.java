/*
 * Lets the list query a linked view's height and state; HwRecyclerView holds one in
 * linkedViewCallback.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * A view linked to the list's fling, such as a collapsing app bar: its height, and its state
 * (0 collapsed, 1 in between, 2 expanded).
 */
interface HwLinkedViewCallBack {
    int linkedViewHeight();

    int linkedViewState();
}
