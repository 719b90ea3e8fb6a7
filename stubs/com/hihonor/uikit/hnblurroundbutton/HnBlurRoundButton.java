package com.hihonor.uikit.hnblurroundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the UI kit's base HnBlurRoundButton, a round button over a blurred background: a platform
 * {@link Button} (the device here has no blur). The phone variant (com.hihonor.uikit.phone.hnblurroundbutton)
 * extends it.
 */
public class HnBlurRoundButton extends Button {
    public HnBlurRoundButton(Context context) {
        super(context);
    }

    public HnBlurRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
