package util;

/**
 * Stand-in for the UI kit's float comparison helper.
 */
public class FloatUtils {
    /** Values closer to zero than this count as zero. */
    private static final float EPSILON = 1.0E-6f;

    public static boolean isZero(float value) {
        return Math.abs(value) < EPSILON;
    }
}
