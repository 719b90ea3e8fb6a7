/*
 * Mirrors the four methods of androidx ItemTouchUIUtil. dX and dY are the row's offset from its
 * resting place, and isCurrentlyActive tells a finger-held row from one animating back.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a row while it is dragged or swiped, and puts it back afterwards.
 */
public interface HnItemTouchUIUtil {
    void clearView(View view);

    void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
            boolean isCurrentlyActive);

    void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
            boolean isCurrentlyActive);

    void onSelected(View view);
}
