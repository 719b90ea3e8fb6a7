/*
 * A platform Toolbar subclass, built only with the two-argument constructor, whose blur, alpha,
 * bubble-count and immersive setters leave the toolbar unchanged and whose icon-layout getter
 * returns null.
 */
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toolbar;

public class HwToolbar extends Toolbar {
    public HwToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public View getIconLayout() {
        return null;
    }

    public void setViewBlurEnable(boolean enable) {
    }

    public void setInnerAlpha(float alpha) {
    }

    public void setBubbleCount(int count) {
    }

    public void setImmersiveEffectEnable(boolean enable) {
    }

    /**
     * Uses HwToolbar.class rather than getClass(), so subclasses report this same name.
     */
    public String getHonorWidgetName() {
        return HwToolbar.class.getName();
    }
}
