/*
 * Only this showAsDropDown variant refreshes layoutParams. The value is read after the super call,
 * and a root view whose params are not window params leaves the previous value in place. Other
 * show methods never update it.
 */
package com.hihonor.uikit.hwseekbar.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The pop-up window that shows the plain (non-bubble) value tip above the thumb. Once shown,
 * {@link #layoutParams} holds its window's layout parameters.
 */
class HwSeekBar$TipPopup extends PopupWindow {
    final HwSeekBar seekBar;

    /**
     * Layout parameters of the shown window; null before the first show
     */
    WindowManager.LayoutParams layoutParams;

    HwSeekBar$TipPopup(HwSeekBar seekBar, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.seekBar = seekBar;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The popup's window exists only after the show call, so its root view's window parameters
        // are available only from here on.
        ViewGroup.LayoutParams params = getContentView().getRootView().getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            layoutParams = (WindowManager.LayoutParams) params;
        }
    }
}
