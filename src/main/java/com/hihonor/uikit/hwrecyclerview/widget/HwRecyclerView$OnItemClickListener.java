package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * Returning true marks the click as consumed.
 */
public interface HwRecyclerView$OnItemClickListener {
    /**
     * 点击事件的回调监听
     *
     * @param view 被单击的itemView
     * @param position 被单击的View所在的adapter的位置
     * @param id 被单击的item在rv中的id
     * @return 事件是否被消耗
     */
    boolean onItemClick(View view, int position, long id);
}
