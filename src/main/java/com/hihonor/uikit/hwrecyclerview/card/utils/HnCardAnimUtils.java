/*
 * Static factories that build, but do not start, AnimatorSets on a row's scaleX, scaleY and
 * translationZ. Every set starts from the view's current values, so a lift interrupted by a drop,
 * or the reverse, continues without a jump.
 */
package com.hihonor.uikit.hwrecyclerview.card.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The lift and drop animations of a dragged card row: selecting scales the row up a little and
 * raises it; recovering puts scale and elevation back.
 */
public class HnCardAnimUtils {
    /**
     * Card rows lift more than plain rows: a 200 px wide row grows to 210 px here, against 204 px
     * at 1.02.
     */
    private static final float NORMAL_SELECT_SCALE = 1.05f;

    private static final float ORDINARY_SELECT_SCALE = 1.02f;

    /**
     * Target translationZ in pixels, since View.setTranslationZ takes pixels; it is not scaled by
     * screen density.
     */
    private static final float SELECT_ELEVATION = 16.0f;

    private static final long SELECT_DURATION = 150L;

    /**
     * Drops take 250 ms, against 150 ms for lifts.
     */
    private static final long RECOVER_DURATION = 250L;

    /**
     * Static-only; never instantiated.
     */
    private HnCardAnimUtils() {
    }

    private static AnimatorSet selectAnim(View view, float scale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale),
                ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale),
                ObjectAnimator.ofFloat(view, "translationZ", view.getTranslationZ(), SELECT_ELEVATION));
        set.setDuration(SELECT_DURATION);
        return set;
    }

    /**
     * All three recover factories return this same animation. Each call makes a fresh set, so
     * callers start it and may add listeners without affecting other callers.
     */
    private static Animator recoverAnim(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 1.0f),
                ObjectAnimator.ofFloat(view, "translationZ", view.getTranslationZ(), 0.0f));
        set.setDuration(RECOVER_DURATION);
        return set;
    }

    /**
     * Lift of a row that is part of a card.
     */
    public static AnimatorSet getNormalSelectAnim(View view) {
        return selectAnim(view, NORMAL_SELECT_SCALE);
    }

    /**
     * Drop of a card row; the card type does not change the movement.
     */
    public static Animator getNormalRecoverAnim(View view, int cardType) {
        return recoverAnim(view);
    }

    /**
     * Lift of a plain (non-card) row.
     */
    public static AnimatorSet getOrdinarySelectAnim(View view) {
        return selectAnim(view, ORDINARY_SELECT_SCALE);
    }

    public static Animator getOrdinaryRecoverAnim(View view) {
        return recoverAnim(view);
    }

    /**
     * Drop of a row that is a card of its own.
     */
    public static Animator getSingleCardGroupRecoverAnim(View view) {
        return recoverAnim(view);
    }
}
