/*
 * When the old button's color animator ends, including on cancel, its text is set to the final
 * color and contrast enhancement is applied to it again. This uses the blur switch for the current
 * night or day mode, matching what applyBlurSwitch does for unchecked buttons. If that mode's
 * switch has not been created yet, only the color is set.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.widget.TextView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class PrevTextColorEndListener extends AnimatorListenerAdapter {
    final HnRadioGroup group;

    final int color;

    final TextView view;

    PrevTextColorEndListener(HnRadioGroup group, TextView view, int color) {
        this.group = group;
        this.view = view;
        this.color = color;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setTextColor(this.color);
        // Each link in the chain is checked for null before uiMode is read. If any is null, only
        // the color has been applied.
        if (this.group.getContext() != null && this.group.getContext().getResources() != null
                && this.group.getContext().getResources().getConfiguration() != null) {
            if ((this.group.getContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                if (this.group.nightBlurSwitch != null) {
                    this.group.nightBlurSwitch.setColorContrastEnhance(this.view, this.group.immersiveEffect);
                }
            } else if (this.group.lightBlurSwitch != null) {
                this.group.lightBlurSwitch.setColorContrastEnhance(this.view, this.group.immersiveEffect);
            }
        } else {
            HnLogger.warning("HnRadioGroup", "prevAnimator animationEnd, context or resources is null");
        }
    }
}
