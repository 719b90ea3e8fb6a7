/*
 * Exposes a TextView's text colour as an Integer property that an animator can read and write.
 */
package com.hihonor.calculator;

import android.util.Property;
import android.widget.TextView;

/**
 * 文字颜色渐变动画
 */
class TextColorProperty extends Property<TextView, Integer> {
    TextColorProperty(final Class<Integer> type, final String name) {
        super(type, name);
    }

    @Override
    public void set(final TextView textView, final Integer textColor) {
        // A null view or colour is logged and skipped rather than thrown; get likewise returns
        // null for a null view.
        if (textView == null || textColor == null) {
            AppLog.warn("Calculator", "set textView == " + textView + " textColor = " + textColor);
            return;
        }
        textView.setTextColor(textColor);
    }

    @Override
    public Integer get(final TextView textView) {
        if (textView == null) {
            AppLog.warn("Calculator", "get textView == null");
            return null;
        }
        return Integer.valueOf(textView.getCurrentTextColor());
    }
}
