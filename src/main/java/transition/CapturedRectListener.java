package transition;

import android.graphics.Rect;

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
}
