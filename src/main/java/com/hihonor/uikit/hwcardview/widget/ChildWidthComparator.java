/*
 * Orders child measurements by ascending width, so the button bar handles narrow children before
 * wide ones when sharing out space.
 */
package com.hihonor.uikit.hwcardview.widget;

import java.util.Comparator;

class ChildWidthComparator implements Comparator<ChildMeasure> {
    final HwCardButtonBarLayout layout;

    ChildWidthComparator(HwCardButtonBarLayout layout) {
        this.layout = layout;
    }

    @Override
    public int compare(ChildMeasure first, ChildMeasure second) {
        return first.width - second.width;
    }
}
