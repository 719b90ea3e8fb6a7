/*
 * Runs after the percent screen's first layout pass and evens out row heights. The label takes its
 * anchor's height, and the first two rows both take the taller of the two. The third row's spacer
 * matches that row, and the bottom view matches the top view. Every call reads heights from the
 * pass that has just finished.
 */
package com.hihonor.calculator;

import android.view.ViewTreeObserver;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

class PercentRuleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalculatorPercentModeActivity activity;
    final HwTextView topView;
    final HwTextView labelView;
    final HwTextView labelAnchor;
    final HwTextView firstRowView;
    final HwTextView secondRowView;
    final HwTextView thirdRowView;
    final HwTextView thirdRowSpacer;
    final HwTextView bottomView;

    PercentRuleLayoutListener(CalculatorPercentModeActivity activity, HwTextView topView, HwTextView labelView,
        HwTextView labelAnchor, HwTextView firstRowView, HwTextView secondRowView, HwTextView thirdRowView,
        HwTextView thirdRowSpacer, HwTextView bottomView) {
        this.activity = activity;
        this.topView = topView;
        this.labelView = labelView;
        this.labelAnchor = labelAnchor;
        this.firstRowView = firstRowView;
        this.secondRowView = secondRowView;
        this.thirdRowView = thirdRowView;
        this.thirdRowSpacer = thirdRowSpacer;
        this.bottomView = bottomView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, because the setHeight calls below cause another layout pass that would
        // otherwise run this listener again.
        topView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The label pair may be absent and is then skipped; every other view is expected to be
        // non-null.
        if (labelView != null && labelAnchor != null) {
            labelView.setHeight(labelAnchor.getHeight());
        }

        int firstRowHeight = firstRowView.getHeight();
        int secondRowHeight = secondRowView.getHeight();
        // For example, heights of 48 and 60 set the first row to 60; equal heights leave both
        // unchanged.
        if (firstRowHeight > secondRowHeight) {
            secondRowView.setHeight(firstRowHeight);
        } else {
            firstRowView.setHeight(secondRowHeight);
        }

        int thirdRowHeight = thirdRowView.getHeight();
        thirdRowSpacer.setHeight(thirdRowHeight);

        // The bottom view copies the top view's height, not the height of any row.
        int bottomHeight = topView.getHeight();
        bottomView.setHeight(bottomHeight);
    }
}
