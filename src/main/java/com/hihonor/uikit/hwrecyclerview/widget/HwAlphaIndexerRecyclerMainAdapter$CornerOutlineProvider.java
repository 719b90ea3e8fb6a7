/*
 * Builds the overlay's outline when the view asks for it: always a rounded rectangle covering the
 * view's current width and height, with the radius fixed at construction, so resizing the view
 * needs no new provider.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives the name-list overlay a rounded-rectangle outline of the given radius.
 */
class HwAlphaIndexerRecyclerMainAdapter$CornerOutlineProvider extends ViewOutlineProvider {
    final HwAlphaIndexerRecyclerMainAdapter adapter;

    final int radius;

    HwAlphaIndexerRecyclerMainAdapter$CornerOutlineProvider(HwAlphaIndexerRecyclerMainAdapter adapter, int radius) {
        this.adapter = adapter;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
