/*
 * Drag callback for card-style lists that uses card select and recover animations and keeps card
 * backgrounds right as items are reordered. After each move, onMoved repaints the target view and,
 * when the group relationship across the boundary before the moved range changes, asks the adapter
 * to rebind that boundary item's spacer. It then redraws, or rebinds if not laid out, the items
 * just outside the range. The move handling needs an HnAbsCardAdapter inside an HwRecyclerView;
 * otherwise it only logs a warning after the parent's handling.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public abstract class HnCardItemTouchCallback extends HnOrdinaryItemTouchCallback {
    private static final String TAG = "HnCardItemTouchCallback";

    @Override
    public Animator getPlayTogetherRecoverAnimator(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        HnLogger.info(TAG, "getPlayTogetherAnimator start");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The card recover animation needs both a card-type adapter and an HnCardDrawable
        // background; otherwise the ordinary recover animation from the parent is used.
        if (viewHolder != null && viewHolder.itemView != null && adapter instanceof HnCardTypeCallBack) {
            HnCardTypeCallBack callBack = (HnCardTypeCallBack) adapter;
            int cardType = callBack.getCardType(viewHolder.getAdapterPosition());
            if (viewHolder.itemView.getBackground() instanceof HnCardDrawable) {
                return HnCardAnimUtils.getNormalRecoverAnim(viewHolder.itemView, cardType);
            }
        }
        return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
    }

    @Override
    public Interpolator getRecoverAnimatorInterpolator(RecyclerView recyclerView) {
        return AnimationUtils.loadInterpolator(recyclerView.getContext(),
                R.anim.hwrecyclerview_cubic_bezier_interpolator_type_0_100);
    }

    @Override
    protected AnimatorSet getSelectAnim(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return null;
        }
        return HnCardAnimUtils.getNormalSelectAnim(viewHolder.itemView);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
            RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // The parent's move handling runs first; background work follows.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HnAbsCardAdapter && recyclerView instanceof HwRecyclerView) {
            HnAbsCardAdapter absCardAdapter = (HnAbsCardAdapter) adapter;
            int drawableId = ((HwRecyclerView) recyclerView).getCardDrawableId();
            // The target view is drawn using the card type of fromPos.
            HnCardEffectUtils.drawCardBackground(target.itemView, absCardAdapter, fromPos, drawableId);
            int originalGroup = absCardAdapter.getCardGroupId(fromPos);
            int displaceGroup = absCardAdapter.getCardGroupId(toPos);
            // The item just before the moved range: moving 5 to 2 or 2 to 5 both give 1; a range
            // starting at 0 gives -1 and skips the spacer check.
            int crossPosition = fromPos < toPos ? fromPos - 1 : toPos - 1;

            if (crossPosition >= 0) {
                int crossPositionGroupId = absCardAdapter.getCardGroupId(crossPosition);
                // The spacer is refreshed only when the boundary item differs in group from
                // exactly one side: boundary group 1, original 1, displaced 2 gives false and
                // true, so it refreshes. Any -1 group id counts as unchanged.
                boolean originalGroupChanged = isCardGroupChanged(crossPositionGroupId, originalGroup);
                boolean displayGroupChanged = isCardGroupChanged(crossPositionGroupId, displaceGroup);
                if (originalGroupChanged != displayGroupChanged) {
                    refreshCardSpacer(adapter, crossPosition);
                }
            }
            updateNeighborCardBackgrounds(recyclerView, fromPos, toPos, drawableId);
        } else {
            HnLogger.warning(TAG, "Invalid adapter or recyclerView");
        }
    }

    private void updateNeighborCardBackgrounds(RecyclerView recyclerView, int fromPos, int toPos, int drawableId) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HnCardTypeCallBack)) {
            return;
        }
        HnCardTypeCallBack absCardAdapter = (HnCardTypeCallBack) adapter;
        // Order the two positions; moving between 2 and 5 leaves neighbours 1 and 6 to update.
        int smallIndex = fromPos - toPos < 0 ? fromPos : toPos;
        int largeIndex = fromPos - toPos < 0 ? toPos : fromPos;
        int up = smallIndex - 1;
        RecyclerView.ViewHolder upViewHolder = recyclerView.findViewHolderForAdapterPosition(up);
        int next = largeIndex + 1;
        RecyclerView.ViewHolder nextViewHolder = recyclerView.findViewHolderForAdapterPosition(next);
        // Redraw the items just outside the moved range, or rebind them if they are not laid out
        if (smallIndex > 0) {
            if (upViewHolder != null) {
                HnCardEffectUtils.drawCardBackground(upViewHolder.itemView, absCardAdapter, up, drawableId);
            } else {
                adapter.notifyItemChanged(up);
            }
        }
        if (largeIndex < recyclerView.getAdapter().getItemCount() - 1) {
            if (nextViewHolder != null) {
                HnCardEffectUtils.drawCardBackground(nextViewHolder.itemView, absCardAdapter, next, drawableId);
            } else {
                adapter.notifyItemChanged(next);
            }
        }
    }

    private boolean isCardGroupChanged(int otherGroup, int anotherGroup) {
        // Id -1 is treated as no group, so any comparison involving it reports no change.
        if (otherGroup != -1 && anotherGroup != -1 && anotherGroup != otherGroup) {
            return true;
        }
        return false;
    }

    private void refreshCardSpacer(RecyclerView.Adapter adapter, int groupStartPosition) {
        // CARD_SPACER_PAYLOAD is passed as the partial-update payload for this position.
        adapter.notifyItemChanged(groupStartPosition, HnAbsCardAdapter.CARD_SPACER_PAYLOAD);
    }
}
