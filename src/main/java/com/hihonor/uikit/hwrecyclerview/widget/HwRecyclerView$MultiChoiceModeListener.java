package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.ActionMode;

/**
 * Multi-choice callback that adds per-item checked changes to the ActionMode lifecycle.
 */
public interface HwRecyclerView$MultiChoiceModeListener extends ActionMode.Callback {
    /**
     * 长按选中item后多选状态回调监听
     *
     * @param mode 多选的ActionMode
     * @param position 多选中被选择item的位置
     * @param id 多选中被选择item的id
     * @param checked item选中的状态
     */
    void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
