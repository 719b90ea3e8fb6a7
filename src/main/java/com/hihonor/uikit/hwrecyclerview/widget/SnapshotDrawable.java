/*
 * Draws a bitmap snapshot of a list item, clipped to start at a movable origin and shifted by an
 * extra offset. It is scaled by 0.85 when built with a non-zero mode and by 1 otherwise. Callers
 * change the clip origin and offset between frames, and the next draw uses them.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class SnapshotDrawable extends BitmapDrawable {
    final HwRecyclerView view;
    private int offsetX = 0;
    private int offsetY = 0;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private int clipLeft;
    private int clipTop;

    SnapshotDrawable(HwRecyclerView recyclerView, Resources resources, Bitmap bitmap, int mode) {
        super(resources, bitmap);
        this.view = recyclerView;
        if (mode != 0) {
            this.scaleX = 0.85F;
            this.scaleY = 0.85F;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            HnLogger.error("HwRecyclerView", "draw: canvas is null");
            return;
        }
        canvas.save();
        // Hides everything above and left of the origin, then draws the bitmap at the origin plus
        // the offset. E.g. origin (0, 200) and offset (0, -40) place its top at y 160, with the
        // rows above 200 cut off.
        canvas.clipRect(this.clipLeft, this.clipTop, canvas.getWidth(), canvas.getHeight());
        canvas.translate(this.offsetX + this.clipLeft, this.offsetY + this.clipTop);
        // Scaling comes after the translation, so the bitmap shrinks toward its drawn top-left
        // corner.
        canvas.scale(this.scaleX, this.scaleY);
        super.draw(canvas);
        canvas.restore();
    }

    void setClipOrigin(int x, int y) {
        this.clipLeft = x;
        this.clipTop = y;
    }

    final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    private void setScale(float sx, float sy) {
        this.scaleX = sx;
        this.scaleY = sy;
    }
}
