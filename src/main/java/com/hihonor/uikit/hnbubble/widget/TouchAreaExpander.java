/*
 * When run, enables the target, reads its hit rectangle, widens each side by the given amount, and
 * installs a TouchDelegate on parentView that routes touches in that area to the target. It must
 * run after layout, since the hit rectangle is only valid then.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * RunnableTouch Area Expander Class.
 */
class TouchAreaExpander implements Runnable {
    private final HnBubbleFrameLayout layout;

    private final View target;

    private final int bottom;

    private final int top;

    private final int left;

    private final int right;

    private final View parentView;

    TouchAreaExpander(HnBubbleFrameLayout layout, View target, int top, int bottom, int left, int right,
            View parentView) {
        this.layout = layout;
        this.target = target;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        Rect rect = new Rect();

        // Get the hit rectangle of the target widget in its parent.
        target.setEnabled(true);
        target.getHitRect(rect);

        // Positive values grow the area, negative ones shrink it. For example, a rect (10,
        // 20)-(60, 50) with top and bottom 8 and left and right 5 becomes (5, 12)-(65, 58).
        rect.top -= top;
        rect.bottom += bottom;
        rect.left -= left;
        rect.right += right;

        // Set up the TouchDelegate.
        TouchDelegate delegate = new TouchDelegate(rect, target);
        // A view holds one TouchDelegate, so this replaces any earlier one, and the rect is
        // correct only when parentView is the target's direct parent.
        parentView.setTouchDelegate(delegate);
    }

}
