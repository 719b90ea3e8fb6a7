/*
 * Inflates four animator sets for one menu child: an open and a close set for the item view and
 * for its label, taken from lite or full resources depending on
 * HwFloatingActionsMenu.isLiteAnimation. Binding a view makes it the target of the matching pair
 * and adds both sets to the menu's shared openAnimatorSet and closeAnimatorSet, so they play when
 * the menu plays those. applyStartDelay staggers each child by giving its open sets the delay and
 * its close sets the rest of 100 ms.
 */
package com.hihonor.uikit.hwfloatingactionbutton.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hwfloatingactionbutton.R;

/**
 * Holds the open and close animators that the children of HwFloatingActionsMenu
 * use to animate their entry into and exit from the menu.
 *
 */
class ItemAnimators {

    /**
     * Menu that owns and plays these animators
     *
     */
    final HwFloatingActionsMenu menu;

    private AnimatorSet openAnimator;

    private AnimatorSet openLabelAnimator;

    private AnimatorSet closeAnimator;

    private AnimatorSet closeLabelAnimator;

    ItemAnimators(final HwFloatingActionsMenu menu, Context context) {
        this.menu = menu;
        loadAnimators(context);
    }

    /**
     * The lite flag is read only here, so changing it later does not affect an instance that
     * already exists. If any of the four results is not an AnimatorSet, the method returns before
     * assigning anything, and all four fields stay null.
     */
    private void loadAnimators(Context context) {
        Animator openAnim = AnimatorInflater.loadAnimator(context,
            HwFloatingActionsMenu.isLiteAnimation ? R.animator.hwfab_item_open_anim_lite : R.anim.hwfab_item_open_anim);
        Animator openLabelAnim = AnimatorInflater.loadAnimator(context,
            HwFloatingActionsMenu.isLiteAnimation ? R.animator.hwfab_item_label_open_anim_lite :
             R.anim.hwfab_item_label_open_anim);
        Animator closeAnim = AnimatorInflater.loadAnimator(context,
            HwFloatingActionsMenu.isLiteAnimation ? R.animator.hwfab_item_close_anim_lite :
            R.anim.hwfab_item_close_anim);
        Animator closeLabelAnim = AnimatorInflater.loadAnimator(context,
            HwFloatingActionsMenu.isLiteAnimation ? R.animator.hwfab_item_label_close_anim_lite :
             R.anim.hwfab_item_label_close_anim);
        if (!(openAnim instanceof AnimatorSet) || !(openLabelAnim instanceof AnimatorSet)
            || !(closeAnim instanceof AnimatorSet) || !(closeLabelAnim instanceof AnimatorSet)) {
            return;
        }
        this.openAnimator = (AnimatorSet) openAnim;
        this.openLabelAnimator = (AnimatorSet) openLabelAnim;
        this.closeAnimator = (AnimatorSet) closeAnim;
        this.closeLabelAnimator = (AnimatorSet) closeLabelAnim;
    }

    void bindItemTarget(View viewTarget) {
        openAnimator.setTarget(viewTarget);
        closeAnimator.setTarget(viewTarget);
        // play adds this child's set to the menu set with no ordering, so it starts alongside the
        // other children's sets and is offset only by its start delay.
        menu.openAnimatorSet.play(openAnimator);
        menu.closeAnimatorSet.play(closeAnimator);
    }

    final void bindLabelTarget(View viewTarget) {
        openLabelAnimator.setTarget(viewTarget);
        closeLabelAnimator.setTarget(viewTarget);
        menu.openAnimatorSet.play(openLabelAnimator);
        menu.closeAnimatorSet.play(closeLabelAnimator);
    }

    void applyStartDelay(long startDelay) {
        openLabelAnimator.setStartDelay(startDelay);
        openAnimator.setStartDelay(startDelay);
        // close delays mirror the open delays within a 100 ms window
        closeLabelAnimator.setStartDelay(100 - startDelay);
        // For example, a delay of 30 opens 30 ms late and closes 70 ms late, so the child that
        // opens last closes first.
        closeAnimator.setStartDelay(100 - startDelay);
    }

}
