package com.hihonor.uikit.hwedittext.widget;

/**
 * PinEnteredListener.
 */
public interface HnPinEditText$PinEnteredListener {
    /**
     * onPinEntered.
     *
     * @param str the entered pin
     */
    void onPinEntered(CharSequence str);
}
