/*
 * Outline provider that reads the container's clipPath at the moment the outline is requested, so
 * it reflects whatever dispatchDraw last put there.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class PathOutlineProvider extends ViewOutlineProvider {

    final HnBlurTopContainer container;

    PathOutlineProvider(HnBlurTopContainer container) {
        super();

        this.container = container;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setPath(this.container.clipPath);
    }
}
