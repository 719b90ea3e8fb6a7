/*
 * Turns per-section item counts into start positions once, in the constructor, then maps positions
 * back to sections by binary search over those starts. Titles and starts share indexes, and
 * mCount, the sum of all counts, bounds every valid position.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * The section table of a sorted list: section titles in order and how many items each holds.
 * With sections {"#", "A", "B"} and counts {2, 3, 1}, the sections start at positions 0, 2 and 5.
 */
public class HwRecyclerSectionIndexer implements SectionIndexer {
    private final String[] mSections;

    private final int[] mPositions;

    private final int mCount;

    public HwRecyclerSectionIndexer(String[] sections, int[] counts) {
        mSections = sections == null ? new String[0] : sections;
        // Starts are made only for as many sections as both arrays cover; a null counts array
        // gives none.
        int length = Math.min(mSections.length, counts == null ? 0 : counts.length);
        mPositions = new int[length];
        int position = 0;
        for (int i = 0; i < length; i++) {
            mPositions[i] = position;
            // Running sum: counts {4, 0, 2} give starts {0, 4, 4} and an mCount of 6.
            position += counts[i];
        }
        mCount = position;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    /**
     * First position of a section; -1 when there is no such section.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mPositions.length) {
            return -1;
        }
        return mPositions[section];
    }

    /**
     * Section holding a position; -1 when the position is outside the list.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        int index = Arrays.binarySearch(mPositions, position);
        // Sections of 0 items share their start with the next one; the last of them holds it.
        if (index >= 0) {
            // With starts {0, 4, 4}, position 4 may be found at index 1 or 2 and ends on 2, which
            // holds it.
            while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            return index;
        }
        // A miss returns minus the insertion point minus one, so this is the section before that
        // point: position 5 returns -4, giving section 2.
        return -index - 2;
    }

    public boolean isFirstItemInSection(int position) {
        int section = getSectionForPosition(position);
        // With starts {0, 4, 4}, position 4 is a first item and position 5 is not.
        return section >= 0 && mPositions[section] == position;
    }

    /**
     * Title of the section holding a position; empty when the position is outside the list.
     */
    public String getSectionTitle(int position) {
        int section = getSectionForPosition(position);
        return section < 0 ? "" : mSections[section];
    }
}
