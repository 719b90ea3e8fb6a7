/*
 * Contract for adding and removing drawables on an overlay.
 */
package transition;

import android.graphics.drawable.Drawable;

interface OverlayApi {

    void addDrawable(Drawable drawable);

    void removeDrawable(Drawable drawable);
}
