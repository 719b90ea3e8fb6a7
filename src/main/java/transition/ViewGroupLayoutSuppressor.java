/*
 * Static helper with a private constructor. suppressLayout passes the flag straight to
 * ViewGroup.suppressLayout, a public platform call from API 29.
 */
package transition;

import android.view.ViewGroup;

/**
 * Stops and restarts layout passes of a view group while a transition runs over it.
 */
class ViewGroupLayoutSuppressor {
    private ViewGroupLayoutSuppressor() {
    }

    static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
