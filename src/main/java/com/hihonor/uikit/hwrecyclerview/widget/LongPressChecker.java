/*
 * Runs after a tap delay to move a pending touch into the pressed state. If touchMode is still 0,
 * it becomes 1: the selector is placed over the child under the stored point and the drawable
 * state is refreshed. A transition selector animates over the long-press timeout when the list is
 * long-clickable, and resets otherwise. A list that is not long-clickable goes straight to
 * touchMode 2, and tapState becomes 2 in every case.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class LongPressChecker implements Runnable {
    final HwRecyclerView owner;
    /**
     * Touch point used for the child hit test and as the selector hotspot.
     */
    float touchX;
    float touchY;

    LongPressChecker(HwRecyclerView recyclerView) {
        this.owner = recyclerView;
    }

    public void run() {
        // Any other touchMode means the gesture has already moved on, so only tapState changes.
        if (this.owner.touchMode == 0) {
            this.owner.touchMode = 1;
            View view = this.owner.findChildViewUnder(this.touchX, this.touchY);
            // With no child under the point, touchMode stays 1 and no selector is shown.
            if (view != null) {
                this.owner.positionSelector(view);
                this.owner.refreshDrawableState();
                int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                boolean longClickable = this.owner.isLongClickable();
                if (this.owner.selector != null) {
                    Drawable current = this.owner.selector.getCurrent();
                    if ((current != null) && ((current instanceof TransitionDrawable))) {
                        if (longClickable) {
                            ((TransitionDrawable) current).startTransition(longPressTimeout);
                        } else {
                            ((TransitionDrawable) current).resetTransition();
                        }
                    }
                    this.owner.selector.setHotspot(this.touchX, this.touchY);
                }
                if (!longClickable) {
                    this.owner.touchMode = 2;
                }
            }
        }
        this.owner.tapState = 2;
    }
}
