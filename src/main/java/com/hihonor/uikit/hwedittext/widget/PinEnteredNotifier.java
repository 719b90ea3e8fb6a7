/*
 * Runnable posted by HnPinEditText when the text reaches pinCount. It restores the length filter
 * first, then passes the completed text to the registered listener.
 */
package com.hihonor.uikit.hwedittext.widget;

/**
 * Re-enables input and notifies the pin entered listener.
 */
class PinEnteredNotifier implements Runnable {
    private final HnPinEditText pinView;

    private final CharSequence sequence;

    PinEnteredNotifier(HnPinEditText pinView, CharSequence sequence) {
        this.pinView = pinView;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        this.pinView.setInputEnabled(true);
        this.pinView.pinEnteredListener.onPinEntered(sequence);
    }
}
