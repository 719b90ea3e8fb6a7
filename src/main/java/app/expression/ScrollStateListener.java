/*
 * Tracks the list's scroll state for the history adapter. Dragging or settling marks the adapter
 * as scrolling, which stops row animations, and closes any copy menu. Going idle clears the flag
 * and announces the top or bottom to screen readers.
 */
package app.expression;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final HwRecyclerView listView;

    final HistoryListAdapter adapter;

    ScrollStateListener(HistoryListAdapter adapter, HwRecyclerView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                HistoryListAdapter.setScrolling(adapter, false);
                HistoryListAdapter.announceScrollPositionOf(adapter, listView);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                HistoryListAdapter.setScrolling(adapter, true);
                adapter.finishActionMode();
                break;
            // Any other state leaves the adapter unchanged.
            default:
        }
    }
}
