/*
 * Fades the snapshots shown on overlays during the disappear animation. Each frame, the animator's
 * Integer value is set as the alpha of every snapshot whose overlayAttached flag is set.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class HwRecyclerView$DisappearAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HwRecyclerView recyclerView;

    HwRecyclerView$DisappearAnimatorUpdateListener(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.recyclerView.visibleItemInfos == null) {
            HnLogger.error("HwRecyclerView", "startDisappearAnimator: onAnimationUpdate: "
                +"mVisibleItemInfos is null");
            return;
        }
        if (animation == null) {
            HnLogger.error("HwRecyclerView", "addUpdateListener: onAnimationUpdate: animation is null");
            return;
        }
        // The disappear animator must produce Integer values; a Float animator would fail this
        // cast.
        int alphaVal = ((Integer) animation.getAnimatedValue()).intValue();
        int infoSize = this.recyclerView.visibleItemInfos.size();
        for (int i = 0; i < infoSize; i = i + 1) {
            CollapseAnimator info = this.recyclerView.visibleItemInfos.get(i);
            // Only entries that playDisappearAnimator attached to an overlay are faded; all others
            // are left alone.
            if (info.overlayAttached) {
                if (info.snapshot != null) {
                    info.snapshot.setAlpha(alphaVal);
                } else {
                    HnLogger.warning("HwRecyclerView",
                        "startDisappearAnimator: onAnimationUpdate: mAnimDrawable is null.");
                }
            }
        }
    }
}
