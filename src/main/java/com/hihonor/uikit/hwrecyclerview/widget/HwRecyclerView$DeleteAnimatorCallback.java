package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * Callback that lets the list remove data and map views or data to adapter positions while a
 * delete animation runs, then report whether it worked.
 */
public interface HwRecyclerView$DeleteAnimatorCallback {
    void notifyResult(boolean isSuccess);

    void remove(Object data);

    int getPositionByView(View view);

    int getItemPosition(Object data);
}
