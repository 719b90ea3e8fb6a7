/*
 * Only holds the context it is given; it handles no keys.
 */
package com.hihonor.uikit.hwunifiedinteract.widget;

import android.content.Context;

/**
 * Stand-in for the UI kit's keyboard-shortcut detector of a widget. The widgets only create it; the
 * platform's own key handling stays in charge of their keys.
 */
public class HwKeyEventDetector {
    private final Context mContext;

    public HwKeyEventDetector(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
