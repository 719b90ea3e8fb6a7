/*
 * Receives vertical scroll positions that JavaScript in a WebView reports through onScroll, and
 * forwards them to the blur pattern's controller on the UI thread. Methods marked
 * @JavascriptInterface are called on a WebView background thread, not the UI thread. For that
 * reason, onScroll only checks its references and reads the display density, then hands both
 * values to a ScrollRunnable through the activity.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * js监听webview滑动监听类
 *
 */
public class HnWebViewScrollListener {

    private static final String LOG_TAG = "HnWebViewScrollListener";

    /**
     * Package-private rather than private, so that ScrollRunnable can read it when it runs.
     */
    HnBlurBasePattern blurPattern;
    /**
     * Package-private so ScrollRunnable can pass it to onScrollChanged as the view that scrolled.
     */
    WebView webView;
    /**
     * Used only for runOnUiThread, which moves the controller call off the JavaScript thread.
     */
    private Activity activity;

    /**
     * 构造函数
     *
     * @param activity
     * @param blurPattern
     * @param webView
     */
    public HnWebViewScrollListener(Activity activity, HnBlurBasePattern blurPattern, WebView webView) {
        this.blurPattern = blurPattern;
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * js webview滑动监听类
     *
     * @param scrollY   scrollY
     */
    @JavascriptInterface
    public void onScroll(final int scrollY) {
        HnLogger.debug(LOG_TAG, "onScroll scrollY = " + scrollY);
        // Checked on the calling thread before anything is posted. If any reference is null, the
        // scroll is dropped with only the debug log above.
        if (blurPattern == null || blurPattern.getBlurController() == null || activity == null) {
            return;
        }
        // Read here and carried into the runnable, which multiplies it with scrollY. For example,
        // scrollY 100 at density 2.75 becomes 275.
        final float density = blurPattern.getResources().getDisplayMetrics().density;
        // runOnUiThread runs the task at once if already on the UI thread. Otherwise it posts the
        // task to that thread's queue.
        activity.runOnUiThread(new ScrollRunnable(this, scrollY, density));
    }
}
