package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * Returning true marks the long click as consumed.
 */
public interface HwRecyclerView$OnItemLongClickListener {
    /**
     * 长按item的回调监听
     *
     * @param view 被长按的itemView
     * @param position 被长按的View所在的adapter的位置
     * @param id 被长按的item在rv中的id
     * @return 事件是否被消耗
     */
    boolean onItemLongClick(View view, int position, long id);
}
