/*
 * Drives the start and end of the delete animation over the entries in visibleItemInfos. At start,
 * each tagged item's view is marked as being deleted, and card adapters with the card effect are
 * told to rebind that position. At end, each entry is finished and the whole range is removed from
 * the adapter. The list then rebinds, scrolls back to the first view that was visible, clears the
 * delete state and reports success to deleteAnimatorCallback.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

/**
 * 删除动画开始和结束的监听
 */
class HwRecyclerView$DeleteAnimatorListener extends AnimatorListenerAdapter {
    final  HwRecyclerView recyclerView;

    final  RecyclerView.Adapter adapter;

    HwRecyclerView$DeleteAnimatorListener(HwRecyclerView hwRecyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = hwRecyclerView;

        this.adapter = adapter;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        if (this.recyclerView.visibleItemInfos == null || this.recyclerView.visibleItemInfos.size() == 0) {
            return;
        }

        // The first visible view is read before any entries are finished or removed, so it still
        // refers to the view the user was looking at.
        View firstVisibleView = this.recyclerView.getFirstVisibleView();
        int totalCount = this.recyclerView.visibleItemInfos.size();
        for (int i = 0; i < totalCount; i = i + 1) {
            this.recyclerView.visibleItemInfos.get(i).finish();
        }
        // The range is inclusive: 0 to totalCount - 1 covers every entry, for example 0..2 when
        // three items were collected.
        HwRecyclerView.removeItemRange(this.recyclerView, this.adapter, 0, totalCount - 1, false);
        this.adapter.notifyDataSetChanged();
        // With no visible view there is nothing to scroll back to, so the delete state is cleared
        // and success is reported at once.
        if (firstVisibleView == null) {
            this.recyclerView.resetDeleteState();
            if (this.recyclerView.deleteAnimatorCallback != null) {
                this.recyclerView.deleteAnimatorCallback.notifyResult(true);
            }
            return;
        }
        // The callback maps the saved view to its new adapter position; a negative result skips
        // the scroll but still finishes the delete below.
        final int pos = this.recyclerView.deleteAnimatorCallback.getPositionByView(firstVisibleView);
        if (pos >= 0) {
            this.recyclerView.scrollToPosition(pos);
            // Keeps the view's former distance below the top padding: with top 40 and paddingTop
            // 10, the list scrolls by -30 after jumping to pos.
            int scrollDisY = firstVisibleView.getTop() - this.recyclerView.getPaddingTop();
            this.recyclerView.scrollBy(0, -scrollDisY);
        }
        this.recyclerView.resetDeleteState();
        if (this.recyclerView.deleteAnimatorCallback != null) {
            this.recyclerView.deleteAnimatorCallback.notifyResult(true);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        for (CollapseAnimator info : this.recyclerView.visibleItemInfos) {
            if (info.hasTag) {
                View disappearView = info.itemView;
                if (disappearView != null) {
                    // The view tag marks the view as a disappearing item, so other code that
                    // checks R.id.magic_card_view_delete_item can treat it differently.
                    disappearView.setTag(R.id.magic_card_view_delete_item, true);
                    if ((this.adapter instanceof HnAbsCardAdapter) &&
                         (((HnAbsCardAdapter) this.adapter).isCardEffectEnable())) {
                        // The payload asks for a partial rebind of just this position, not a full
                        // rebind.
                        this.adapter.notifyItemChanged(info.position, HnAbsCardAdapter.CARD_SPACER_PAYLOAD);
                    }
                }
            }
        }
        super.onAnimationStart(animation);
    }
}
