package anim;

import android.view.animation.PathInterpolator;

/**
 * Stands in for the UI kit's press-animation curve of the seek bar (a decompiler-named package, not
 * shipped): the standard fast-out, slow-in cubic Bezier.
 */
public class IndexedItem extends PathInterpolator {
    public IndexedItem() {
        super(0.4f, 0.0f, 0.2f, 1.0f);
    }
}
