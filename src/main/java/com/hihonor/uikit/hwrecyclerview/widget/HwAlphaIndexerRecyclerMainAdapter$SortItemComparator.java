/*
 * Orders sort items by mapping each sort text to its section label through the adapter's
 * sortTextToLabel map and comparing the labels with a SectionTitleComparator; items of one
 * section, or with an unknown label, are then ordered by their sort texts.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import java.util.Comparator;

/**
 * Orders the list's items so each section's items stand together in section order: first by the
 * section label of their sort text (with the "#" section first), then by the sort text itself,
 * then the shorter text first.
 */
class HwAlphaIndexerRecyclerMainAdapter$SortItemComparator implements Comparator<HwAlphaIndexerRecyclerMainAdapter.SortItem> {
    final HwAlphaIndexerRecyclerMainAdapter adapter;

    private final Comparator<String> titleComparator;

    private final Comparator<? super String> comparator;

    HwAlphaIndexerRecyclerMainAdapter$SortItemComparator(HwAlphaIndexerRecyclerMainAdapter adapter,
            Comparator<? super String> comparator) {
        this.adapter = adapter;
        this.comparator = comparator;
        this.titleComparator = new HwAlphaIndexerRecyclerMainAdapter$SectionTitleComparator(adapter, comparator);
    }

    @Override
    public int compare(HwAlphaIndexerRecyclerMainAdapter.SortItem item1, HwAlphaIndexerRecyclerMainAdapter.SortItem item2) {
        String text1 = item1.getSortText();
        String text2 = item2.getSortText();
        String label1 = (String) adapter.sortTextToLabel.get(text1);
        String label2 = (String) adapter.sortTextToLabel.get(text2);
        // Only two known, differing labels decide here; the same label or a missing one falls
        // through.
        if (label1 != null && label2 != null && !label1.equals(label2)) {
            return titleComparator.compare(label1, label2);
        }
        if (text1 == null || text2 == null) {
            // A null sort text sorts first; two nulls are equal.
            return text1 == text2 ? 0 : (text1 == null ? -1 : 1);
        }
        int result = comparator.compare(text1, text2);
        // Ties under the comparator go to access$700 on the adapter.
        return result != 0 ? result : HwAlphaIndexerRecyclerMainAdapter.access$700(adapter, text1, text2);
    }
}
