/*
 * Adds a bottom offset to the last adapter item only, and every other item keeps the zero offsets
 * set by the superclass. The gap comes from a default dimension resource or from the value given
 * to the int constructor.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * 为列表最后一项添加底部间隙的Decoration
 */
public final class HnListBottomDecoration extends RecyclerView.ItemDecoration {
    // 底部间隙高度
    private int bottomSpacing;

    /**
     * If the context or its resources are null, bottomSpacing stays 0 and no gap is added.
     */
    public HnListBottomDecoration(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        // 使用默认底部间隙
        bottomSpacing = (int) resources.getDimension(R.dimen.magic_dimens_default_bottom_fixed);
    }

    /**
     * 构造函数
     *
     * @param bottomSpacing 底部间隙
     */
    public HnListBottomDecoration(int bottomSpacing) {
        // Taken as pixels, as is, with no resource lookup.
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(
        Rect rect, View child, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, child, parent, state);

        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The item count is read on every call; with 10 items, only position 9 gets bottomSpacing.
        if ((adapter != null) && (position == (adapter.getItemCount() - 1))) {
            // 当前位置为最后一个，添加底部间距
            rect.bottom = bottomSpacing;
        }
    }
}
