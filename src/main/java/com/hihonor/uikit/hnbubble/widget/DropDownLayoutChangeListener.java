/*
 * Drop-down counterpart of the anchor listener. On each anchor layout change it posts a step that
 * either dismisses the pop or rebuilds its size and corner. It then turns the corner into offsets
 * from the anchor's left and bottom edges and updates the window relative to the anchor.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.view.View;

class DropDownLayoutChangeListener implements View.OnLayoutChangeListener {
    final HnBubblePop pop;

    DropDownLayoutChangeListener(HnBubblePop hnBubblePop) {
        this.pop = hnBubblePop;
    }

    private void updateDropDownPosition() {
        if (!this.pop.isCanShowBubble()) {
            this.pop.dismiss();
            return;
        }
        this.pop.updateBubbleLayout(false);
        this.pop.bubbleWidth = this.pop.mWidth + (this.pop.shadowElevation * 2);
        this.pop.bubbleHeight = this.pop.mHeight + (this.pop.shadowElevation * 2);
        this.pop.bubbleX = this.pop.mBubblePopOffsetX - (this.pop.shadowElevation - this.pop.shadowOffsetX);
        this.pop.bubbleY = this.pop.mBubbleOffsetY - (this.pop.shadowElevation - this.pop.shadowOffsetY);
        // The (int) cast truncates toward zero, so 12.7 becomes 12.
        this.pop.anchorOffsetX = (int) (this.pop.bubbleX - this.pop.mAnchorRectF.left);
        // Example: anchor bottom 300 and bubbleY 320 give -20 here, and the negated value 20 is
        // what the window update receives.
        this.pop.anchorOffsetY = (int) (this.pop.mAnchorRectF.bottom - this.pop.bubbleY);
        this.pop.bubbleWindow.update(this.pop.mAnchorView, this.pop.anchorOffsetX, -this.pop.anchorOffsetY, this.pop.bubbleWidth, this.pop.bubbleHeight);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.pop.post(() -> updateDropDownPosition());
    }
}
