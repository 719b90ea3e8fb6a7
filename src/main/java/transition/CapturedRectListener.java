package transition;

import android.graphics.Rect;

import androidx.transition.Transition;

/**
 * Holds the transition helper and the Rect given to setEpicenter, stored by reference.
 */
class CapturedRectListener extends NotifyUtils {

    final TransitionImpl transitionImpl;

    final Rect rect;

    CapturedRectListener(TransitionImpl transitionImpl, Rect rect) {
        this.transitionImpl = transitionImpl;
        this.rect = rect;
    }

    /**
     * The stored Rect as it is now; none while it is null or empty.
     */
    @Override
    public Rect onGetEpicenter(Transition transition) {
        if (rect == null || rect.isEmpty()) {
            return null;
        }
        return rect;
    }
}
