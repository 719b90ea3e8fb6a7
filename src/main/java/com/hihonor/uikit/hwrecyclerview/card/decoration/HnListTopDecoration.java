/*
 * Adds a top offset only to the item at adapter position 0, so the list starts with a gap above
 * its first item. The height comes from a default dimension resource or from the int constructor.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * 为列表第一项添加顶部间隙的Decoration
 */
public final class HnListTopDecoration extends RecyclerView.ItemDecoration {
    // 顶部间隙高度
    private int topSpacing;

    /**
     * If the context or its resources are null, topSpacing stays 0 and no gap is added.
     */
    public HnListTopDecoration(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        // 使用默认顶部间隙高度
        topSpacing = (int) resources.getDimension(R.dimen.magic_dimens_element_vertical_middle_2);
    }

    /**
     * 构造函数
     *
     * @param topSpacing 顶部间隙
     */
    public HnListTopDecoration(int topSpacing) {
        // Taken as pixels, as is, with no resource lookup.
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(
        Rect rect, View child, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, child, parent, state);

        int position = parent.getChildAdapterPosition(child);
        // A child with no adapter position returns -1 here, so it never gets the top gap.
        if (position == 0) {
            // 当前位置为第一个，添加顶部间距
            rect.top = topSpacing;
        }
    }
}
