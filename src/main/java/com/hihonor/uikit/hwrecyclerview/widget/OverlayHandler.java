/*
 * Carries out the scroller's delayed overlay hiding: postDismissOverlay queues HIDE_OVERLAY, and
 * when the message arrives the listener fades the overlay and the list redraws. A new touch
 * cancels the queued message first, so the overlay stays shown while touching.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Fades the overlay view of the scroller.
 *
 */
class OverlayHandler extends Handler {
    /**
     * The constant HIDE_OVERLAY.
     */
    public static final int HIDE_OVERLAY = 1;
    final AlphaIndexScroller scroller;

    OverlayHandler(AlphaIndexScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case OverlayHandler.HIDE_OVERLAY: {
                // Without a listener the message does nothing, not even a redraw.
                if (scroller.listener != null) {
                    scroller.listener.onFadeOverlayView();
                    scroller.invalidateView();
                }
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
