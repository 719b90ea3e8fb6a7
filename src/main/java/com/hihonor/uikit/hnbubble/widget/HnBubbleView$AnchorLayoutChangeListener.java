/*
 * Keeps a shown bubble in step with its anchor view. Each anchor layout change posts a re-layout
 * to the bubble. That re-layout dismisses the bubble if it can no longer be shown; otherwise it
 * recomputes the offsets and reapplies them as start and top margins.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.view.View;

class HnBubbleView$AnchorLayoutChangeListener implements View.OnLayoutChangeListener {
    final HnBubbleView bubble;

    HnBubbleView$AnchorLayoutChangeListener(HnBubbleView bubble) {
        this.bubble = bubble;
    }

    private void updateLayout() {
        if (!bubble.isCanShowBubble()) {
            bubble.dismiss();
        } else {
            bubble.updateBubbleLayout(false);
            bubble.layoutParams.setMarginStart(bubble.mBubbleOffsetX);
            bubble.layoutParams.topMargin = bubble.mBubbleOffsetY;
            bubble.bubbleView.setLayoutParams(bubble.layoutParams);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Posting defers the update until after the current layout callback returns, rather than
        // changing layout params from inside it.
        bubble.post(() -> updateLayout());
    }
}
