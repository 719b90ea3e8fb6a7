/*
 * Collapses one list item frame by frame. Construction finds the item view by adapter position.
 * bindTarget optionally draws that view into a bitmap snapshot and records its parent's overlay
 * and top edge, and the caller then feeds per-frame values to applyAlpha and applyHeight. While
 * the height is positive, the snapshot sits in the overlay and is drawn clipped and shifted while
 * the real view is hidden and its layout height shrinks. At height zero the snapshot leaves the
 * overlay and the view holder is pinned as not recyclable. finish sets alpha back to 1, writes
 * originalHeight to the layout and restores recyclability.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class CollapseAnimator {

    final HwRecyclerView owner;
    RecyclerView.Adapter adapter;
    int position;
    View itemView;
    boolean wasRecyclable;
    Object tag;
    boolean hasTag;
    boolean finished;
    SnapshotDrawable snapshot;
    ViewGroupOverlay overlay;
    /**
     * Reference height: applyHeight shifts the snapshot by height minus this value, and finish
     * writes it back to the item's layout params.
     */
    int originalHeight;
    int savedHeight;
    int pendingHeight;
    float alpha;
    /**
     * Last height given to applyHeight. Zero forces alpha to zero and tells finish that
     * recyclability was pinned.
     */
    int height;
    /**
     * Item top seen on the previous frame, or at bindTarget. It is compared with the current top
     * to tell whether the item moved up or down.
     */
    int lastTop;
    /**
     * Set once the snapshot is in the overlay. While set, the real view stays at alpha 0 and the
     * snapshot carries the fade.
     */
    boolean overlayAttached;

    CollapseAnimator(HwRecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager,
                     int position) {
        this.owner = recyclerView;
        this.hasTag = false;
        this.finished = false;
        this.originalHeight = 0;
        this.savedHeight = 0;
        this.pendingHeight = 0;
        this.alpha = 1.0F;
        this.height = 0;
        this.lastTop = 0;
        this.overlayAttached = false;
        this.adapter = adapter;
        this.position = position;
        if (layoutManager != null) {
            this.itemView = layoutManager.findViewByPosition(position);
        }
    }

    private ViewGroupOverlay getParentOverlay(View view) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            HnLogger.error("HwRecyclerView", "getParentViewOverlay: viewParent is null");
            return null;
        }
        if ((parent instanceof ViewGroup)) {
            return ((ViewGroup) parent).getOverlay();
        }
        HnLogger.error("HwRecyclerView", "getParentViewOverlay: viewParent is not instance of ViewGroup");
        return null;
    }

    /**
     * Only a non-null tag lets finish act later. Without captureSnapshot or a found item view, no
     * snapshot or overlay is set, and applyHeight then only changes the layout height.
     */
    void bindTarget(Object tag, boolean captureSnapshot) {
        this.tag = tag;
        this.hasTag = (tag != null);
        if ((this.itemView != null) && (captureSnapshot)) {
            this.snapshot = createSnapshot(this.itemView);
            this.overlay = getParentOverlay(this.itemView);
            this.lastTop = this.itemView.getTop();
        }
    }

    /**
     * The alpha is scaled to 0..255 for the snapshot, e.g. 0.5 gives 127 after truncating 127.5.
     * Because height starts at 0, a call before the first applyHeight also yields alpha 0.
     */
    void applyAlpha(float currentAlpha) {
        this.alpha = currentAlpha;
        if (this.height == 0) {
            this.alpha = 0.0F;
        }
        if (this.snapshot != null) {
            this.snapshot.setAlpha((int) (255.0F * this.alpha));
        }
        if (this.itemView != null) {
            if (this.overlayAttached) {
                this.itemView.setAlpha(0.0F);
            } else {
                this.itemView.setAlpha(this.alpha);
            }
        }
    }

    /**
     * Sets this frame's layout height and returns the running offset to pass on. With a snapshot
     * in use, the shrink since the last frame is added, e.g. 120 to 80 with offset 10 returns 50.
     * Without a snapshot the offset passes through unchanged, and with no item view the result is
     * 0.
     */
    int applyHeight(int newHeight, int offset) {
        int previousHeight = this.height;
        this.height = newHeight;
        int result;
        if (this.itemView == null) {
            result = 0;
            return result;
        }
        int top = this.itemView.getTop();
        if ((this.overlay == null) || (this.snapshot == null)) {
            // Without a snapshot only the item height changes.
        } else if (this.height > 0) {
            // The first positive frame attaches the snapshot and hides the real view, so only the
            // bitmap is seen while the layout shrinks.
            if (!this.overlayAttached) {
                this.overlay.add(this.snapshot);
                this.overlayAttached = true;
                this.itemView.setAlpha(0.0F);
            }

            // The clip origin follows item movement. If the item moved up, the clip starts at top
            // minus the incoming offset; if it moved down, at top plus the height lost this frame;
            // otherwise at the current top.
            if (this.lastTop > top) {
                this.snapshot.setClipOrigin(this.itemView.getLeft(), top - offset);
            } else if (this.lastTop < top) {
                this.snapshot.setClipOrigin(this.itemView.getLeft(), previousHeight - this.height + top);
            } else {
                this.snapshot.setClipOrigin(this.itemView.getLeft(), top);
            }

            this.snapshot.setOffset(0, this.height - this.originalHeight);
            offset += previousHeight - this.height;
        } else if ((this.height != 0) || (!this.overlayAttached)) {
            HnLogger.error("HwRecyclerView", "invalid height");
        } else {
            // At zero the snapshot is detached and dropped, and the whole previous height is added
            // to the offset.
            this.overlay.remove(this.snapshot);
            this.snapshot = null;
            offset += previousHeight;
        }

        // A zero-height view is kept from being recycled while collapsed. Its earlier flag is
        // saved so finish can put it back.
        if (this.height == 0) {
            RecyclerView.ViewHolder holder = this.owner.getChildViewHolder(this.itemView);
            this.wasRecyclable = holder.isRecyclable();
            holder.setIsRecyclable(false);
        }

        this.lastTop = top;
        this.itemView.getLayoutParams().height = this.height;
        this.itemView.requestLayout();

        result = offset;
        return result;
    }

    /**
     * Does nothing unless bindTarget received a non-null tag. Otherwise it removes an attached
     * snapshot, shows the view, resets its layout height, restores recyclability if it was pinned,
     * and marks the animator finished.
     */
    final void finish() {
        if (!this.hasTag) {
            return;
        }

        if ((this.overlayAttached) && (this.overlay != null) && (this.snapshot != null)) {
            this.overlay.remove(this.snapshot);
        }

        if (this.itemView != null) {
            this.itemView.setAlpha(1.0F);
            this.itemView.getLayoutParams().height = this.originalHeight;
            this.itemView.requestLayout();

            if (this.height == 0) {
                this.owner.getChildViewHolder(this.itemView).setIsRecyclable(this.wasRecyclable);
            }
        }

        this.finished = true;
    }

    /**
     * Falls back to layout-param sizes when the view is not measured yet. It returns null if
     * either size is still not positive, as with match_parent (-1) or wrap_content (-2). The clip
     * origin starts at the view's position in its parent.
     */
    private SnapshotDrawable createSnapshot(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        if (width <= 0) {
            width = view.getLayoutParams().width;
        }
        if (height <= 0) {
            height = view.getLayoutParams().height;
        }

        if ((width <= 0) || (height <= 0)) {
            HnLogger.warning("HwRecyclerView", "getAnimDrawable: width or height is invalid.");
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        SnapshotDrawable drawable = new SnapshotDrawable(this.owner, view.getResources(), bitmap, 0);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.setClipOrigin(view.getLeft(), view.getTop());
        return drawable;
    }
}
