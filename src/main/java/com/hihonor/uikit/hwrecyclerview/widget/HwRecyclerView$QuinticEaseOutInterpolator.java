/*
 * Quintic ease-out curve f(t) = (t-1)^5 + 1. It maps 0 to 0 and 1 to 1, and rises fast at first: t
 * = 0.5 gives 1 - 1/32 = 0.96875.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.Interpolator;

class HwRecyclerView$QuinticEaseOutInterpolator implements Interpolator {
    HwRecyclerView$QuinticEaseOutInterpolator() {

    }

    @Override
    public float getInterpolation(float t) {
        float t2 = t - 1.0f;
        return (t2 * t2 * t2 * t2 * t2) + 1.0f;
    }
}
