/*
 * Drives one add batch frame by frame from the animated fraction. The cross-row work (blur
 * clipping, moves, change offsets) is handed to the shared animator.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

/**
 * Each frame of a card add: added rows open (clipped from the bottom, a run of rows opening from
 * its last row), moving rows slide to their new places and changed rows follow.
 */
class AddUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HnCardDefaultItemAnimator animator;

    final List<CardItemInfo> additions;

    final List<MoveInfo> moves;

    final List<ChangeInfo> changes;

    final boolean removalsPending;

    AddUpdateListener(HnCardDefaultItemAnimator animator, List<CardItemInfo> additions, List<MoveInfo> moves,
            List<ChangeInfo> changes, boolean removalsPending) {
        this.animator = animator;
        this.additions = additions;
        this.moves = moves;
        this.changes = changes;
        this.removalsPending = removalsPending;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        int phase = 0;
        for (int i = 0; i < additions.size(); i++) {
            CardItemInfo item = additions.get(i);
            // A holder may be null; such rows are skipped and do not count toward phase.
            if (item.holder == null) {
                continue;
            }
            View view = item.holder.itemView;
            // Grows from 0 to the captured height: a 120 px row at fraction 0.25 shows its top 30
            // px.
            int visible = (int) (item.height * value);
            view.setClipBounds(new Rect(0, 0, view.getWidth(), visible));
            // Starts raised by the row's offset and settles at 0; with an offset of 80 the row
            // begins at -80 px.
            view.setTranslationY(-item.offset * (1.0f - value));
            animator.applyAddBlurClip(additions, visible, i);
            // phase ends as the largest shown height among the added rows this frame, and the
            // change offsets follow it.
            phase = Math.max(phase, visible);
        }
        animator.applyAddMoveProgress(additions, changes, moves, value);
        // Changes ride on the remove animation while one runs.
        if (!removalsPending) {
            animator.applyRemoveChangeOffsets(additions, changes, value, phase);
        }
    }
}
