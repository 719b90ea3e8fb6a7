/*
 * Exposes the uikit blur round button under the phone package without adding behaviour; each
 * constructor hands its arguments unchanged to the matching superclass constructor.
 */
package com.hihonor.uikit.phone.hnblurroundbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HnBlurRoundButton
 */

public class HnBlurRoundButton extends com.hihonor.uikit.hnblurroundbutton.HnBlurRoundButton {
    public HnBlurRoundButton(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this two-argument form.
     */
    public HnBlurRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
