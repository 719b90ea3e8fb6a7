package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's rule that turns a spring chain's control value (stiffness or damping)
 * into the value of a node {@code distance} nodes away from the control node.
 *
 * @param <T> the value type
 */
public interface TransferCurve<T> {
    /**
     * Returns the value for a node {@code distance} nodes away from the control node.
     */
    T transfer(T value, int distance);
}
