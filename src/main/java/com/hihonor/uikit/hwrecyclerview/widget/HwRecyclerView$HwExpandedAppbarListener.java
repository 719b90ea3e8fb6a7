/*
 * Callback with one method, run when the expanded app bar is requested.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

public interface HwRecyclerView$HwExpandedAppbarListener {
    void onExpandedAppbar();
}
