/*
 * One listener per appearing row. The start and end callbacks bracket the row's add in the
 * animator's dispatches, and the end also drops the holder from the animator's mAddAnimations.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts and finishes an added row that appears on its own (scaling up and fading in); the view is put back to full size and opacity for reuse.
 */
class AppearAnimatorListener extends AnimatorListenerAdapter {
    final HnCardDefaultItemAnimator animator;

    final RecyclerView.ViewHolder holder;

    final View view;

    AppearAnimatorListener(HnCardDefaultItemAnimator animator, RecyclerView.ViewHolder holder, View view) {
        this.animator = animator;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchAddStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
        animator.dispatchAddFinished(holder);
        // The holder leaves mAddAnimations only after its finish is dispatched, and
        // dispatchFinishedIfIdle is called last.
        animator.mAddAnimations.remove(holder);
        animator.dispatchFinishedIfIdle();
    }
}
