/*
 * Collapses the heights of tagged items as the animation runs, then calls onHeightUpdated once per
 * frame. Each item's target height is its savedHeight plus originalHeight minus the scaled
 * pendingHeight. The result of applyHeight is threaded from one item to the next as
 * heightDisappear.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class HwRecyclerView$HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HwRecyclerView recyclerView;

    HwRecyclerView$HeightAnimatorUpdateListener(HwRecyclerView hwRecyclerView) {
        this.recyclerView = hwRecyclerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            HnLogger.error("HwRecyclerView", "getHeightListener: onAnimationUpdate: animation is null");
            return;
        }
        // The height animator must produce Float values; the fraction scales pendingHeight.
        float heightValue = ((Float) animation.getAnimatedValue()).floatValue();
        int size = this.recyclerView.visibleItemInfos.size();
        int heightDisappear = 0;
        for (int i = 0; i < size; i = i + 1) {
            CollapseAnimator information = this.recyclerView.visibleItemInfos.get(i);
            if (information.hasTag) {
                // Both heights must be positive; otherwise the item is logged and skipped for this
                // frame.
                if (information.pendingHeight <= 0 || information.originalHeight <= 0) {
                    HnLogger.error("HwRecyclerView", "getHeightListener: "
                        + "mHeightTotal or mHeightOriginal is invalid.");
                } else {
                    int checkHeight = (int) (((float) information.pendingHeight) * heightValue);
                    // Nothing changes until the scaled amount passes savedHeight, the part already
                    // taken before this animation.
                    if (checkHeight > information.savedHeight) {
                        if (information.itemView == null) {
                            HnLogger.error("HwRecyclerView", "getHeightListener: view is null.");
                        } else {
                            // With pendingHeight 200, originalHeight 150, savedHeight 50 and
                            // fraction 0.5, checkHeight is 100 and the new height is 50+150-100 =
                            // 100; at fraction 1.0 it is 0.
                            int realToHeight = (information.savedHeight + information.originalHeight) - checkHeight;
                            if (realToHeight <= 0) {
                                // Once the height reaches 0 it is set to 0 only once; later frames
                                // skip items whose height is already 0.
                                if (information.height > 0) {
                                    heightDisappear = information.applyHeight(0, heightDisappear);
                                }
                            } else {
                                heightDisappear = information.applyHeight(realToHeight, heightDisappear);
                            }
                        }
                    }
                }
            }
        }
        // The callback runs after every item has been updated for this frame, even if no height
        // changed.
        if (this.recyclerView.onHeightUpdated != null) {
            this.recyclerView.onHeightUpdated.run();
        }
    }
}
