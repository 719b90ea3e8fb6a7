/*
 * Callback that applies a text size to a given TextView.
 */
package com.hihonor.calculator;

import android.widget.TextView;

public interface TextSizeSetter {
    void setDisplayTextSize(TextView textView, float textSize);
}
