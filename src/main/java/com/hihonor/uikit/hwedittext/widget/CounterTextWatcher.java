/*
 * Forwards each text change of the wrapped edit text to the layout's length check, which trims
 * overlong text and updates the counter; the before and after callbacks do nothing.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * CounterTextWatcher.
 */
class CounterTextWatcher implements TextWatcher {
    final HwCounterTextLayout layout;

    CounterTextWatcher(HwCounterTextLayout hwCounterTextLayout) {
        layout = hwCounterTextLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        layout.validateLength(charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
