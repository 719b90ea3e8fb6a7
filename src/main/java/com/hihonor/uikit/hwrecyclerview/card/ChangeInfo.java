/*
 * Mutable record. At the start of a remove batch both holders are announced, oldHolder with true
 * and newHolder with false. The coordinates come from the caller; nothing here derives them.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row rebound during a card animation: the old and new holders and where it goes.
 */
class ChangeInfo {
    RecyclerView.ViewHolder oldHolder;

    RecyclerView.ViewHolder newHolder;

    int fromX;

    int fromY;

    int toX;

    int toY;

    ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX,
            int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
