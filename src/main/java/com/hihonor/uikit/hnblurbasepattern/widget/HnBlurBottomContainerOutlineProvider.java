/*
 * Supplies the container's clip path as its view outline, so the shape built in dispatchDraw also
 * bounds outline clipping and shadows.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class HnBlurBottomContainerOutlineProvider extends ViewOutlineProvider {

    final HnBlurBottomContainer container;

    HnBlurBottomContainerOutlineProvider(HnBlurBottomContainer hnBlurBottomContainer) {
        this.container = hnBlurBottomContainer;
    }

    /**
     * 使用裁切路径作为轮廓
     *
     * @param view    view
     * @param outline outline
     */
    @Override
    public void getOutline(View view, Outline outline) {
        // The path is read on every call, so the outline follows the latest dispatchDraw.
        outline.setPath(container.clipPath);
    }
}
