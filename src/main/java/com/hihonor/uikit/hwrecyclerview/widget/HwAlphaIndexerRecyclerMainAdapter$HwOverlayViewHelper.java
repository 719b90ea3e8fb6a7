/*
 * Static fade helpers built on each view's own ViewPropertyAnimator; every call cancels the
 * running fade first so the latest request wins, and a null view is ignored.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows and hides the letter overlays: a short fade in, and a fade out that ends with the view
 * set to the requested visibility.
 */
class HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper {
    /**
     * Milliseconds for both fades.
     */
    private static final long FADE_DURATION = 150L;

    private HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper() {
    }

    /**
     * Takes the adapter's style value; the overlays have one look, so no value changes it.
     */
    static void configure(int style) {
    }

    /**
     * Shows the view, fading it in from where its alpha is.
     */
    static void fadeIn(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        // The listener is cleared because the view's animator keeps the last one set, and a
        // fade-out's end listener would otherwise change the visibility when this fade-in ends.
        view.animate().alpha(1.0f).setDuration(FADE_DURATION).setListener(null).start();
    }

    /**
     * Fades the view out, then gives it the visibility asked for.
     */
    static void setFadeVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0.0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
                // Alpha returns to 1 after hiding, so the view is opaque whenever it is shown
                // again without a fade.
                view.setAlpha(1.0f);
            }
        }).start();
    }

    /**
     * Stops a running fade and leaves the view fully shown.
     */
    static void cancelFade(View view) {
        if (view == null) {
            return;
        }
        // With the listener removed first, cancelling cannot run a fade-out's visibility change.
        view.animate().setListener(null).cancel();
        view.setAlpha(1.0f);
    }
}
