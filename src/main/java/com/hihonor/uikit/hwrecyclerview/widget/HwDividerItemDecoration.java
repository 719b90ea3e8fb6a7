/*
 * Reserves a gap after each row in getItemOffsets and paints the divider into that gap in onDraw;
 * both go through hasDivider, so a gap appears exactly where a line is drawn. Only orientation 0
 * is treated as horizontal; every other value draws lines under rows.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the rows of a list (orientation 1 vertical: a line under each row;
 * 0 horizontal: a line after each column). The last row gets one only when asked.
 */
public class HwDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int HORIZONTAL = 0;

    private final int mOrientation;

    private final Drawable mDivider;

    private final boolean mShowLastDivider;

    /**
     * Reused for every child in onDraw, so drawing allocates nothing.
     */
    private final Rect mBounds = new Rect();

    public HwDividerItemDecoration(Context context, int orientation, RecyclerView recyclerView, Drawable divider,
            boolean showLastDivider) {
        this.mOrientation = orientation;
        this.mDivider = divider;
        this.mShowLastDivider = showLastDivider;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (mDivider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Rows with no adapter position get none; with 5 items, positions 0 to 3 always get one
        // and position 4 only when mShowLastDivider is set.
        return position >= 0 && adapter != null && (mShowLastDivider || position < adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
            return;
        }
        if (mOrientation == HORIZONTAL) {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        } else {
            // Clamped because drawables without an intrinsic size report -1.
            outRect.set(0, 0, 0, Math.max(0, mDivider.getIntrinsicHeight()));
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // Decorated bounds include the reserved gap, so their far edge is where the line ends.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == HORIZONTAL) {
                // Translation is added so the line follows a row while it animates.
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // Spans the list inside its horizontal padding.
                mDivider.setBounds(parent.getPaddingLeft(), bottom - Math.max(0, mDivider.getIntrinsicHeight()),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            }
            mDivider.draw(canvas);
        }
    }
}
