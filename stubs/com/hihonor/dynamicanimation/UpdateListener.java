package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's receiver of an animation's frames.
 */
public interface UpdateListener {
    /**
     * Called on each frame with the animated value and its velocity (units per second).
     */
    void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
}
