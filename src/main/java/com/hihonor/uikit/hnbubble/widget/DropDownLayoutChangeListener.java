package com.hihonor.uikit.hnbubble.widget;

import android.view.View;

class DropDownLayoutChangeListener implements View.OnLayoutChangeListener {
    final HnBubblePop pop;

    DropDownLayoutChangeListener(HnBubblePop hnBubblePop) {
        this.pop = hnBubblePop;
    }

    /**
     * This repeats the offset calculation in updateBubbleAsDropDown and must be kept in step with
     * it. The y offset is negated because it is measured from the anchor's bottom edge.
     */
    private void updateDropDownPosition() {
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
        hnBubblePop5.anchorOffsetX = (int) (hnBubblePop5.bubbleX - hnBubblePop5.mAnchorRectF.left);
        HnBubblePop hnBubblePop6 = this.pop;
        hnBubblePop6.anchorOffsetY = (int) (hnBubblePop6.mAnchorRectF.bottom - hnBubblePop6.bubbleY);
        HnBubblePop hnBubblePop7 = this.pop;
        hnBubblePop7.bubbleWindow.update(hnBubblePop7.mAnchorView, hnBubblePop7.anchorOffsetX, -hnBubblePop7.anchorOffsetY, hnBubblePop7.bubbleWidth, hnBubblePop7.bubbleHeight);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The update is posted so it runs after the anchor's layout pass has completed and
        // mAnchorRectF reflects the new bounds.
        this.pop.post(() -> updateDropDownPosition());
    }
}
