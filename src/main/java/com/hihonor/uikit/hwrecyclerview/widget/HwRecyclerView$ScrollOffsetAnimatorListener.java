/*
 * At the start of an offset animation, jumps the list back to targetOffset at once if it has
 * scrolled past it. Otherwise it leaves the list where it is.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HwRecyclerView$ScrollOffsetAnimatorListener extends AnimatorListenerAdapter {
    final  HwRecyclerView recyclerView;

    final  int targetOffset;

    HwRecyclerView$ScrollOffsetAnimatorListener(HwRecyclerView hwRecyclerView, int offsetDistance) {
        this.recyclerView = hwRecyclerView;
        this.targetOffset = offsetDistance;
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        // With totalScrollY 500 and targetOffset 200 this scrolls by -300; with totalScrollY at or
        // below the target nothing moves.
        if (this.targetOffset < this.recyclerView.totalScrollY) {
            this.recyclerView.scrollBy(0, -(this.recyclerView.totalScrollY - this.targetOffset));
        }
    }
}
