/*
 * Cleans up when the disappear animation ends. For each item whose snapshot was put on an overlay,
 * the snapshot is removed and the flag is cleared. Then the delete state is reset and the result
 * goes to deleteAnimatorCallback: false if there was no item list, true otherwise.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * disappearAnimator 结束的监听
 */
class HwRecyclerView$DisappearAnimatorListener extends AnimatorListenerAdapter {
    final  HwRecyclerView recyclerView;

    HwRecyclerView$DisappearAnimatorListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Without an item list no overlays can be found, so the delete ends and is reported as
        // failed.
        if (this.recyclerView.visibleItemInfos == null) {
            HnLogger.error("HwRecyclerView", "getDisappearAnimatorListener: "
                + "onAnimationEnd: mVisibleItemInfos is null");
            this.recyclerView.resetDeleteState();
            this.recyclerView.deleteAnimatorCallback.notifyResult(false);
            return;
        }
        int size = this.recyclerView.visibleItemInfos.size();
        for (int i = 0; i < size; i = i + 1) {
            CollapseAnimator info = this.recyclerView.visibleItemInfos.get(i);
            if (info.overlayAttached) {
                if (info.overlay != null && info.snapshot != null) {
                    info.overlay.remove(info.snapshot);
                } else {
                    HnLogger.warning("HwRecyclerView", "getDisappearAnimatorListener:"
                        + " onAnimationEnd: mViewOverlay/mAnimDrawable is null.");
                }
                // The flag is cleared even when the overlay or snapshot is missing, so a later
                // pass never tries to remove it again.
                info.overlayAttached = false;
            }
        }
        this.recyclerView.resetDeleteState();
        this.recyclerView.deleteAnimatorCallback.notifyResult(true);
    }
}
