/*
 * Compares section titles with DIGIT_LABEL ranked ahead of every other title and all remaining
 * pairs passed to the wrapped comparator; SortItemComparator uses one to order section labels.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import java.util.Comparator;

/**
 * Orders section titles: the "#" section comes first, the rest as the given comparator says.
 */
class HwAlphaIndexerRecyclerMainAdapter$SectionTitleComparator implements Comparator<String> {
    final HwAlphaIndexerRecyclerMainAdapter adapter;

    final Comparator<? super String> comparator;

    HwAlphaIndexerRecyclerMainAdapter$SectionTitleComparator(HwAlphaIndexerRecyclerMainAdapter adapter,
            Comparator<? super String> comparator) {
        this.adapter = adapter;
        this.comparator = comparator;
    }

    @Override
    public int compare(String title1, String title2) {
        boolean digit1 = HwAlphaIndexerRecyclerMainAdapter.DIGIT_LABEL.equals(title1);
        boolean digit2 = HwAlphaIndexerRecyclerMainAdapter.DIGIT_LABEL.equals(title2);
        if (digit1 || digit2) {
            // Two DIGIT_LABEL titles give 0; otherwise the DIGIT_LABEL side is smaller, e.g.
            // DIGIT_LABEL against "A" gives -1.
            return digit1 == digit2 ? 0 : (digit1 ? -1 : 1);
        }
        return comparator.compare(title1, title2);
    }
}
