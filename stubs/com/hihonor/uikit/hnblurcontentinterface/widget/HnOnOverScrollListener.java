package com.hihonor.uikit.hnblurcontentinterface.widget;

/**
 * Stand-in for the UI kit's over-scroll listener of a content view: told when over-scroll starts,
 * how far it has gone and when it ends.
 */
public interface HnOnOverScrollListener {
    /**
     * Over-scroll starts.
     */
    void onOverScrollStart();

    /**
     * Over-scroll moves.
     *
     * @param degree how far the content is over-scrolled
     */
    void onOverScrolled(float degree);

    /**
     * Over-scroll ends.
     */
    void onOverScrollEnd();
}
