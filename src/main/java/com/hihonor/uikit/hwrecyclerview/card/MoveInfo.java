/*
 * Mutable record. During a remove batch, RemoveUpdateListener offsets the row by fromY - toY and
 * shrinks that offset to 0, so the row starts at its old place.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row moving from one place to another during a card animation.
 */
class MoveInfo {
    RecyclerView.ViewHolder holder;

    int fromX;

    int fromY;

    int toX;

    int toY;

    MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
