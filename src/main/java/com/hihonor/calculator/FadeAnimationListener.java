/*
 * Listener for a fade-out animation in which only the end event acts. It sets the outgoing view to
 * GONE, so that view no longer takes layout space; the start and repeat handlers are empty.
 */
package com.hihonor.calculator;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view that faded out when its fade ends, so that only the incoming pad stays visible.
 */
class FadeAnimationListener implements Animation.AnimationListener {

    final Calculator calculator;

    private final View fadeOutView;

    FadeAnimationListener(Calculator calculator, View fadeOutView) {
        this.calculator = calculator;
        this.fadeOutView = fadeOutView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fadeOutView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
