/*
 * Keeps a bubble window that sits at absolute coordinates in step with its anchor. Each anchor
 * layout change posts a recomputation to the pop view, and that step either dismisses the pop when
 * it can no longer show, or rebuilds the window size and top-left corner from the layout and
 * shadow values and applies them.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.view.View;

class AnchorLayoutChangeListener implements View.OnLayoutChangeListener {
    final HnBubblePop pop;

    AnchorLayoutChangeListener(HnBubblePop hnBubblePop) {
        this.pop = hnBubblePop;
    }

    private void updatePosition() {
        if (!this.pop.isCanShowBubble()) {
            this.pop.dismiss();
            return;
        }
        this.pop.updateBubbleLayout(false);
        // The window is wider and taller by twice the elevation to hold the container's shadow
        // padding.
        this.pop.bubbleWidth = this.pop.mWidth + (this.pop.shadowElevation * 2);
        this.pop.bubbleHeight = this.pop.mHeight + (this.pop.shadowElevation * 2);
        this.pop.bubbleX = this.pop.mBubblePopOffsetX - (this.pop.shadowElevation - this.pop.shadowOffsetX);
        this.pop.bubbleY = this.pop.mBubbleOffsetY - (this.pop.shadowElevation - this.pop.shadowOffsetY);
        this.pop.bubbleWindow.update(this.pop.bubbleX, this.pop.bubbleY, this.pop.bubbleWidth, this.pop.bubbleHeight);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The update is deferred to a later message rather than done inside the layout callback.
        this.pop.post(() -> updatePosition());
    }
}
