/*
 * Touch listener that HnPinEditText installs on itself; it passes each event to onPinTouch, which
 * focuses the view and then calls the caller's own touch listener.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the pin view.
 */
class TouchForwarder implements View.OnTouchListener {
    private final HnPinEditText pinView;

    TouchForwarder(HnPinEditText pinView) {
        this.pinView = pinView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return pinView.onPinTouch(view, motionEvent);
    }
}
