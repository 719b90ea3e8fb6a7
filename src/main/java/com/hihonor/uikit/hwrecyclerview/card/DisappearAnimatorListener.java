/*
 * One listener per disappearing row, the removal counterpart of AppearAnimatorListener. Its start
 * and end callbacks bracket the row's remove in the animator's dispatches.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts and finishes a removed row that disappears on its own (scaling down and fading out); the view is put back to full size and opacity for reuse.
 */
class DisappearAnimatorListener extends AnimatorListenerAdapter {
    final HnCardDefaultItemAnimator animator;

    final RecyclerView.ViewHolder holder;

    final View view;

    DisappearAnimatorListener(HnCardDefaultItemAnimator animator, RecyclerView.ViewHolder holder, View view) {
        this.animator = animator;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchRemoveStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
        animator.dispatchRemoveFinished(holder);
        // The holder leaves mRemoveAnimations only after its finish is dispatched, and
        // dispatchFinishedIfIdle is called last, once per row.
        animator.mRemoveAnimations.remove(holder);
        animator.dispatchFinishedIfIdle();
    }
}
