/*
 * Acts only when the transition ends. It first unregisters itself so that it fires once, then sets
 * the fragment view to GONE and each view in exitingViews to VISIBLE, in list order. The start,
 * cancel, pause and resume callbacks do nothing.
 */
package transition;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

/**
 * Hides the fragment view once the exit transition has run, and shows the views that took part
 * in it again; it then stops listening.
 */
class AddTargetListener implements Transition.TransitionListener {
    /**
     * Kept with the listener but not read by it.
     */
    final TransitionImpl transitionImpl;

    final View fragmentView;

    final ArrayList<View> exitingViews;

    AddTargetListener(TransitionImpl transitionImpl, View fragmentView, ArrayList<View> exitingViews) {
        this.transitionImpl = transitionImpl;
        this.fragmentView = fragmentView;
        this.exitingViews = exitingViews;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
        fragmentView.setVisibility(View.GONE);
        for (int i = 0; i < exitingViews.size(); i++) {
            exitingViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
