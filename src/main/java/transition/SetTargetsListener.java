/*
 * On start, for each of the three part transitions that is non-null, it calls
 * transitionImpl.replaceTargets with the matching view list and null. On end, it removes itself so
 * that it acts for one run only. The part transitions are held as Object, so only the helper needs
 * their real type. Cancel, pause and resume do nothing.
 */
package transition;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

/**
 * Once the merged transition starts, takes the entering, exiting and shared-element views off the
 * part transitions' targets, so later transitions do not act on them; stops listening at the end.
 */
class SetTargetsListener implements Transition.TransitionListener {
    final TransitionImpl transitionImpl;

    final Object enterTransition;

    final ArrayList<View> enteringViews;

    final Object exitTransition;

    final ArrayList<View> exitingViews;

    final Object sharedElementTransition;

    final ArrayList<View> sharedElementsIn;

    SetTargetsListener(TransitionImpl transitionImpl, Object enterTransition, ArrayList<View> enteringViews,
            Object exitTransition, ArrayList<View> exitingViews, Object sharedElementTransition,
            ArrayList<View> sharedElementsIn) {
        this.transitionImpl = transitionImpl;
        this.enterTransition = enterTransition;
        this.enteringViews = enteringViews;
        this.exitTransition = exitTransition;
        this.exitingViews = exitingViews;
        this.sharedElementTransition = sharedElementTransition;
        this.sharedElementsIn = sharedElementsIn;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        if (enterTransition != null) {
            // Each null check skips a part the merged transition does not have. The three calls
            // touch separate transitions.
            transitionImpl.replaceTargets(enterTransition, enteringViews, null);
        }
        if (exitTransition != null) {
            transitionImpl.replaceTargets(exitTransition, exitingViews, null);
        }
        if (sharedElementTransition != null) {
            // Only the incoming shared elements are listed here; no outgoing list is held.
            transitionImpl.replaceTargets(sharedElementTransition, sharedElementsIn, null);
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removing itself keeps a later reuse of the same transition from running the target
        // removal again.
        transition.removeListener(this);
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
