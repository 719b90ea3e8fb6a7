/*
 * HwDefaultItemAnimator asks for this animator after starting a batch that included a removal, and
 * starts it when it is not null.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;

/**
 * Plays the list's own disappear animation when the item animator removes rows; returns null when
 * there is nothing to play.
 */
public interface HwDefaultItemAnimator$ItemDeleteCallBack {
    Animator playDisappearAnimator();
}
