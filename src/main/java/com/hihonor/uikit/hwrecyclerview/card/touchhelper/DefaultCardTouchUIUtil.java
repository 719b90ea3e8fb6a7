/*
 * Default drag visuals for an item view: while the item is active it is raised above every sibling
 * once and moved by the drag offsets. The elevation it had before lifting is kept in the
 * item_touch_helper_previous_elevation view tag, and clearView restores it, clears the tag and
 * zeroes the translation. onDrawOver and onSelected do nothing, and one shared INSTANCE serves all
 * callers.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

class DefaultCardTouchUIUtil implements HnItemTouchUIUtil {

    static final HnItemTouchUIUtil INSTANCE = new DefaultCardTouchUIUtil();

    /**
     * Highest elevation among the other children; max starts at 0, so negative elevations or no
     * other children give 0.
     */
    private static float findMaxElevationExcluding(RecyclerView recyclerView, View object) {
        int childCount = recyclerView.getChildCount();
        float max = 0.0f;
        for (int position = 0; position < childCount; position++) {
            View child = recyclerView.getChildAt(position);
            if (child == object) {
                continue;
            }
            float normalElevation = ViewCompat.getElevation(child);
            if (normalElevation > max) {
                max = normalElevation;
            }
        }
        return max;
    }

    @Override
    public void clearView(View view) {
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(view, (Float) tag);
        }
        // Clearing the tag lets the next drag record a fresh original elevation.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dx, float dy, int actionState, boolean isActive) {
        if (isActive) {
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            // A null tag marks that this gesture has not lifted the view yet; without the check
            // later frames would save the lifted value as the original.
            if (originalElevation == null) {
                // Lift the active item above all other children and remember its elevation
                Float previous = ViewCompat.getElevation(view);
                float position = findMaxElevationExcluding(recyclerView, view);
                // For example siblings at elevations 2 and 4 put the dragged view at 5.
                ViewCompat.setElevation(view, position + 1f);
                view.setTag(R.id.item_touch_helper_previous_elevation, previous);
            }
        }
        view.setTranslationX(dx);
        view.setTranslationY(dy);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dx, float dy, int actionState, boolean isActive) {
    }

    @Override
    public void onSelected(View view) {
    }
}
