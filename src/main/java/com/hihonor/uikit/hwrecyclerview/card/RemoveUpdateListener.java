/*
 * Drives one remove batch frame by frame from the animated fraction. Blur clipping and change
 * progress are handed to the shared animator.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

/**
 * Each frame of a card remove: removed rows shrink (clipped from the bottom, a run of rows closing
 * up on its last row), moving rows slide to their new places and changed rows swap.
 */
class RemoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HnCardDefaultItemAnimator animator;

    final List<CardItemInfo> removals;

    final List<MoveInfo> moves;

    final List<ChangeInfo> changes;

    RemoveUpdateListener(HnCardDefaultItemAnimator animator, List<CardItemInfo> removals, List<MoveInfo> moves,
            List<ChangeInfo> changes) {
        this.animator = animator;
        this.removals = removals;
        this.moves = moves;
        this.changes = changes;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // Starts at -1, so when there is no row to shrink the change blur is given -1.
        int phase = -1;
        for (int i = 0; i < removals.size(); i++) {
            CardItemInfo item = removals.get(i);
            if (item.holder == null) {
                continue;
            }
            View view = item.holder.itemView;
            // Shrinks from the captured height to 0: a 120 px row at fraction 0.25 still shows 90
            // px.
            int visible = (int) (item.height * (1.0f - value));
            view.setClipBounds(new Rect(0, 0, view.getWidth(), visible));
            // Moves from 0 to minus the offset; with an offset of 80 the row sits at -20 px at
            // fraction 0.25.
            view.setTranslationY(-item.offset * value);
            animator.applyRemoveBlurClip(removals, visible, i);
            phase = Math.max(phase, (int) (item.height * value));
        }
        for (MoveInfo move : moves) {
            // Starts at the old place and eases to 0: with fromY 300 and toY 180 the row is at
            // +120 px at the start and +60 px halfway.
            move.holder.itemView.setTranslationY((move.fromY - move.toY) * (1.0f - value));
        }
        animator.applyRemoveChangeProgress(removals, changes, value);
        for (ChangeInfo change : changes) {
            animator.applyRemoveChangeBlur(change, phase);
        }
    }
}
