/*
 * Base for shapes that give a Path from a start point to an end point.
 */
package transition;

import android.graphics.Path;

public abstract class PathMotion {

    public abstract Path getPath(float startX, float startY, float endX, float endY);
}
