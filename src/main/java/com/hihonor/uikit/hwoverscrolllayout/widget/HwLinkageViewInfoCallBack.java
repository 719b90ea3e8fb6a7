/*
 * Queried by the layout; the state is a bare int, with no named values declared here.
 */
package com.hihonor.uikit.hwoverscrolllayout.widget;

/**
 * Tells the layout about a view linked to its scrolling (such as a collapsing app bar): whether
 * there is one and its state (collapsed, in between, expanded).
 */
public interface HwLinkageViewInfoCallBack {
    boolean hasLinkageView();

    int getLinkageViewState();
}
