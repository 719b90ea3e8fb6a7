package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's do-nothing {@link UpdateListener}, for listeners that override only what
 * they need.
 */
public class SimpleUpdateListener implements UpdateListener {
    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
    }
}
