/*
 * Called by HnCardItemAnimator around a change animation of an item that carries a saved card
 * elevation: start when it begins, end when it finishes.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import androidx.recyclerview.widget.RecyclerView;

public interface HnCardItemAnimator$HnCardItemMoveListener {
    /**
     * onCardMoveStart
     *
     * @param viewHolder ViewHolder
     */
    void onCardMoveStart(RecyclerView.ViewHolder viewHolder);

    /**
     * onCardMoveEnd
     *
     * @param viewHolder ViewHolder
     */
    void onCardMoveEnd(RecyclerView.ViewHolder viewHolder);
}
