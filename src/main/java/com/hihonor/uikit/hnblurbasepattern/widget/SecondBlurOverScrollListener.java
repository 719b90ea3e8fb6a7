/*
 * Overscroll listener for the secondary view of a two-area binding, feeding the secondary blur
 * controller: overscroll steps and the end report the target view with zero offsets, and the start
 * is ignored.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

class SecondBlurOverScrollListener implements HnOnOverScrollListener {
    final HnBlurController blurController;

    final View targetView;

    SecondBlurOverScrollListener(HnBlurController blurController, View targetView) {
        this.blurController = blurController;
        this.targetView = targetView;
    }

    public void onOverScrollEnd() {
        this.blurController.onScrollChanged(this.targetView, 0, 0, 0, 0);
    }

    public void onOverScrollStart() {}

    public void onOverScrolled(float degree) {
        this.blurController.onScrollChanged(this.targetView, 0, 0, 0, 0);
    }
}
