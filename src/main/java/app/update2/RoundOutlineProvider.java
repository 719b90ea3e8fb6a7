/*
 * Gives a view a rounded-rectangle outline whose corner radius, in pixels, is fixed at
 * construction.
 */
package app.update2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view (the app icon in the update dialog) to a rectangle with rounded corners.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private final int mRadius;

    public RoundOutlineProvider(int radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Read at each outline query, so the shape follows the view's current size.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
