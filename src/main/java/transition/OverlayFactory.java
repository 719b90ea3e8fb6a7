/*
 * Static helpers that wrap a ViewGroup's overlay and switch layout suppression through
 * ViewGroupLayoutSuppressor.
 */
package transition;

import android.view.ViewGroup;

class OverlayFactory {

    static GroupOverlayApi createGroupOverlay(ViewGroup group) {
        return new ViewGroupOverlayWrapper(group);
    }

    static void setSuppressLayout(ViewGroup group, boolean suppress) {
        ViewGroupLayoutSuppressor.suppressLayout(group, suppress);
    }
}
