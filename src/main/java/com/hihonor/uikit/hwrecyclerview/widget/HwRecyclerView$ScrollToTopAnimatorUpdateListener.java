/*
 * Animates a scroll to the top with an overshoot shown as view translation. Animated values up to
 * targetPosition scroll the content by their deltas. Values past it move the whole view by
 * translationY instead, and that translation is folded back into the scroll when the value
 * returns. Once the value is within triggerDistance of the target, the expanded app bar is
 * triggered one time.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class HwRecyclerView$ScrollToTopAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Previous animated value; each frame handles only the change since then.
     */
    private int lastValue = 0;

    final  HwRecyclerView recyclerView;

    final  int targetPosition;

    final  int triggerDistance;

    /**
     * True while the overshoot is being shown as translation, not as scroll.
     */
    boolean translationApplied = false;

    /**
     * Keeps triggerExpandedAppbar to one call per animation run.
     */
    boolean loadTriggered = false;

    HwRecyclerView$ScrollToTopAnimatorUpdateListener(HwRecyclerView hwRecyclerView, int targetPosition, int triggerDistance) {
        this.recyclerView = hwRecyclerView;

        this.targetPosition = targetPosition;

        this.triggerDistance = triggerDistance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            HnLogger.error("HwRecyclerView", "scrollToTop: onAnimationUpdate: animation is null");
            return;
        }
        int scrollBy = ((Integer) animation.getAnimatedValue()).intValue() - this.lastValue;

        // With target 1000 and triggerDistance 100, the trigger fires at the first value of 900 or
        // more, unless an expandable view exists.
        if (!this.recyclerView.expandableViewHelper.isExpandableViewExists() &&
            this.targetPosition - ((Integer) animation.getAnimatedValue()).intValue() <= this.triggerDistance &&
            !this.loadTriggered) {
            this.loadTriggered = true;

            this.recyclerView.triggerExpandedAppbar();
        }
        if (((Integer) animation.getAnimatedValue()).intValue() > this.targetPosition) {
            int transY = scrollBy + (int) this.recyclerView.getTranslationY();
            if (!this.translationApplied) {
                // On the first frame past the target the translation is the whole overshoot, such
                // as 1050 - 1000 = 50, not the frame delta.
                transY = ((Integer) animation.getAnimatedValue()).intValue() - this.targetPosition;
                this.translationApplied = true;
            }
            this.recyclerView.setTranslationY(transY);
        } else {
            if (this.translationApplied) {
                // Moving back from 1100 to 980 gives delta -120; adding the 100 of translation
                // leaves -20, so the list scrolls by 20 and the translation is cleared.
                scrollBy += this.recyclerView.getTranslationY();
                this.recyclerView.setTranslationY(0.0f);
                this.translationApplied = false;
            }
            this.recyclerView.scrollBy(0, -scrollBy);
        }
        this.lastValue = ((Integer) animation.getAnimatedValue()).intValue();
        this.recyclerView.invalidate();
    }
}
