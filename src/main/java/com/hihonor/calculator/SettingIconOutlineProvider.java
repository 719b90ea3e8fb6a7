/*
 * Supplies the outline for the toolbar's right icon, which ToolbarMenuLayoutListener installs with
 * clipping on. The shape is filled in by Calculator.accessOutlineRoundRect from the listener's
 * calculator, the drawn view and the stored icon.
 */
package com.hihonor.calculator;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

class SettingIconOutlineProvider extends ViewOutlineProvider {
    final ToolbarMenuLayoutListener owner;
    final ImageView imageView;
    SettingIconOutlineProvider(final ToolbarMenuLayoutListener owner, final ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }
    @Override
    public void getOutline(View view, Outline outline) {
        Calculator.accessOutlineRoundRect(owner.calculator, view, imageView, outline);
    }
}
