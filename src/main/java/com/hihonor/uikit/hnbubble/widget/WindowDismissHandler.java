/*
 * Routes the window's own dismissal into the pop's dismiss while the pop still counts as showing.
 */
package com.hihonor.uikit.hnbubble.widget;

class WindowDismissHandler implements HnBubbleWindow$OnBubbleDismissListener {
    final HnBubblePop pop;

    WindowDismissHandler(HnBubblePop hnBubblePop) {
        this.pop = hnBubblePop;
    }

    @Override
    public void onDismiss() {
        // When finishDismiss has already cleared showing, nothing is forwarded, and a dismiss in
        // flight is stopped by dismiss's own guard.
        if (this.pop.showing) {
            this.pop.dismiss();
        }
    }
}
