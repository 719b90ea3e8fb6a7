/*
 * Paired with AddUpdateListener on the same add animator and given the same three lists. At start
 * it announces the batch. At end it undoes the per-frame view state before the animator closes out
 * the batch.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

/**
 * Starts and finishes the rows of a card add animation.
 */
class AddAnimatorListener extends AnimatorListenerAdapter {
    final HnCardDefaultItemAnimator animator;

    final List<CardItemInfo> additions;

    final List<MoveInfo> moves;

    final List<ChangeInfo> changes;

    AddAnimatorListener(HnCardDefaultItemAnimator animator, List<CardItemInfo> additions, List<MoveInfo> moves,
            List<ChangeInfo> changes) {
        this.animator = animator;
        this.additions = additions;
        this.moves = moves;
        this.changes = changes;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchAddStarts(additions, moves, changes);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (CardItemInfo item : additions) {
            // Removes the clip and offset left by the last frame, so that recycled views draw
            // whole at their layout place.
            item.holder.itemView.setClipBounds(null);
            item.holder.itemView.setTranslationY(0f);
        }
        for (MoveInfo move : moves) {
            move.holder.itemView.setTranslationY(0f);
        }
        animator.endAddAnimations(additions, moves, changes);
        animator.dispatchFinishedIfIdle();
    }
}
