/*
 * Plays the fade-out for items that have already become invisible once the item animator reports a
 * delete. It runs only once: it unregisters itself, checks that there is a valid last visible
 * position and a non-empty item list, and puts snapshots on overlays. It returns the animator from
 * createDisappearAnimator, or null after ending the delete itself.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.util.List;

/**
 * 当ItemAnimator 通知 HwRecyclerView 时，由此类播放删除动画。
 */
class HwRecyclerView$DisappearCallBack implements HwDefaultItemAnimator$ItemDeleteCallBack {
    final HwRecyclerView recyclerView;

    final HwDefaultItemAnimator animator;
    final List<CollapseAnimator> items;

    HwRecyclerView$DisappearCallBack(HwRecyclerView recyclerView, HwDefaultItemAnimator animator, List<CollapseAnimator> list) {
        this.recyclerView = recyclerView;
        this.animator = animator;
        this.items = list;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.widget.HwDefaultItemAnimator.ItemDeleteCallBack
    public Animator playDisappearAnimator() {
        // Unregistering first makes the callback one-shot, whichever branch returns below.
        this.animator.setItemDeleteCallBack(null);
        // A negative last visible position means the delete range was never recorded; the delete
        // ends and is reported as failed.
        if (this.recyclerView.lastVisiblePosForDelete < 0) {
            HnLogger.warning("HwRecyclerView", "setDeleteAnimatorInfoCallBack: mLastVisiblePosForDelete is size is 0");

            this.recyclerView.resetDeleteState();

            this.recyclerView.deleteAnimatorCallback.notifyResult(false);
            return null;
        }
        if (this.items == null || this.items.size() == 0) {
            HnLogger.warning("HwRecyclerView", "setDeleteAnimatorInfoCallBack: size of deleteItemInfos is 0");

            this.recyclerView.resetDeleteState();

            this.recyclerView.deleteAnimatorCallback.notifyResult(false);
            return null;
        }
        int count = 0;
        int size = this.items.size();
        for (int i = 0; i < size; i = i + 1) {
            CollapseAnimator info = this.items.get(i);
            // Only untagged items whose view alpha is exactly 0 and that have both an overlay and
            // a snapshot get a snapshot drawn in their place.
            if (!info.hasTag && info.itemView != null && info.itemView.getAlpha() == 0.0f
                && info.overlay != null && info.snapshot != null) {
                info.overlay.add(info.snapshot);
                // The disappear animator's update and end listeners check this flag to fade and
                // then detach the snapshot.
                info.overlayAttached = true;
                count++;
            }
        }
        // With nothing to fade the delete is still complete, so it is reported as a success and no
        // animator is returned.
        if (count <= 0) {
            this.recyclerView.resetDeleteState();

            this.recyclerView.deleteAnimatorCallback.notifyResult(true);
            return null;
        }
        return this.recyclerView.createDisappearAnimator();
    }
}
