/*
 * One method serves both edges of a run; the flag tells start from finish.
 */
package com.hihonor.uikit.hwrecyclerview.card;

/**
 * Told when the card animator starts (false) or has finished (true) its animations.
 */
public interface CardItemAnimatorListener {
    void onCardAnimFinished(boolean isFinished);
}
