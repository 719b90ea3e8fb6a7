/*
 * Mutable record that the card animator builds for each row; only the animator reference is final.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row taking part in a card add or remove animation: its holder, its top and height when the
 * animation was set up, and its place in its run of rows (offset: the height of the rows below it
 * in the run; groupOffset: the run's height; isBottom: the run ends its card).
 */
class CardItemInfo {
    final HnCardDefaultItemAnimator animator;

    RecyclerView.ViewHolder holder;

    int position;

    int offset;

    int height;

    int groupOffset;

    boolean isBottom;

    CardItemInfo(HnCardDefaultItemAnimator animator, RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
        // With no holder or no view, position and height stay 0, and the update listeners skip the
        // row.
        if (holder != null && holder.itemView != null) {
            // Top and height are captured here; later layout passes do not update them.
            this.position = holder.itemView.getTop();
            this.height = holder.itemView.getHeight();
        }
    }
}
