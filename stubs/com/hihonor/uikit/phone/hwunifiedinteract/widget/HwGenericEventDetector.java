/*
 * Only passes the context to the base constructor.
 */
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

/**
 * Stand-in for the phone variant of the UI kit's HwGenericEventDetector; a phone adds nothing to the base.
 */
public class HwGenericEventDetector extends com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector {
    public HwGenericEventDetector(Context context) {
        super(context);
    }
}
