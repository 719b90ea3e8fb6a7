/*
 * Holds one visible child's index and measured width so the button bar can sort children and
 * reassign their widths.
 */
package com.hihonor.uikit.hwcardview.widget;

/**
 * item measure information
 * */
class ChildMeasure {
    final HwCardButtonBarLayout layout;

    int childIndex;

    int width;

    ChildMeasure(HwCardButtonBarLayout layout, int childIndex, int width) {
        this.layout = layout;
        this.childIndex = childIndex;
        this.width = width;
    }
}
