/*
 * Extends SectionIndexer with access to the HwRecyclerSectionIndexer that holds section starts and
 * titles.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.SectionIndexer;

/**
 * A section indexer that also hands out the list's section table.
 */
public interface HwAlphaSectionIndexer extends SectionIndexer {
    HwRecyclerSectionIndexer getIndexer();
}
