/*
 * Pairs an adapter position with its data item and orders pairs by position alone, so two pairs at
 * one position compare equal whatever their data.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * An adapter position together with the data item found there, ordered by position. The delete
 * animation sorts its items with these so they are removed from the last position up.
 */
class HwPositionPair implements Comparable<HwPositionPair> {
    final int position;

    final Object data;

    HwPositionPair(int position, Object data) {
        this.position = position;
        this.data = data;
    }

    @Override
    public int compareTo(HwPositionPair other) {
        return Integer.compare(this.position, other.position);
    }
}
