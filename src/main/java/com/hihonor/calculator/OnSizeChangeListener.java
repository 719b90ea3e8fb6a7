package com.hihonor.calculator;

/**
 * Notified with the new and old size of a layout whenever it changes.
 */
public interface OnSizeChangeListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
