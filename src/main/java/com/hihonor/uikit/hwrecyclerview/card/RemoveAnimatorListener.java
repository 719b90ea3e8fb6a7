/*
 * Paired with RemoveUpdateListener on one remove animator and given the same lists. The start
 * announces every row in the batch. The end clears move offsets and lets the animator close the
 * batch.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

/**
 * Starts and finishes the rows of a card remove animation.
 */
class RemoveAnimatorListener extends AnimatorListenerAdapter {
    final HnCardDefaultItemAnimator animator;

    final List<CardItemInfo> removals;

    final List<MoveInfo> moves;

    final List<ChangeInfo> changes;

    RemoveAnimatorListener(HnCardDefaultItemAnimator animator, List<CardItemInfo> removals, List<MoveInfo> moves,
            List<ChangeInfo> changes) {
        this.animator = animator;
        this.removals = removals;
        this.moves = moves;
        this.changes = changes;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        for (CardItemInfo item : removals) {
            animator.dispatchRemoveStarting(item.holder);
        }
        for (MoveInfo move : moves) {
            animator.dispatchMoveStarting(move.holder);
        }
        for (ChangeInfo change : changes) {
            // Each change is announced twice: the outgoing holder with true, the incoming one with
            // false.
            animator.dispatchChangeStarting(change.oldHolder, true);
            animator.dispatchChangeStarting(change.newHolder, false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (MoveInfo move : moves) {
            // Only move offsets are reset here, before endRemoveAnimations; this listener does not
            // touch the clip or offset of removed rows.
            move.holder.itemView.setTranslationY(0f);
        }
        animator.endRemoveAnimations(removals, moves, changes);
        animator.dispatchFinishedIfIdle();
    }
}
