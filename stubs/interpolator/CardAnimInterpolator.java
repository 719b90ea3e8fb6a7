/*
 * The curve is fixed by two Bezier control points that are passed to the platform class unchanged.
 */
package interpolator;

import android.view.animation.PathInterpolator;

/**
 * Stands in for the UI kit's card animation curve (a decompiler-named package, not shipped): an
 * ease-in-out cubic Bezier, quick to leave and slow to settle.
 */
public class CardAnimInterpolator extends PathInterpolator {
    public CardAnimInterpolator() {
        super(0.2f, 0.0f, 0.2f, 1.0f);
    }
}
