/*
 * Reports the counter layout to accessibility services: events and nodes carry the layout's class
 * simple name, the node is set as the label for the wrapped edit text, and a non-empty error text
 * from the layout marks the node content invalid with that text as its error. The layout's fields
 * are read on every call, so the node reflects the current error.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * CounterAccessibilityDelegate.
 */
class CounterAccessibilityDelegate extends View.AccessibilityDelegate {
    final HwCounterTextLayout layout;

    CounterAccessibilityDelegate(HwCounterTextLayout hwCounterTextLayout) {
        layout = hwCounterTextLayout;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        // A null host or event leaves the event untouched and skips even the default
        // initialization.
        if (host == null || event == null) {
            return;
        }
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(HwCounterTextLayout.class.getSimpleName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo accessibilityNodeInfo) {
        if (host == null || accessibilityNodeInfo == null) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(HwCounterTextLayout.class.getSimpleName());
        if (layout.editText != null) {
            accessibilityNodeInfo.setLabelFor(layout.editText);
        }
        // getError returns the error view's text, or null before the error view exists; null or
        // empty text leaves the node without error flags.
        CharSequence error = layout.getError();
        if (!TextUtils.isEmpty(error)) {
            // The error flags are set on the node passed in, through its compat wrapper.
            AccessibilityNodeInfoCompat wrappedInfo = AccessibilityNodeInfoCompat.wrap(accessibilityNodeInfo);
            wrappedInfo.setContentInvalid(true);
            wrappedInfo.setError(error);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
    }
}
