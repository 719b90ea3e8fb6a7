package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * Interface for SortItem.
 */
public interface HwAlphaIndexerRecyclerMainAdapter$SortItem {
    /**
     * Gets the character key for sortItem.
     *
     * @return Opaque sort item key.
     */
    String getSortText();
}
