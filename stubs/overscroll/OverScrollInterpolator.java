/*
 * Only the distance's size counts, so a pull past either edge slows the same way.
 */
package overscroll;

/**
 * Stand-in for the UI kit's over-scroll resistance: the share of a finger's move that still moves
 * content pulled {@code distance} pixels past its edge, {@code 1 / (1 + distance / range)}, so the
 * pull gets harder the further it goes (half the move at {@code range} pixels).
 */
public class OverScrollInterpolator {
    private final float mRange;

    public OverScrollInterpolator(float range) {
        mRange = range;
    }

    public float getRate(float distance) {
        return 1f / (1f + Math.abs(distance) / mRange);
    }
}
