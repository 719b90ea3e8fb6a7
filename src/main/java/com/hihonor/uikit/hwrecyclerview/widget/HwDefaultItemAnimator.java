/*
 * Records which holders change and whether anything was removed during one layout pass's animate
 * calls, then acts on those records in runPendingAnimations. There the change interpolator goes
 * onto the recorded views, the records are cleared, the parent starts its animations, and the
 * delete callback's animator follows when a removal was queued. Move interpolators are set right
 * after each animateMove instead, since moves need no batch step.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list's default item animator. Subclasses choose the interpolators of change and move
 * animations; when removals run, an item-delete callback can play its own disappear animation
 * together with them.
 */
public class HwDefaultItemAnimator extends DefaultItemAnimator {
    private HwDefaultItemAnimator$ItemDeleteCallBack mItemDeleteCallBack;

    /**
     * Set by animateRemove and read-and-cleared in runPendingAnimations, so the callback fires
     * once per batch containing a removal.
     */
    private boolean mHasPendingRemovals = false;

    /**
     * Holders of changes queued since the last runPendingAnimations; the old holder is added even
     * when null, and nulls are skipped later.
     */
    private final List<RecyclerView.ViewHolder> mChangingHolders = new ArrayList<>();

    public HwDefaultItemAnimator() {
    }

    /**
     * Sets the callback whose disappear animator runs with the next removals; null clears it.
     *
     * @param callBack the callback
     */
    public void setItemDeleteCallBack(HwDefaultItemAnimator$ItemDeleteCallBack callBack) {
        mItemDeleteCallBack = callBack;
    }

    /**
     * Null leaves DefaultItemAnimator's own interpolator in place; the same holds for moves.
     */
    protected Interpolator getChangeAnimatorInterpolator() {
        return null;
    }

    protected Interpolator getMoveAnimatorInterpolator() {
        return null;
    }

    /**
     * Returning false makes animateChange put both views back to alpha 1 after the parent has set
     * its starting values.
     */
    protected boolean isNeedAlphaTransitionWhenChange() {
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        mHasPendingRemovals = true;
        return super.animateRemove(holder);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        boolean result = super.animateMove(holder, fromX, fromY, toX, toY);
        // Set after super, which resets the view's animator to the default interpolator.
        Interpolator interpolator = getMoveAnimatorInterpolator();
        if (interpolator != null) {
            holder.itemView.animate().setInterpolator(interpolator);
        }
        return result;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromX, int fromY, int toX, int toY) {
        boolean result = super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
        // Without the alpha transition the old row stays opaque and the new one starts opaque.
        if (!isNeedAlphaTransitionWhenChange()) {
            if (oldHolder != null) {
                oldHolder.itemView.setAlpha(1.0f);
            }
            if (newHolder != null && newHolder != oldHolder) {
                newHolder.itemView.setAlpha(1.0f);
            }
        }
        mChangingHolders.add(oldHolder);
        if (newHolder != null && newHolder != oldHolder) {
            mChangingHolders.add(newHolder);
        }
        return result;
    }

    @Override
    public void runPendingAnimations() {
        Interpolator changeInterpolator = getChangeAnimatorInterpolator();
        if (changeInterpolator != null) {
            for (RecyclerView.ViewHolder holder : mChangingHolders) {
                if (holder != null) {
                    holder.itemView.animate().setInterpolator(changeInterpolator);
                }
            }
        }
        // Cleared on every run, interpolator or not, so holders from this batch never carry into
        // the next.
        mChangingHolders.clear();
        boolean removals = mHasPendingRemovals;
        mHasPendingRemovals = false;
        super.runPendingAnimations();
        // The callback runs after super, so its animator starts together with the removal
        // animations just begun.
        if (removals && mItemDeleteCallBack != null) {
            Animator disappear = mItemDeleteCallBack.playDisappearAnimator();
            if (disappear != null) {
                disappear.start();
            }
        }
    }
}
