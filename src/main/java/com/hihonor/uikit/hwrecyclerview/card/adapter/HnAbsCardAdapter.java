/*
 * Abstract adapter that derives each item's card shape from its own group ID and its neighbours'
 * IDs, then paints that card background at bind time using the HwRecyclerView it holds while
 * attached. Subclasses supply getGroupId; a subclass that overrides the two-argument
 * onBindViewHolder must call super to keep the background. The payload overload skips all binding
 * for the spacer payload. moveCardItem raises the moved view above the others and reports a move
 * spanning several positions as a series of one-step notifications.
 */
package com.hihonor.uikit.hwrecyclerview.card.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemAnimator;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

/**
 * Base item adapter that applies the card effect to its items according to their group IDs.
 *
 */
public abstract class HnAbsCardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements HnCardTypeCallBack, HnGroupTypeCallback {
    /**
     * When this is the first payload, binding is skipped entirely.
     */
    public static final String CARD_SPACER_PAYLOAD = "CardSpacerPayload";

    private static final String LOG_TAG = "HnAbsCardAdapter";

    /**
     * Added to the highest elevation found, so the moved card sits just above every other item.
     */
    private static final float CARD_ELEVATION_OFFSET = 0.01f;

    private HwRecyclerView recyclerView;

    @Override
    public boolean isApplyCardEffectByDecoration() {
        return false;
    }

    @Override
    public boolean isNeedSetInterfaceColor() {
        return true;
    }

    /**
     * Obtain the group ID of an item.
     *
     * @param position Position
     * @return int
     */
    protected abstract int getGroupId(int position);

    /**
     * Compute card type of item according to position.
     * @param position Position
     * @return int
     */
    private int computeCardType(int position) {
        // Returns 0 when the group ID is shared with neither neighbour, 1 when shared only with
        // the next item, 2 with both, and 3 with only the previous item. A group ID of -1 gives 4
        // regardless of neighbours. For IDs [5,5,5,7], positions 0 to 3 give 1, 2, 3 and 0. Only
        // adjacent items are compared, so equal IDs that are not adjacent form separate cards.
        if (getGroupId(position) == -1) {
            return 4;
        }
        int adapterItemCount = getItemCount();
        int previousPosition = position - 1;
        int nextPosition = position + 1;
        if (previousPosition < 0) {
            // It's the first card in the beginning
            if (nextPosition >= adapterItemCount) {
                return 0;
            }
            return getGroupId(position) == getGroupId(nextPosition)
                    ? 1 : 0;
        }
        if (nextPosition >= adapterItemCount) {
            // It is the last card in the end
            return getGroupId(previousPosition) == getGroupId(position)
                    ? 3 : 0;
        }
        if (getGroupId(previousPosition) == getGroupId(position)) {
            return getGroupId(position) == getGroupId(nextPosition)
                    ? 2 : 3;
        }
        return getGroupId(position) == getGroupId(nextPosition)
                ? 1 : 0;
    }

    /**
     * Obtain the group ID of an item.
     *
     * @param position Position
     * @return int
     */
    public final int getCardGroupId(int position) {
        return getGroupId(position);
    }

    @Override
    public int getCardType(int position) {
        return computeCardType(position);
    }

    @Override
    public int getCardPaddingEnd(int position) {
        return -1;
    }

    @Override
    public int getCardPaddingStart(int position) {
        return -1;
    }

    @Override
    public int getDividerPaddingEnd(int position) {
        return -1;
    }

    @Override
    public int getDividerPaddingStart(int position) {
        return -1;
    }

    @Override
    public int getInsetEndOffset() {
        return 0;
    }

    @Override
    public int getInsetStartOffset() {
        return 0;
    }

    @Override
    public int getGroupTypeByPosition(int position) {
        // Passes the group ID, not the position, so overrides of getGroupType in this adapter
        // receive group IDs.
        return getGroupType(getGroupId(position));
    }

    /**
     * Moves an item from one position to another, notifying each single step of the move.
     *
     * @param fromPosition Start subscript position of an operation
     * @param toPosition   Destination subscript position of an operation, that is, the final position
     */
    public void moveCardItem(int fromPosition, int toPosition) {
        // Without an attached HwRecyclerView and an HnCardItemAnimator, it returns without sending
        // any notification.
        if (recyclerView == null) {
            HnLogger.warning(LOG_TAG, "Recyclerview is null");
            return;
        }
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (!(itemAnimator instanceof HnCardItemAnimator)) {
            HnLogger.warning(LOG_TAG, "The itemAnimator is not HnCardItemAnimator");
            return;
        }
        ((HnCardItemAnimator) itemAnimator).setChangeDuration(fromPosition, toPosition);
        // A position without a laid-out view holder (scrolled off or not yet laid out) is moved
        // without being raised.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(fromPosition);
        if (holder != null) {
            View view = holder.itemView;
            // Saves the current elevation under a tag key before raising the view.
            view.setTag(R.id.card_effect_item_previous_elevation, view.getElevation());
            view.setElevation(recyclerView.findMaxElevation(view) + CARD_ELEVATION_OFFSET);
        }

        // Steps one position at a time. Moving from 2 to 5 notifies 2→3, 3→4 and 4→5; moving from
        // 5 to 2 notifies 5→4, 4→3 and 3→2. Equal positions notify no moves.
        for (int i = 0; i < Math.abs(fromPosition - toPosition); i++) {
            notifyItemMoved(fromPosition + (fromPosition >= toPosition ? -i : i),
                    fromPosition + (fromPosition >= toPosition ? -(i + 1) : (i + 1)));
        }

        // Rebinds the item just outside each end of the range and every item within it, because
        // their neighbours changed. For a move from 2 to 5, this means items 1 and 6 plus four
        // items starting at 2.
        notifyItemChanged(Math.min(fromPosition, toPosition) - 1);
        notifyItemChanged(Math.max(fromPosition, toPosition) + 1);
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
    }

    @Override
    public boolean isCardEffectEnable() {
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // If the list is not an HwRecyclerView, the field is left unset, so binding and moving do
        // nothing.
        if (recyclerView instanceof HwRecyclerView) {
            this.recyclerView = (HwRecyclerView) recyclerView;
        } else {
            HnLogger.error(LOG_TAG, "The attached recyclerview is not HwRecyclerView, recyclerview = " + recyclerView);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // These guards return before any background is drawn, so the disabled, detached and
        // null-view cases leave the view as it was.
        if (!isCardEffectEnable()) {
            HnLogger.info(LOG_TAG, "Card effect is disable.");
            return;
        }
        if (recyclerView == null) {
            HnLogger.error(LOG_TAG, "Failed to obtain HwRecyclerView.");
            return;
        }
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        HnCurvatureRoundUtils.setG2Enable(itemView, true);
        /*
         * To simplify card-sliced effect settings, provide
         * isSimpleCardEffectEnable() method to override
         */
        int cardType;
        // Simple mode gives every item type 2, the shape used for an item that shares its group
        // with both neighbours.
        if (recyclerView.isSimpleCardEffectEnable()) {
            cardType = 2;
        } else {
            cardType = getCardType(position);
        }
        HnCardEffectUtils.drawCardBackground(holder.itemView, cardType, HnAbsCardAdapter.this, position,
                recyclerView.getCardDrawableId());

        // Blur is applied only when drawCardBackground left an HnCardDrawable as the background.
        if (itemView.getBackground() instanceof HnCardDrawable) {
            recyclerView.setItemViewBlur(itemView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clears the field only for the same list, so detaching from another list keeps the
        // current one.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Only the first payload is checked. Any other payload goes to the superclass, which calls
        // the two-argument overload.
        if (!payloads.isEmpty() && CARD_SPACER_PAYLOAD.equals(payloads.get(0))) {
            HnLogger.info(LOG_TAG, "Card spacer payload.");
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
