/*
 * Only passes the context to the base constructor.
 */
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

/**
 * Stand-in for the phone variant of the UI kit's HwCompoundEventDetector; a phone adds nothing to the base.
 */
public class HwCompoundEventDetector extends com.hihonor.uikit.hwunifiedinteract.widget.HwCompoundEventDetector {
    public HwCompoundEventDetector(Context context) {
        super(context);
    }
}
