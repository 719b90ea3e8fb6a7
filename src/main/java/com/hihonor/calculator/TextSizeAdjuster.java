/*
 * Callback that takes a text view and a maximum text size for it.
 */
package com.hihonor.calculator;

import android.widget.TextView;

public interface TextSizeAdjuster {
    void adjustTextSize(TextView textView, float maxTextSize);
}
