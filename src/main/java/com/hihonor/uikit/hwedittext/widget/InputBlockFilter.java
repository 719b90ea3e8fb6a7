/*
 * Input filter used while a completed PIN waits for its listener; returning empty text for every
 * edit discards typed or pasted characters.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that rejects all input.
 */
class InputBlockFilter implements InputFilter {
    private final HnPinEditText pinView;

    InputBlockFilter(HnPinEditText pinView) {
        this.pinView = pinView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return "";
    }
}
