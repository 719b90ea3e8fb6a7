/*
 * Overscroll listener for the primary view of a two-area binding: each overscroll step and the end
 * send the target view to its blur controller with all offsets zero, and overscroll start does
 * nothing.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

class BlurOverScrollListener implements HnOnOverScrollListener {
    final HnBlurController blurController;

    final View targetView;

    BlurOverScrollListener(HnBlurController blurController, View targetView) {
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
