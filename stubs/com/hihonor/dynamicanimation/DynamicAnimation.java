package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's animated object handed to an {@link UpdateListener}: here a node of a
 * {@link SpringChain}.
 */
public abstract class DynamicAnimation {
}
