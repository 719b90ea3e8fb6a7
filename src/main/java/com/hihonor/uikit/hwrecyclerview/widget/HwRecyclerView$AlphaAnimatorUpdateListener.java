/*
 * Applies one animated alpha to the collapsing items each frame. For each entry in the recycler
 * view's visibleItemInfos whose hasTag is set, the Float value goes to the entry's itemView, when
 * present, and to the entry itself through applyAlpha.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class HwRecyclerView$AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final  HwRecyclerView recyclerView;

    HwRecyclerView$AlphaAnimatorUpdateListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            HnLogger.error("HwRecyclerView", "getAlphaListener: onAnimationUpdate: animation is null");
            return;
        }
        // The animator must be built with float values; the cast to Float assumes it.
        float alphaValue = ((Float) animation.getAnimatedValue()).floatValue();
        int size = this.recyclerView.visibleItemInfos.size();
        for (int i = 0; i < size; i = i + 1) {
            CollapseAnimator info = this.recyclerView.visibleItemInfos.get(i);
            if (info.hasTag) {
                if (info.itemView != null) {
                    info.itemView.setAlpha(alphaValue);
                }
                // applyAlpha runs even when itemView is null, so the entry gets the alpha whether
                // or not it has a view.
                info.applyAlpha(alphaValue);
            }
        }
    }
}
