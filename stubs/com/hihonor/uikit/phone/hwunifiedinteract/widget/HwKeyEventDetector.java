/*
 * Only passes the context to the base constructor.
 */
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

/**
 * Stand-in for the phone variant of the UI kit's HwKeyEventDetector; a phone adds nothing to the base.
 */
public class HwKeyEventDetector extends com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector {
    public HwKeyEventDetector(Context context) {
        super(context);
    }
}
