/*
 * Supplies the outline for the toolbar's overflow button, which ToolbarMenuLayoutListener installs
 * with clipping on. The shape comes from Calculator.accessOutlineRoundRect using the listener's
 * calculator, the drawn view and the stored button.
 */
package com.hihonor.calculator;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;

class SettingButtonOutlineProvider extends ViewOutlineProvider {
    final ToolbarMenuLayoutListener owner;
    final Button button;
    SettingButtonOutlineProvider(final ToolbarMenuLayoutListener owner, final Button button) {
        this.owner = owner;
        this.button = button;
    }
    @Override
    public void getOutline(View view, Outline outline) {
        Calculator.accessOutlineRoundRect(owner.calculator, view, button, outline);
    }
}
