package com.hihonor.uikit.hnbubble.widget;

import android.view.View;

class AnchorLayoutChangeListener implements View.OnLayoutChangeListener {
    final HnBubblePop pop;

    AnchorLayoutChangeListener(HnBubblePop hnBubblePop) {
        this.pop = hnBubblePop;
    }

    /**
     * This repeats the position calculation in HnBubblePop.updateBubble() and must be kept in step
     * with it. If the anchor can no longer host the bubble, the bubble is dismissed.
     */
    private void updatePosition() {
        if (!this.pop.isCanShowBubble()) {
            this.pop.dismiss();
            return;
        }
        this.pop.updateBubbleLayout(false);
        HnBubblePop hnBubblePop = this.pop;
        hnBubblePop.bubbleWidth = hnBubblePop.mWidth + (hnBubblePop.shadowElevation * 2);
        HnBubblePop hnBubblePop2 = this.pop;
        hnBubblePop2.bubbleHeight = hnBubblePop2.mHeight + (hnBubblePop2.shadowElevation * 2);
        HnBubblePop hnBubblePop3 = this.pop;
        hnBubblePop3.bubbleX = hnBubblePop3.mBubblePopOffsetX - (hnBubblePop3.shadowElevation - hnBubblePop3.shadowOffsetX);
        HnBubblePop hnBubblePop4 = this.pop;
        hnBubblePop4.bubbleY = hnBubblePop4.mBubbleOffsetY - (hnBubblePop4.shadowElevation - hnBubblePop4.shadowOffsetY);
        HnBubblePop hnBubblePop5 = this.pop;
        hnBubblePop5.bubbleWindow.update(hnBubblePop5.bubbleX, hnBubblePop5.bubbleY, hnBubblePop5.bubbleWidth, hnBubblePop5.bubbleHeight);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The update is posted rather than run here, because updating the window from inside the
        // anchor's layout pass would use stale layout values.
        this.pop.post(() -> updatePosition());
    }
}
