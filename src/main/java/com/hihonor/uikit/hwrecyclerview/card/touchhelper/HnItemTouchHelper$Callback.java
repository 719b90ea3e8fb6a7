/*
 * Subclasses still implement ItemTouchHelper.Callback's abstract methods. The added hooks have
 * defaults, so overriding them is optional.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An ItemTouchHelper callback with the card list's extras: an animator played together with a
 * dropped row's return, its interpolator, and how far a dragged row must cover another before
 * they swap.
 */
public abstract class HnItemTouchHelper$Callback extends ItemTouchHelper.Callback {
    /**
     * 0.5 means half of the other row must be covered, which matches ItemTouchHelper's own default
     * move threshold.
     */
    private static final float DEFAULT_DROP_TARGET_THRESHOLD = 0.5f;

    /**
     * Animator played with the return of the dropped row; none by default.
     */
    public Animator getPlayTogetherRecoverAnimator(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    /**
     * Interpolator of the dropped row's return; null keeps the default.
     */
    public Interpolator getRecoverAnimatorInterpolator(RecyclerView recyclerView) {
        return null;
    }

    /**
     * Share of a row a dragged row must cover before they swap.
     */
    public float getChooseDropTargetThreshold() {
        return DEFAULT_DROP_TARGET_THRESHOLD;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        // Routes ItemTouchHelper's threshold through getChooseDropTargetThreshold, so overriding
        // that one method changes when rows swap. The holder argument is ignored.
        return getChooseDropTargetThreshold();
    }
}
