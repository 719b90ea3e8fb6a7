package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the UI kit's rounded-corner helper. The kit knows plain circular corners (type 0) and a
 * smoother "G2" curvature (type 1) that views opt into; both are drawn here as circular-arc rounded
 * rectangles, which is what a device without the curvature renderer shows.
 */
public class HnCurvatureRoundUtils {
    /** Plain circular corners. */
    public static final int TYPE_CIRCULAR = 0;
    /** Continuous-curvature corners, enabled per view. */
    public static final int TYPE_G2 = 1;

    private static final Map<View, Boolean> G2_VIEWS = new WeakHashMap<>();

    /**
     * Enables or disables the continuous-curvature corners for {@code view}.
     */
    public static void setG2Enable(View view, boolean enabled) {
        if (view != null) {
            G2_VIEWS.put(view, enabled);
        }
    }

    /**
     * Returns the corner type used for {@code view}.
     */
    public static int getWidgetsRoundType(View view) {
        return view != null && Boolean.TRUE.equals(G2_VIEWS.get(view)) ? TYPE_G2 : TYPE_CIRCULAR;
    }

    /**
     * Adds the rounded rectangle {@code rect} with corner radii {@code radii} (8 values, as
     * {@link Path#addRoundRect(RectF, float[], Path.Direction)}) to {@code path} and clips the canvas to
     * it.
     */
    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, RectF rect,
            float[] radii) {
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
    }

    /**
     * Like {@link #clipCanvasWithType(Context, Canvas, Path, int, RectF, float[])}, combining the clip
     * with {@code op} (INTERSECT keeps the inside, DIFFERENCE the outside).
     */
    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, RectF rect,
            float[] radii, Region.Op op) {
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        if (op == Region.Op.DIFFERENCE) {
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path);
        }
    }

    /**
     * Returns {@code path} (a new one when null) reset to the rounded rectangle {@code rect} with
     * corner radius {@code radius}.
     */
    public static Path getRoundPathWithType(Context context, Path path, int type, RectF rect, float radius) {
        Path result = path == null ? new Path() : path;
        result.reset();
        result.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return result;
    }
}
