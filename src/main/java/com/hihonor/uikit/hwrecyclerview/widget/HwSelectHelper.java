/*
 * Lets the list ask whether a drag selection is running and feed it pointer positions.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * A drag selection running over the list (rows picked up under the finger or mouse).
 */
interface HwSelectHelper {
    boolean isSelecting();

    boolean isAutoScrollSelecting();

    void updateSelection(float x, float y, int state);
}
