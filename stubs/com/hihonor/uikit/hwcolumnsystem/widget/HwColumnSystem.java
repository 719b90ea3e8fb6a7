package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the UI kit's responsive column grid. A window is split into 4 columns below 600 dp,
 * 8 below 840 dp and 12 above, with 24 dp side margins and 24 dp gutters. A widget asks for the
 * width its column type should take: the bubble type (16) spans at most four columns, any other
 * type the whole grid.
 */
public class HwColumnSystem {
    private static final int TYPE_BUBBLE = 16;
    private static final int BUBBLE_COLUMNS = 4;
    private static final float MARGIN_DP = 24f;
    private static final float GUTTER_DP = 24f;

    private int mColumnType;
    private int mTotalColumnCount;
    private int mGutter;
    private float mSingleColumnWidth;

    public HwColumnSystem(Context context) {
        updateConfigation(context);
    }

    public void setColumnType(int columnType) {
        mColumnType = columnType;
    }

    /**
     * Lays the grid out over the context's display.
     */
    public void updateConfigation(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        updateConfigation(context, metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    /**
     * Lays the grid out over a window of {@code width} x {@code height} pixels at {@code density}.
     */
    public void updateConfigation(Context context, int width, int height, float density) {
        float widthDp = width / density;
        if (widthDp < 600f) {
            mTotalColumnCount = 4;
        } else if (widthDp < 840f) {
            mTotalColumnCount = 8;
        } else {
            mTotalColumnCount = 12;
        }
        mGutter = (int) (GUTTER_DP * density);
        int margin = (int) (MARGIN_DP * density);
        float content = width - 2f * margin - (mTotalColumnCount - 1) * mGutter;
        mSingleColumnWidth = Math.max(content / mTotalColumnCount, 0f);
    }

    public int getTotalColumnCount() {
        return mTotalColumnCount;
    }

    public int getGutter() {
        return mGutter;
    }

    public float getSingleColumnWidth() {
        return mSingleColumnWidth;
    }

    /**
     * The width of the columns this type spans, gutters between them included.
     */
    public int getSuggestWidth() {
        int columns = mColumnType == TYPE_BUBBLE ? Math.min(BUBBLE_COLUMNS, mTotalColumnCount) : mTotalColumnCount;
        return (int) (columns * mSingleColumnWidth + (columns - 1) * mGutter);
    }
}
