package com.hihonor.uikit.hnbubble.widget;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The OutlineProvider is used to outline the bubble path.
 */
class OutlineProvider extends ViewOutlineProvider {
    private final HnBubbleFrameLayout layout;

    OutlineProvider(HnBubbleFrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Sets the outline to the bubble path on Android R and above.
     *
     * @param view the view {@code Outline} to be added,
     * @param  outline content area to be filled.
     */
    @Override
    public void getOutline(View view, Outline outline) {
        // A null outline leaves nothing to fill, so the call returns without touching the layout.
        if (outline == null) {
            return;
        }

        // Outline.setPath accepts arbitrary paths only from Android R, so older releases keep the
        // default outline instead of the bubble shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(layout.bubblePath);
        }
    }
}
