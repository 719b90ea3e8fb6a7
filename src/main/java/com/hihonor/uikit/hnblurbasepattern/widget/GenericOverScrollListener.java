/*
 * Overscroll listener used by single-view blur bindings: each overscroll step and the end call the
 * controller's onScrollChanged for the bound view with all four offsets zero, the degree value is
 * not passed on, and the start is ignored.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

class GenericOverScrollListener implements HnOnOverScrollListener {

    final HnBlurController blurController;

    final View targetView;

    GenericOverScrollListener(HnBlurController blurController, View targetView) {
        this.blurController = blurController;
        this.targetView = targetView;
    }

    @Override
    public void onOverScrollEnd() {
        this.blurController.onScrollChanged(this.targetView, 0, 0, 0, 0);
    }

    @Override
    public void onOverScrollStart() {}

    @Override
    public void onOverScrolled(float degree) {
        this.blurController.onScrollChanged(this.targetView, 0, 0, 0, 0);
    }
}
