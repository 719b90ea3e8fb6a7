/*
 * Carries one scroll event from the JavaScript thread to the UI thread and delivers it to the blur
 * controller.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

class ScrollRunnable implements Runnable {
    final HnWebViewScrollListener listener;
    final int scrollY;
    final float density;
    ScrollRunnable(HnWebViewScrollListener listener, int scrollY, float density) {
        this.listener = listener;
        this.scrollY = scrollY;
        this.density = density;
    }

    @Override
    public void run() {
        // Passes -1 for every argument except the scaled vertical value. The (int) cast truncates:
        // 10 × 1.5 gives 15, and 7 × 2.75 = 19.25 gives 19.
        listener.blurPattern.getBlurController().onScrollChanged(listener.webView, -1, (int) (scrollY * density), -1, -1);
    }
}
