/*
 * Adds three layout flags to HeaderRecyclerView, all false by default. Only the pinned-header flag
 * has a setter here, and changing it requests a new layout. The section-title and blur flags can
 * only be read in this class.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A header list whose rows are grouped into sections. The flags here say whether the current
 * section's title stays pinned at the top, whether section titles show at all, and whether the
 * list sits under a blur pattern (which changes where overlays go).
 */
public class PinnedHeaderRecyclerView extends HeaderRecyclerView {
    private boolean mPinnedHeaderHide = false;

    private boolean mSectionTitleHidden = false;

    private boolean mUseForBlurPattern = false;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the last value passed to setPinnedHeaderHide, or false until it is first called.
     */
    public boolean isPinnedHeaderHide() {
        return mPinnedHeaderHide;
    }

    /**
     * Hides (true) the section titles at the top of each section's first row.
     *
     * @param hide true to hide them
     */
    public void setPinnedHeaderHide(boolean hide) {
        mPinnedHeaderHide = hide;
        // The layout is requested even when the value has not changed.
        requestLayout();
    }

    public boolean isSectionTitleHidden() {
        return mSectionTitleHidden;
    }

    public boolean isUseForBlurPattern() {
        return mUseForBlurPattern;
    }
}
