/*
 * Returns the same Rect object on every query, so any later change to that Rect shows in later
 * calls. The bounds are fixed by the caller at construction.
 */
package transition;

import android.graphics.Rect;

import androidx.transition.Transition;

/**
 * Gives the transition the view bounds measured when the epicenter was set.
 */
class EpicenterRectListener extends Transition.EpicenterCallback {
    final TransitionImpl transitionImpl;

    final Rect epicenter;

    EpicenterRectListener(TransitionImpl transitionImpl, Rect epicenter) {
        this.transitionImpl = transitionImpl;
        this.epicenter = epicenter;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return epicenter;
    }
}
