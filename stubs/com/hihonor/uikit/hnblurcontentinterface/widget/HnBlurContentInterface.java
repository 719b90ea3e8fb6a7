package com.hihonor.uikit.hnblurcontentinterface.widget;

/**
 * Stand-in for the UI kit's contract of a scrollable content view that a blur pattern or a
 * scrollbar can drive: its scroll offsets, scrolling by an amount or to an adapter position, its
 * adapter's visible range, and an over-scroll listener slot.
 */
public interface HnBlurContentInterface {
    /**
     * @return the horizontal scroll offset of the content, in pixels
     */
    int computeViewHorizontalScrollOffset();

    /**
     * @return the vertical scroll offset of the content, in pixels
     */
    int computeViewVerticalScrollOffset();

    /**
     * Scrolls the content by the given amounts.
     *
     * @param x horizontal pixels
     * @param y vertical pixels
     */
    void scrollViewBy(int x, int y);

    /**
     * Scrolls the content so that the adapter position shows.
     *
     * @param position adapter position
     */
    void scrollViewToPosition(int position);

    /**
     * @return the number of items in the content's adapter
     */
    int getAdapterItemCount();

    /**
     * @return the adapter position of the first visible item
     */
    int getAdapterFirstVisibleIndex();

    /**
     * @return the adapter position of the last visible item
     */
    int getAdapterLastVisibleIndex();

    /**
     * Sets the listener told about over-scroll of the content.
     *
     * @param listener listener
     */
    void setViewOverScrollListenerForScrollBar(HnOnOverScrollListener listener);
}
