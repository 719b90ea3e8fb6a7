package com.hihonor.calculator;

/**
 * Notified with the four window inset values whenever they change.
 */
public interface OnSizeChangeListener {
    void onWindowInsetsChanged(int left, int top, int right, int bottom);
}
