/*
 * Swaps the toolbar background as the blur pattern's top blur turns on or off. It is transparent
 * while the blur is on, so the blur shows through, and the saved background is restored when the
 * blur turns off. Bottom blur changes are ignored.
 */
package app.expression;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;

class ToolbarBlurCallback implements HnBlurCallBack {
    final HwToolbar toolbar;
    /**
     * Captured once when the callback is built and restored on each topBlurDisabled.
     */
    final Drawable background;

    ToolbarBlurCallback(HwToolbar toolbar, Drawable background) {
        this.toolbar = toolbar;
        this.background = background;
    }

    @Override
    public void topBlurEnabled() {
        toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void topBlurDisabled() {
        toolbar.setBackground(background);
    }

    @Override
    public void bottomBlurEnabled() {
    }

    @Override
    public void bottomBlurDisabled() {
    }
}
