/*
 * Runs RecyclerView item animations for card-styled lists. The animate* callbacks only stage
 * holders in pending lists; runPendingAnimations later drives all non-group removals with one
 * shared ValueAnimator and all non-group additions with another, and hands the pending moves and
 * changes to the listeners of those animators. Before each animator starts, holders are sorted and
 * wrapped in CardItemInfo. Whole groups are split off into their own scale-and-fade AnimatorSets,
 * and the rest are cut into contiguous runs whose offsets, group offset and bottom flag are filled
 * in. The pending and running lists together decide isRunning, so a holder must leave them before
 * dispatchFinishedIfIdle reports completion. The public entry points only act while the list is
 * idle and not computing layout, and they set the flags that pick durations and change offsets.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import interpolator.CardAnimInterpolator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ItemAnimator that can be customized. Currently, some animations provide methods in this
 * class, such as the add animation when the expand button was clicked, the remove animation when
 * the collapse button was clicked, and the add/remove animation when the item is added or removed
 * by calling the notify method of the adapter.
 */
public class HnCardDefaultItemAnimator extends SimpleItemAnimator {
    /**
     * card collapse animation duration
     */
    public static final int CARD_COLLAPSE_DURATION = 250;

    /**
     * card expand animation duration
     */
    public static final int CARD_EXPAND_DURATION = 350;

    /**
     * Dynamic appearance or disappearance animation duration
     */
    public static final int DYNAMIC_APPEAR_OR_DISAPPEAR_DURATION = 200;

    /**
     * Appearance or disappearance animation duration of a whole item group
     */
    public static final int OVERALL_APPEAR_OR_DISAPPEAR_DURATION = 150;

    /**
     * Offset at or below which updateCardBlurClip hands the drawable back its tagged card type;
     * larger offsets keep only the temporary clip.
     */
    private static final int MIN_CLIP_OFFSET = 2;

    /**
     * Same threshold for applyRemoveChangeBlur: once the phase drops to this value or lower, the
     * final corner radii are restored.
     */
    private static final int MIN_CLIP_OFFSET_ALT = 2;

    /**
     * End scale of the whole-group disappear animation. applyChangeCornersForProgress also uses it
     * as a progress threshold, so past 0.9 of the change animation the old view hides and the
     * final corners return.
     */
    private static final float DISAPPEAR_SCALE = 0.9f;

    /**
     * Start scale of the whole-group appear animation, which grows to 1.0 while fading in.
     */
    private static final float APPEAR_SCALE = 0.9f;

    private static final String TAG = "HnCardDefaultItemAnim";

    /**
     * Shared by every instance and created lazily in prepareItemForAnimation from a fresh
     * ValueAnimator, so ViewPropertyAnimator moves use the platform's default value-animator
     * curve.
     */
    private static TimeInterpolator sDefaultInterpolator;

    /**
     * Holders staged by animateRemove and waiting for runPendingAnimations; endAnimation and
     * endAnimations drain them early with a finish callback for each one.
     */
    private List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();

    /**
     * Holders staged by animateAdd, each already set to alpha 0; an early flush sets alpha back to
     * 1 before dispatching add-finished.
     */
    private List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();

    /**
     * Moves staged by animateMove with their views already translated back to the old spot;
     * runPendingAnimations copies and clears this list at once.
     */
    private List<MoveInfo> mPendingMoves = new ArrayList<>();

    /**
     * Changes staged by animateChange; an entry is dropped only once both of its holders have been
     * cleared.
     */
    private List<ChangeInfo> mPendingChanges = new ArrayList<>();

    /**
     * Holders whose add animation is under way, filled by startAddAnimator and
     * startAppearAnimation; any entry keeps isRunning true until endAddAnimations or endAnimation
     * takes it out.
     */
    List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();

    /**
     * Moved holders registered by whichever shared animator started; emptied by the end*Animations
     * helpers or endAnimation.
     */
    private List<RecyclerView.ViewHolder> mMoveAnimations = new ArrayList<>();

    /**
     * Holders being removed, through the shared remove animator or a group disappear AnimatorSet;
     * any entry keeps isRunning true.
     */
    List<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();

    /**
     * Both the old and the new holder of each running change are listed here, so each change adds
     * two entries.
     */
    private List<RecyclerView.ViewHolder> mChangeAnimations = new ArrayList<>();

    /**
     * The single ValueAnimator from 0 to 1 that drives every non-group removal of one pass;
     * endAnimation and endAnimator cancel it and drop the reference.
     */
    private ValueAnimator mRemoveAnimator;

    /**
     * Add-side counterpart of mRemoveAnimator, running for getAddDuration milliseconds.
     */
    private ValueAnimator mAddAnimator;

    /**
     * item counts of the groups to add, keyed by their start position
     */
    private Map<Integer, Integer> mAddGroupSizes = new HashMap<>();

    /**
     * Removal group sizes keyed by start position. animateRemoveItems matches each key against a
     * removed holder's save_card_item_position tag, not its adapter position, and clears the map
     * once used.
     */
    private Map<Integer, Integer> mRemoveGroupSizes = new HashMap<>();

    /**
     * May be null; every public entry point then logs and returns, and markCardGroupsForAnimation
     * and createBlurSwitch treat it as no adapter or blur.
     */
    private RecyclerView mRecyclerView;

    /**
     * Set by the dynamic entry points when the range starts at position 0; while true, the
     * change-progress helpers leave other moved items untranslated.
     */
    boolean mHeadChanged;

    /**
     * the card animator listener
     */
    CardItemAnimatorListener mCardListener;

    /**
     * When true, getAddDuration returns CARD_EXPAND_DURATION instead of the dynamic duration; set
     * by expandCardItems and setCardAnimExpandType.
     */
    private boolean mExpandType;

    /**
     * When true, getRemoveDuration returns CARD_COLLAPSE_DURATION; set by collapseCardItems and
     * setCardAnimExpandType.
     */
    private boolean mCollapseType;

    /**
     * Card corner radius in pixels. Every clip computes radius minus offset, so it stays 0 when
     * the constructor gets a null context.
     */
    float mCornerRadius;

    /**
     * Lets updateCardBlurClip adjust card padding only on its first positive-offset call for this
     * animator; the offset == -1 path pads on every call.
     */
    private boolean mPaddingApplied;

    /**
     * Marks a run with no start yet, and is also compared against getCardGroupId results to spot a
     * position outside any group.
     */
    private static final int NO_GROUP_POSITION = -1;

    private static final int NO_CARD_TYPE = -1;

    /**
     * Constructor, Obtain corner radius
     *
     * @param recyclerView recyclerView
     * @param context context
     */
    public HnCardDefaultItemAnimator(RecyclerView recyclerView, Context context) {
        // Kept for the adapter checks, the scroll-state checks and the blur-grade lookup.
        mRecyclerView = recyclerView;
        // Without a context the radius stays 0, so the clip helpers work with a zero radius.
        if (context != null) {
            mCornerRadius = context.getResources().getDimension(R.dimen.magic_corner_radius_listcard);
        }
    }

    /**
     * Splits removals, already sorted by Y, into runs whose save_card_item_position tags rise by
     * one. Each run then goes to updateSavedRemoveInfo. Example: tags 4, 5, 9 give the runs [0..1]
     * and [2..2].
     */
    private void groupRemoveItemsByTag(List<CardItemInfo> pendingRemovals) {
        int size = pendingRemovals.size();
        int savedItemPosition = NO_GROUP_POSITION;
        int rangeEnd = NO_GROUP_POSITION;
        for (int ii = 0; ii < size; ii++) {
            // The first entry only opens a run, since there is nothing yet to compare it with.
            if (savedItemPosition == NO_GROUP_POSITION) {
                savedItemPosition = ii;
                rangeEnd = ii;
                continue;
            }

            RecyclerView.ViewHolder holder = pendingRemovals.get(ii).holder;
            RecyclerView.ViewHolder rangeEndHolder = pendingRemovals.get(rangeEnd).holder;
            // A null holder or a missing Integer tag skips this comparison and leaves the current
            // run open.
            if (holder == null || rangeEndHolder == null) {
                continue;
            }

            Object holderTag = holder.itemView.getTag(R.id.save_card_item_position);
            Object rangeEndTag = rangeEndHolder.itemView.getTag(R.id.save_card_item_position);
            if (!(holderTag instanceof Integer) || !(rangeEndTag instanceof Integer)) {
                continue;
            }

            // Contiguous tags extend the run. A gap closes it, and the current index opens the
            // next run.
            if ((Integer) holderTag == ((Integer) rangeEndTag + 1)) {
                rangeEnd++;
            } else {
                updateSavedRemoveInfo(savedItemPosition, rangeEnd, pendingRemovals);
                savedItemPosition = ii;
                rangeEnd = ii;
            }
        }

        // A final run that is still 0..0 stands for either a single entry or a list where every
        // later comparison was skipped. The whole list is then saved as one run, so three untagged
        // entries become run 0..2. An empty list matches neither branch.
        if (savedItemPosition == 0 && rangeEnd == 0) {
            updateSavedRemoveInfo(0, pendingRemovals.size() - 1, pendingRemovals);
        } else if (savedItemPosition != NO_GROUP_POSITION) {
            updateSavedRemoveInfo(savedItemPosition, rangeEnd, pendingRemovals);
        }
    }

    /**
     * Ends any running animation on the holder first, then hides it and queues it. Returning true
     * asks RecyclerView to call runPendingAnimations.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        prepareItemForAnimation(holder);
        // Starts invisible, so the item shows nothing before the add animator or an appear
        // AnimatorSet fades it in.
        holder.itemView.setAlpha(0);
        mPendingAdditions.add(holder);
        return true;
    }

    /**
     * The update_item_card_type tag on the old view holds an earlier card type; a missing tag
     * counts as -1, meaning the type did not change. A new holder that is a different view, or the
     * same view with a changed type, is recorded as a change. Everything else, including a null
     * newHolder, falls back to animateMove.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft,
        int fromTop, int toLeft, int toTop) {
        final int updateItemCardType = R.id.update_item_card_type;
        Object cardType = oldHolder.itemView.getTag(updateItemCardType);
        int oldCardType = cardType != null ? (Integer) cardType : -1;
        boolean isCardTypeChanged = oldCardType != -1;
        if (newHolder != null) {
            // Same holder with a changed card type: animate from the old type.
            if (oldHolder == newHolder && isCardTypeChanged) {
                // For an in-place type change, the new type is saved in the tag and the drawable
                // is switched back to the old type. The change then starts from the old look, and
                // updateCardBlurClip restores the tagged type while it runs.
                Drawable drawable = newHolder.itemView.getBackground();
                if (drawable instanceof HnCardDrawable) {
                    HnCardDrawable hnCardDrawable = (HnCardDrawable) drawable;
                    int newCardType = hnCardDrawable.getCardType();
                    // Set CardType to the tag and restore the CardType after convert animation.
                    newHolder.itemView.setTag(updateItemCardType, newCardType);
                    // Converted to oldCardType for animation
                    hnCardDrawable.setCardType(oldCardType);
                }
            } else {
                // Clears any leftover type tag so the blur helpers treat this change as a plain
                // move between holders.
                newHolder.itemView.setTag(updateItemCardType, null);
            }

            if (oldHolder != newHolder || isCardTypeChanged) {
                // prepareItemForAnimation can reset translations while ending earlier animations,
                // so the old view's current offsets are saved and applied again to keep it where
                // it is drawn.
                float oldHolderTranslationX = oldHolder.itemView.getTranslationX();
                float oldHolderTranslationY = oldHolder.itemView.getTranslationY();
                prepareItemForAnimation(oldHolder);
                oldHolder.itemView.setTranslationX(oldHolderTranslationX);
                oldHolder.itemView.setTranslationY(oldHolderTranslationY);

                oldHolder.itemView.setAlpha(1.0f);
                prepareItemForAnimation(newHolder);

                // Puts the new view over the old one's drawn spot: fromTop 100, toTop 160 and old
                // translationY 0 give a new translationY of -60.
                newHolder.itemView.setTranslationX(-(int) (toLeft - fromLeft - oldHolderTranslationX));
                newHolder.itemView.setTranslationY(-(int) (toTop - fromTop - oldHolderTranslationY));
                // A type change reuses one view, which must stay visible; a real holder swap fades
                // the new view in from 0.
                if (isCardTypeChanged) {
                    newHolder.itemView.setAlpha(1.0f);
                } else {
                    newHolder.itemView.setAlpha(0.0f);
                }

                mPendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromLeft, fromTop,
                    toLeft, toTop));
                return true;
            }
        }

        return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Adds the view's current translation to the start point, so an interrupted move continues
        // from where it is drawn. Example: fromY 200 with translationY -30 becomes 170; toY 250
        // then gives deltaY 80 and translationY -80.
        final View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        prepareItemForAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to cover, the move finishes at once, and returning false tells
        // RecyclerView no pending run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }

        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }

        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }

        mPendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Removals keep full alpha until the remove pass fades or clips them.
        prepareItemForAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder, List<Object> payloads) {
        // A non-empty payload list reuses the same holder, so animateChange gets oldHolder ==
        // newHolder and can animate a card-type change in place.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(holder, payloads);
    }

    /**
     * Use this method to start the collapse animation when the itemviews associated with the
     * specified itemview positions are deleted.
     *
     * @param positionStart positionStart
     * @param itemCount itemCount
     * @hide
     */
    public void collapseCardItems(int positionStart, int itemCount) {
        // Collapse flow: check the list and the adapter type, cancel the shared animators, then
        // notify. The range removal animates for 250 ms because mCollapseType is set.
        if (mRecyclerView == null) {
            HnLogger.error(TAG, "collapseCardItems mRecyclerView is null");
            return;
        }

        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof HnAbsCardAdapter)) {
            HnLogger.error(TAG, "collapseCardItems adapter is not HnAbsCardAdapter");
            return;
        }

        // The shared animators are cancelled before the scroll check, so a call during scrolling
        // still stops them but notifies nothing.
        endAnimator();
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
            || mRecyclerView.isComputingLayout()) {
            return;
        }

        mCollapseType = true;
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
        // Rebinds the item just above the removed range; RecyclerView reports it through
        // animateChange.
        adapter.notifyItemChanged(positionStart - 1);
    }

    /**
     * Use this method to start the appear animation when the itemviews associated with the
     * specified itemview positions are inserted.
     *
     * @param positionStart positionStart
     * @param itemCount itemCount
     * @hide
     */
    public void dynamicAppearCardItems(int positionStart, int itemCount) {
        // Appear flow for inserted items. A range counts as a whole group when its first position
        // has no group, or when its first item's group differs from the previous one and its last
        // item's group differs from the next one. Such ranges are stored in mAddGroupSizes and get
        // the appear AnimatorSet instead of the sliding add.
        if (mRecyclerView == null) {
            HnLogger.error(TAG, "dynamicAppearCardItems mRecyclerView is null");
            return;
        }

        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof HnAbsCardAdapter)) {
            HnLogger.error(TAG, "dynamicAppearCardItems adapter is not HnAbsCardAdapter");
            return;
        }

        endAnimator();
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
            || mRecyclerView.isComputingLayout()) {
            return;
        }

        mHeadChanged = false;
        int currentPositionGroupId = ((HnAbsCardAdapter) adapter).getCardGroupId(positionStart);
        int prePositionGroupId = ((HnAbsCardAdapter) adapter).getCardGroupId(positionStart - 1);
        int lastPositionGroupId = ((HnAbsCardAdapter) adapter)
            .getCardGroupId(positionStart + itemCount - 1);
        int nextPositionGroupId = ((HnAbsCardAdapter) adapter)
            .getCardGroupId(positionStart + itemCount);
        // Example: positions 3..5 in group 7, position 2 in group 6 and position 6 in group 8
        // store 3 -> 3.
        if (currentPositionGroupId == NO_GROUP_POSITION || (currentPositionGroupId
            != prePositionGroupId && lastPositionGroupId != nextPositionGroupId)) {
            mAddGroupSizes.put(positionStart, itemCount);
        }

        adapter.notifyItemRangeInserted(positionStart, itemCount);
        // With insertion at the head there is no item above, so the item just after the range, at
        // positionStart + itemCount, is rebound; mHeadChanged then stops the change helpers from
        // shifting other items.
        if (positionStart == 0) {
            mHeadChanged = true;
            adapter.notifyItemChanged(positionStart + itemCount);
        } else {
            adapter.notifyItemChanged(positionStart - 1);
        }
    }

    /**
     * Use this method to start the disappear animation when the itemviews associated with the
     * specified itemview positions are deleted.
     *
     * @param positionStart positionStart
     * @param itemCount itemCount
     * @hide
     */
    public void dynamicDisappearCardItems(int positionStart, int itemCount) {
        // Mirror of dynamicAppearCardItems for removed items, storing whole-group ranges in
        // mRemoveGroupSizes.
        if (mRecyclerView == null) {
            HnLogger.error(TAG, "dynamicDisappearCardItems mRecyclerView is null");
            return;
        }

        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof HnAbsCardAdapter)) {
            HnLogger.error(TAG, "dynamicDisappearCardItems adapter is not HnAbsCardAdapter");
            return;
        }

        endAnimator();
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
            || mRecyclerView.isComputingLayout()) {
            return;
        }

        mHeadChanged = false;
        int currentPositionGroupId = ((HnAbsCardAdapter) adapter).getCardGroupId(positionStart);
        int prePositionGroupId = ((HnAbsCardAdapter) adapter).getCardGroupId(positionStart - 1);
        int lastPositionGroupId = ((HnAbsCardAdapter) adapter)
            .getCardGroupId(positionStart + itemCount - 1);
        int nextPositionGroupId = ((HnAbsCardAdapter) adapter)
            .getCardGroupId(positionStart + itemCount);
        if (currentPositionGroupId == NO_GROUP_POSITION || (currentPositionGroupId
            != prePositionGroupId && lastPositionGroupId != nextPositionGroupId)) {
            mRemoveGroupSizes.put(positionStart, itemCount);
        }

        adapter.notifyItemRangeRemoved(positionStart, itemCount);
        // After removing at the head, position 0 already holds the first surviving item, for
        // example the old position-2 item when 0..1 were removed, so that item is rebound.
        if (positionStart == 0) {
            mHeadChanged = true;
            adapter.notifyItemChanged(positionStart);
        } else {
            adapter.notifyItemChanged(positionStart - 1);
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Ends everything tied to one holder. The shared value animators are cancelled too, which
        // affects every item they drive, and the holder's pending entries are finished with
        // callbacks.
        final View view = item.itemView;
        // this will trigger end callback which should set properties to their target values.
        view.animate().cancel();
        // The shared value animators are cancelled before their references are dropped.
        if (mRemoveAnimator != null) {
            mRemoveAnimator.cancel();
        }
        mRemoveAnimator = null;
        if (mAddAnimator != null) {
            mAddAnimator.cancel();
        }
        mAddAnimator = null;
        // Loop backwards so we can remove safely.
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = mPendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                mPendingMoves.remove(i);
            }
        }

        removeChangeEntries(mPendingChanges, item);
        // Pending removals and additions are reset to full alpha before their finish callbacks;
        // remove() returns true only if the holder was queued.
        if (mPendingRemovals.remove(item)) {
            view.setAlpha(1);
            dispatchRemoveFinished(item);
        }

        if (mPendingAdditions.remove(item)) {
            view.setAlpha(1);
            dispatchAddFinished(item);
        }

        // The running lists are cleared without callbacks, since their finish callbacks belong to
        // the animator listeners.
        mRemoveAnimations.remove(item);
        mAddAnimations.remove(item);
        mChangeAnimations.remove(item);
        mMoveAnimations.remove(item);
        // Reports overall completion only if every pending and running list is now empty.
        dispatchFinishedIfIdle();
    }

    @Override
    public void endAnimations() {
        // Pending moves snap back to their layout position; removals need no reset because
        // animateRemove does not change view properties.
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = mPendingMoves.get(i);
            View view = moveInfo.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(moveInfo.holder);
            mPendingMoves.remove(i);
        }

        for (int i = mPendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = mPendingRemovals.get(i);
            dispatchRemoveFinished(item);
            mPendingRemovals.remove(i);
        }

        for (int i = mPendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = mPendingAdditions.get(i);
            // Undoes the alpha 0 that animateAdd set, so a flushed addition is not left invisible.
            item.itemView.setAlpha(1);
            dispatchAddFinished(item);
            mPendingAdditions.remove(i);
        }

        for (int i = mPendingChanges.size() - 1; i >= 0; i--) {
            // Clears both sides of every change, with callbacks, before the list itself is
            // emptied.
            endChangeAnimation(mPendingChanges.get(i));
        }

        mPendingChanges.clear();
        // With the pending work flushed, finishAllAnimations runs only if something is still
        // registered as running.
        if (!isRunning()) {
            return;
        }

        finishAllAnimations();
    }

    /**
     * stop animator
     *
     * @hide
     */
    public void endAnimator() {
        // Nothing is cancelled when isRunning is false. A shared animator is dropped only while it
        // is actually running; cancel() then calls its listeners' cancel and end callbacks.
        if (!isRunning()) {
            return;
        }

        if (mAddAnimator != null && mAddAnimator.isRunning()) {
            mAddAnimator.cancel();
            mAddAnimator = null;
        }

        if (mRemoveAnimator != null && mRemoveAnimator.isRunning()) {
            mRemoveAnimator.cancel();
            mRemoveAnimator = null;
        }
    }

    /**
     * Use this method to start the insertion animation when the itemviews associated with the
     * specified itemview positions are inserted.
     *
     * @param positionStart positionStart
     * @param itemCount itemCount
     * @hide
     */
    public void expandCardItems(int positionStart, int itemCount) {
        // Expand flow: same checks as the other entry points. mExpandType makes the following add
        // pass run for 350 ms, and the item above the range is rebound.
        if (mRecyclerView == null) {
            HnLogger.error(TAG, "expandCardItems mRecyclerView is null");
            return;
        }

        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof HnAbsCardAdapter)) {
            HnLogger.error(TAG, "expandCardItems adapter is not HnAbsCardAdapter");
            return;
        }

        endAnimator();
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
            || mRecyclerView.isComputingLayout()) {
            return;
        }

        mExpandType = true;
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        adapter.notifyItemChanged(positionStart - 1);
    }

    @Override
    public long getAddDuration() {
        // Example: after expandCardItems this returns 350; otherwise 200. startAddAnimator reads
        // it when it builds the add animator.
        return mExpandType ? CARD_EXPAND_DURATION : DYNAMIC_APPEAR_OR_DISAPPEAR_DURATION;
    }

    @Override
    public long getRemoveDuration() {
        // Returns 250 after collapseCardItems or setCardAnimExpandType, otherwise 200.
        return mCollapseType ? CARD_COLLAPSE_DURATION : DYNAMIC_APPEAR_OR_DISAPPEAR_DURATION;
    }

    @Override
    public boolean isRunning() {
        // True while any of the four pending or four running lists holds an entry.
        return (!mPendingAdditions.isEmpty() || !mPendingChanges.isEmpty()
            || !mPendingMoves.isEmpty() || !mPendingRemovals.isEmpty() || !mMoveAnimations.isEmpty()
            || !mRemoveAnimations.isEmpty() || !mAddAnimations.isEmpty()
            || !mChangeAnimations.isEmpty());
    }

    @Override
    public void runPendingAnimations() {
        boolean removalsPending = !mPendingRemovals.isEmpty();
        boolean movesPending = !mPendingMoves.isEmpty();
        boolean changesPending = !mPendingChanges.isEmpty();
        boolean additionsPending = !mPendingAdditions.isEmpty();
        // RecyclerView may call this with nothing queued; returning early keeps any running work
        // untouched.
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            // nothing to animate
            return;
        }

        // get the MoveAnimations
        List<MoveInfo> moves = new ArrayList<>();
        // Moves and changes are copied out and the pending lists cleared first, so a later frame
        // does not start them again.
        moves.addAll(mPendingMoves);
        mPendingMoves.clear();
        // get the ChangeAnimations
        List<ChangeInfo> changes = new ArrayList<>();
        changes.addAll(mPendingChanges);
        mPendingChanges.clear();
        // Removals start first. When additions are also pending, both animators get the same move
        // and change lists, and removalsPending is passed on to the add side.
        if (removalsPending) {
            animateRemoveItems(moves, changes);
        }

        if (additionsPending) {
            startAddAnimator(moves, changes, removalsPending);
        }

        // Without an add or remove animator to carry them, moves and changes jump straight to
        // their end state.
        if (!removalsPending && !additionsPending) {
            cancelPendingChangesAndMoves(changes, moves);
        }
    }

    /**
     * set the card layout animator type
     *
     * @hide
     */
    public void setCardAnimExpandType() {
        // Sets both flags, giving 350 ms additions and 250 ms removals from then on.
        mExpandType = true;
        mCollapseType = true;
    }

    /**
     * Set the Listener that provides the card animation
     *
     * @param listener listener
     * @hide
     */
    public void setCardItemAnimatorListener(CardItemAnimatorListener listener) {
        // The listener gets onCardAnimFinished(false) when an add or remove pass dispatches its
        // start callbacks, and from finishCardAnimations.
        mCardListener = listener;
    }

    /**
     * Reset the translate of the ViewHolder.
     *
     * @param moveList the list of currently animated moves
     */
    final void resetMoveTranslations(List<MoveInfo> moveList) {
        // Puts each moved view back at its layout position without dispatching anything.
        for (MoveInfo moveInfo : moveList) {
            moveInfo.holder.itemView.setTranslationX(0);
            moveInfo.holder.itemView.setTranslationY(0);
        }
    }

    /**
     * Dispatch remove starts.
     *
     * @param removals the list of currently animated removals.
     * @param moves the list of currently animated moves.
     * @param changes the list of currently animated changed.
     */
    final void dispatchRemoveStarts(List<CardItemInfo> removals, List<MoveInfo> moves,
        List<ChangeInfo> changes) {
        // Sends the start callbacks for one remove pass, with both sides of each change, then
        // tells the card listener onCardAnimFinished(false).
        for (CardItemInfo removal : removals) {
            dispatchRemoveStarting(removal.holder);
        }

        for (MoveInfo move : moves) {
            dispatchMoveStarting(move.holder);
        }

        for (ChangeInfo change : changes) {
            dispatchChangeStarting(change.oldHolder, true);
            dispatchChangeStarting(change.newHolder, false);
        }

        if (mCardListener != null) {
            mCardListener.onCardAnimFinished(false);
        }
    }

    /**
     * Add counterpart of groupRemoveItemsByTag, using adapter positions because added holders are
     * already bound. Positions 3, 4, 5, 8 give runs [0..2] and [3..3]. There is no single-run
     * fallback, so skipped comparisons leave entries in the last run.
     */
    private void groupAddItemsByPosition(List<CardItemInfo> additions) {
        int size = additions.size();
        int savedItemPosition = NO_GROUP_POSITION;
        int rangeEnd = NO_GROUP_POSITION;
        for (int ii = 0; ii < size; ii++) {
            if (savedItemPosition == NO_GROUP_POSITION) {
                savedItemPosition = ii;
                rangeEnd = ii;
                continue;
            }

            RecyclerView.ViewHolder holder = additions.get(ii).holder;
            RecyclerView.ViewHolder rangeEndHolder = additions.get(rangeEnd).holder;
            if (holder == null || rangeEndHolder == null) {
                continue;
            }

            if (holder.getAdapterPosition() == rangeEndHolder.getAdapterPosition() + 1) {
                rangeEnd++;
            } else {
                updateSavedAddInfo(savedItemPosition, rangeEnd, additions);
                savedItemPosition = ii;
                rangeEnd = ii;
            }
        }

        if (savedItemPosition != NO_GROUP_POSITION) {
            updateSavedAddInfo(savedItemPosition, rangeEnd, additions);
        }
    }

    private void animateRemoveItems(List<MoveInfo> moves, List<ChangeInfo> changes) {
        // Sorts by on-screen Y so that entries next to each other in the list are visual
        // neighbours before runs and groups are cut.
        Comparator<RecyclerView.ViewHolder> comparator = (holder1, holder2) -> compareItemsByY(holder1, holder2);
        mPendingRemovals.sort(comparator);

        List<CardItemInfo> removals = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            removals.add(new CardItemInfo(this, holder));
        }

        // For a PreferenceGroupAdapter, group sizes are read from the card types here, before the
        // tags are used.
        markCardGroupsForAnimation(mPendingRemovals, true);
        // This is set to an empty list so we won't visit this function again for the
        // current set of removed items in the next frame.
        mPendingRemovals.clear();
        if (mRemoveGroupSizes.size() > 0) {
            List<List<CardItemInfo>> removeGroups = new ArrayList<>();
            for (int ii = 0; ii < removals.size(); ii++) {
                if (removals.get(ii).holder == null) {
                    continue;
                }

                // Each removal whose tag is a recorded start position takes itself and the next
                // size - 1 entries as one group. With tags 4, 5, 6, 9 and sizes {4: 3}, entries
                // 0..2 form a group and only tag 9 is left for the shared animator.
                Object cardPosition = removals.get(ii).holder.itemView
                    .getTag(R.id.save_card_item_position);
                int position =
                    cardPosition instanceof Integer ? (Integer) cardPosition : NO_GROUP_POSITION;
                if (!mRemoveGroupSizes.containsKey(position) || mRemoveGroupSizes.get(position)
                    == null) {
                    continue;
                }

                List<CardItemInfo> removeGroup = new ArrayList<>();
                int itemSize = mRemoveGroupSizes.get(position);
                removeGroup.add(removals.get(ii));
                for (int jj = ii + 1; jj < ii + itemSize; jj++) {
                    // The bounds check cuts a group short at the end of the list instead of
                    // failing.
                    if (jj >= 0 && jj < removals.size()) {
                        removeGroup.add(removals.get(jj));
                    }
                }

                removeGroups.add(removeGroup);
            }

            // Cleared so these sizes do not apply to the next pass.
            mRemoveGroupSizes.clear();
            for (List<CardItemInfo> removeGroup : removeGroups) {
                applyGroupOffsetsForRemove(removeGroup);
                // removeAll returns false only if none of the group's entries were still in
                // removals.
                if (!removals.removeAll(removeGroup)) {
                    HnLogger.error(TAG, "animateRemoveItems\uff1aremove group items is fail");
                }

                // The group's holders now belong to their own disappear AnimatorSets, so the list
                // is only emptied.
                removeGroup.clear();
            }
        }

        groupRemoveItemsByTag(removals);
        // If every removal went into a group, removals is empty and startRemoveAnimator finishes
        // the moves and changes without animating.
        startRemoveAnimator(removals, moves, changes);
    }

    final void endRemoveAnimations(List<CardItemInfo> removals, List<MoveInfo> moves,
        List<ChangeInfo> changes) {
        // End remove animations
        for (CardItemInfo item : removals) {
            // Undoes the fade, clip and vertical offset a remove pass may have left, then reports
            // each holder finished and drops it from the running list.
            item.holder.itemView.setAlpha(1f);
            item.holder.itemView.setClipBounds(null);
            item.holder.itemView.setTranslationY(0f);
            dispatchRemoveFinished(item.holder);
            mRemoveAnimations.remove(item.holder);
        }

        // End move animations
        for (MoveInfo item : moves) {
            dispatchMoveFinished(item.holder);
            mMoveAnimations.remove(item.holder);
        }

        // End change animations
        for (ChangeInfo item : changes) {
            // Both sides of a change return to full alpha at their layout position, and the new
            // view loses its card-type tag so a later change does not treat it as a type change.
            item.oldHolder.itemView.setAlpha(1f);
            item.oldHolder.itemView.setTranslationX(0f);
            item.oldHolder.itemView.setTranslationY(0f);
            dispatchChangeFinished(item.oldHolder, true);
            mChangeAnimations.remove(item.oldHolder);
            item.newHolder.itemView.setAlpha(1f);
            item.newHolder.itemView.setTranslationX(0f);
            item.newHolder.itemView.setTranslationY(0f);
            item.newHolder.itemView.setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(item.newHolder, false);
            mChangeAnimations.remove(item.newHolder);
        }
    }

    final void endAddAnimations(List<CardItemInfo> addList,
        List<MoveInfo> moveList, List<ChangeInfo> changeList) {
        // End add animations
        for (CardItemInfo item : addList) {
            // Added views are only reported finished here; no view property is reset for them.
            dispatchAddFinished(item.holder);
            mAddAnimations.remove(item.holder);
        }

        // End move animations
        for (MoveInfo item : moveList) {
            dispatchMoveFinished(item.holder);
            mMoveAnimations.remove(item.holder);
        }

        // End change animations
        for (ChangeInfo item : changeList) {
            item.oldHolder.itemView.setAlpha(1.0f);
            item.oldHolder.itemView.setTranslationX(0);
            item.oldHolder.itemView.setTranslationY(0);
            dispatchChangeFinished(item.oldHolder, true);
            mChangeAnimations.remove(item.oldHolder);
            item.newHolder.itemView.setAlpha(1.0f);
            item.newHolder.itemView.setTranslationX(0);
            item.newHolder.itemView.setTranslationY(0);
            item.newHolder.itemView.setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(item.newHolder, false);
            mChangeAnimations.remove(item.newHolder);
        }
    }

    /**
     * Finishes the given pending changes and moves at once and clears both lists.
     *
     * @param pendingChanges pendingChanges
     * @param pendingMoves pendingMoves
     */
    private void cancelPendingChangesAndMoves(List<ChangeInfo> pendingChanges,
        List<MoveInfo> pendingMoves) {
        // Makes every change and move jump to its end state with finish callbacks. Holders may be
        // null here, and the given lists are cleared.
        if (pendingChanges.size() > 0) {
            for (ChangeInfo change : pendingChanges) {
                RecyclerView.ViewHolder oldHolder = change.oldHolder;
                View oldView = oldHolder == null ? null : oldHolder.itemView;
                RecyclerView.ViewHolder newHolder = change.newHolder;
                View newView = newHolder != null ? newHolder.itemView : null;
                if (oldView != null) {
                    oldView.setAlpha(1);
                    oldView.setTranslationX(0);
                    oldView.setTranslationY(0);
                    dispatchChangeFinished(change.oldHolder, true);
                }

                if (newView != null) {
                    newView.setAlpha(1);
                    newView.setTranslationX(0);
                    newView.setTranslationY(0);
                    newView.setTag(R.id.update_item_card_type, null);
                    dispatchChangeFinished(change.newHolder, false);
                }
            }

            pendingChanges.clear();
        }

        if (pendingMoves.size() > 0) {
            for (MoveInfo move : pendingMoves) {
                RecyclerView.ViewHolder holder = move.holder;
                View view = holder == null ? null : holder.itemView;
                if (view != null) {
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchMoveFinished(move.holder);
                }
            }

            pendingMoves.clear();
        }

        // These entries were never put in the running lists, so this reports completion once
        // nothing else is left.
        dispatchFinishedIfIdle();
    }

    /**
     * Resets the views of removals and moves without finish callbacks and without touching the
     * running lists.
     */
    final void finishCardAnimations(List<CardItemInfo> removalList, List<MoveInfo> moveList) {
        for (CardItemInfo item : removalList) {
            item.holder.itemView.setAlpha(1f);
            item.holder.itemView.setClipBounds(null);
            item.holder.itemView.setTranslationY(0);
        }

        for (MoveInfo item : moveList) {
            item.holder.itemView.setTranslationX(0);
            item.holder.itemView.setTranslationY(0);
        }

        if (mCardListener != null) {
            mCardListener.onCardAnimFinished(false);
        }
    }

    private void cancelItemAnimations(List<RecyclerView.ViewHolder> mAnimations) {
        // Coming in reverse order because cancel will remove the view from
        // mAnimations
        for (int i = mAnimations.size() - 1; i >= 0; i--) {
            // Cancelling each holder's ViewPropertyAnimator fires its end callback; the list is
            // walked from the end.
            mAnimations.get(i).itemView.animate().cancel();
        }
    }

    /**
     * Returns -1 when item1 sits higher on screen and 0 otherwise; it never returns a positive
     * value.
     */
    private static int compareItemsByY(RecyclerView.ViewHolder item1, RecyclerView.ViewHolder item2) {
        if (item1.itemView.getY() < item2.itemView.getY()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Fills one removal run bottom-up: each item's offset is the summed height of the run items
     * below it, and groupOffset is the whole run height. Heights 100, 120, 80 give offsets 200,
     * 80, 0 and groupOffset 300. Bad indices are logged and skipped.
     */
    private void updateSavedRemoveInfo(int start, int end, List<CardItemInfo> removals) {
        if (start > end || end >= removals.size()) {
            HnLogger.error(TAG, "updateSavedRemoveInfo: index is invalid.");
            return;
        }

        int offset = 0;
        for (int i = end; i >= start; i--) {
            removals.get(i).offset = offset;
            offset += removals.get(i).height;
        }

        // Every item of the run shares the bottom flag of its last item.
        boolean isBottomCardItem = isBottomCardItem(removals.get(end));
        for (int i = start; i <= end; i++) {
            removals.get(i).groupOffset = offset;
            removals.get(i).isBottom = isBottomCardItem;
        }
    }

    private void startAddAnimator(List<MoveInfo> moves, List<ChangeInfo> changes,
        boolean removalsPending) {
        // Sorts additions by adapter position so runs and groups follow list order.
        Comparator<RecyclerView.ViewHolder> comparator = (holder1, holder2) ->
            compareItemsByPosition(holder1, holder2);
        mPendingAdditions.sort(comparator);

        List<CardItemInfo> additions = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : mPendingAdditions) {
            additions.add(new CardItemInfo(this, holder));
        }

        markCardGroupsForAnimation(mPendingAdditions, false);
        // This is set to an empty list so we won't visit this function again for the
        // current set of added items in the next frame.
        mPendingAdditions.clear();
        if (mAddGroupSizes.size() > 0) {
            List<List<CardItemInfo>> addGroups = new ArrayList<>();
            for (int ii = 0; ii < additions.size(); ii++) {
                if (additions.get(ii).holder == null) {
                    continue;
                }
                // Added holders are matched by adapter position, which is the positionStart key
                // used by dynamicAppearCardItems and recordGroupSize.
                int position = additions.get(ii).holder.getAdapterPosition();
                if (!mAddGroupSizes.containsKey(position) || mAddGroupSizes.get(position) == null) {
                    continue;
                }
                List<CardItemInfo> addGroup = new ArrayList<>();
                int itemSize = mAddGroupSizes.get(position);
                addGroup.add(additions.get(ii));
                for (int jj = ii + 1; jj < ii + itemSize; jj++) {
                    if (jj >= 0 && jj < additions.size()) {
                        addGroup.add(additions.get(jj));
                    }
                }

                addGroups.add(addGroup);
            }

            mAddGroupSizes.clear();
            for (List<CardItemInfo> addGroup : addGroups) {
                applyGroupOffsetsForAdd(addGroup);
                if (!additions.removeAll(addGroup)) {
                    HnLogger.error(TAG, "animateAddItems\uff1aremove group items is fail");
                }

                addGroup.clear();
            }
        }

        groupAddItemsByPosition(additions);
        // The remaining additions go to the shared add animator; removalsPending tells it whether
        // a remove animator is already handling the moves and changes.
        startAddAnimator(additions, moves, changes, removalsPending);
    }

    /**
     * Gives every group item a pivot on the group's common centre line, so the group scales as one
     * block. Heights 100, 60, 40 make fullHeight 200 and pivots 100, 0, -60 in each item's own
     * coordinates.
     */
    private void applyGroupOffsetsForRemove(List<CardItemInfo> removals) {
        int fullHeight = 0;
        for (CardItemInfo removal : removals) {
            if (removal.holder != null) {
                fullHeight += removal.holder.itemView.getHeight();
            }
        }

        int offset = 0;
        for (int i = 0; i < removals.size(); i++) {
            if (i == 0) {
                startDisappearAnimation(removals.get(i).holder, fullHeight / 2);
            } else if (removals.get(i - 1).holder != null) {
                offset += removals.get(i - 1).holder.itemView.getHeight();
                startDisappearAnimation(removals.get(i).holder, fullHeight / 2 - offset);
            }
        }
    }

    private void startDisappearAnimation(RecyclerView.ViewHolder holder, int pivotY) {
        final View view = holder.itemView;
        // Holding down the pending list
        mRemoveAnimations.add(holder);
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(pivotY);
        Animator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f,
            DISAPPEAR_SCALE);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f,
            DISAPPEAR_SCALE);
        CardAnimInterpolator interpolator = new CardAnimInterpolator();
        scaleXAnimator.setInterpolator(interpolator);
        scaleYAnimator.setInterpolator(interpolator);
        Animator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        alphaAnimator.setInterpolator(interpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        // Scale and fade play together for 150 ms, all on the card interpolator.
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.setDuration(OVERALL_APPEAR_OR_DISAPPEAR_DURATION);
        animatorSet.addListener(new DisappearAnimatorListener(this, holder, view));
        animatorSet.start();
    }

    private static int compareItemsByPosition(RecyclerView.ViewHolder item1, RecyclerView.ViewHolder item2) {
        // Returns -1 when item1 has a lower adapter position and 0 otherwise.
        if (item1.getAdapterPosition() < item2.getAdapterPosition()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Rebuilds card groups from the tagged position and card type of each item and records them
     * with recordGroupSize; it only works for a PreferenceGroupAdapter. Type 1 opens a run, type 2
     * extends a contiguous run, and type 3 closes it. Tags 5, 6, 7 with types 1, 2, 3 record 5 ->
     * 3.
     */
    private void markCardGroupsForAnimation(List<RecyclerView.ViewHolder> animationItems, boolean isRemoved) {
        if (!(mRecyclerView != null && mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter)) {
            return;
        }

        // Group animationItems according to cardType.
        int headPosition = NO_GROUP_POSITION;
        int rangeEndPosition = NO_GROUP_POSITION;
        for (int i = 0; i < animationItems.size(); i++) {
            RecyclerView.ViewHolder holder = animationItems.get(i);
            if (holder == null || holder.itemView == null) {
                continue;
            }
            final int savedItemPosition = R.id.save_card_item_position;
            Object cardPosition = holder.itemView.getTag(savedItemPosition);
            if (!(cardPosition instanceof Integer)) {
                continue;
            }
            Drawable backGround = holder.itemView.getBackground();
            // An item without a background opens a new run at its position, and a lone animated
            // item of this kind is recorded as a one-item group.
            if (backGround == null) {
                headPosition = (int) cardPosition;
                if (animationItems.size() == 1) {
                    recordGroupSize(headPosition, 1, isRemoved);
                }

                rangeEndPosition = headPosition;
            }

            if (backGround instanceof HnCardDrawable) {
                int cardType = ((HnCardDrawable) backGround).getCardType();
                // Type 0 closes a contiguous open run, so a head at 2 and a type 0 at 3 records 2
                // -> 2. Otherwise it records a one-item group and then closes the run.
                if (cardType == 0) {
                    if (headPosition != NO_GROUP_POSITION) {
                        if (rangeEndPosition + 1 == (Integer) cardPosition) {
                            recordGroupSize(headPosition, (Integer) cardPosition - headPosition
                                + 1, isRemoved);
                        } else {
                            recordGroupSize((Integer) cardPosition, 1, isRemoved);
                        }
                    } else {
                        recordGroupSize((Integer) cardPosition, 1, isRemoved);
                    }

                    headPosition = NO_GROUP_POSITION;
                } else if (cardType == 1) {
                    if (headPosition != NO_GROUP_POSITION && rangeEndPosition + 1
                        == (Integer) cardPosition) {
                        rangeEndPosition = (Integer) cardPosition;
                    } else {
                        headPosition = (Integer) cardPosition;
                        rangeEndPosition = headPosition;
                    }
                } else if (headPosition != NO_GROUP_POSITION && rangeEndPosition + 1
                    == (Integer) cardPosition) {
                    if (cardType == 2) {
                        rangeEndPosition = (Integer) cardPosition;
                    } else if (cardType == 3) {
                        recordGroupSize(headPosition, (Integer) cardPosition - headPosition + 1,
                            isRemoved);
                        headPosition = NO_GROUP_POSITION;
                    }
                } else {
                    headPosition = NO_GROUP_POSITION;
                }
            }
        }
    }

    /**
     * Clips the item above a removed item while the offset is still under the corner radius. A
     * radius of 24 and an offset of 10 give a clip of 14, and an offset of 24 or more does
     * nothing.
     */
    void applyRemoveBlurClip(List<CardItemInfo> removals, int offset, int itemIndex) {
        if (Float.compare(offset, mCornerRadius) >= 0 || itemIndex - 1 < 0) {
            return;
        }
        RecyclerView.ViewHolder preHolder = removals.get(itemIndex - 1).holder;
        if (preHolder == null || preHolder.itemView == null) {
            return;
        }
        Drawable drawable = preHolder.itemView.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable hnCardDrawable = (HnCardDrawable) drawable;
        hnCardDrawable.initBlurSwitch(createBlurSwitch(preHolder.itemView));
        hnCardDrawable.clipRoundRect((int) (mCornerRadius - offset), true, false);
    }

    void dispatchAddStarts(List<CardItemInfo> addList, List<MoveInfo> moveList,
        List<ChangeInfo> changeList) {
        // Notify that these events is starting
        for (CardItemInfo item : addList) {
            // Sends the start callbacks for one add pass, with both sides of each change, then
            // tells the card listener onCardAnimFinished(false).
            dispatchAddStarting(item.holder);
        }

        for (MoveInfo item : moveList) {
            dispatchMoveStarting(item.holder);
        }

        for (ChangeInfo item : changeList) {
            dispatchChangeStarting(item.oldHolder, true);
            dispatchChangeStarting(item.newHolder, false);
        }

        if (mCardListener != null) {
            mCardListener.onCardAnimFinished(false);
        }
    }

    private void updateCardBlurClip(View view, int offset) {
        // The tag holds the card type that animateChange saved; callers only arrive here with a
        // non-null tag.
        int cardType = (int) view.getTag(R.id.update_item_card_type);
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable hnCardDrawable = (HnCardDrawable) drawable;
        // An offset of -1 finishes at once: padding is set for the tagged type and the drawable
        // gets that type back.
        if (offset == -1) {
            applyCardPadding(view, cardType);
            hnCardDrawable.setCardType(cardType);
            return;
        }

        if (!mPaddingApplied) {
            applyCardPadding(view, cardType);
            mPaddingApplied = true;
        }
        hnCardDrawable.initBlurSwitch(createBlurSwitch(view));
        hnCardDrawable.clipRoundRect((int) (mCornerRadius - offset), true, false);
        // With a radius of 24, offset 5 clips at 19 and keeps the old type, while offset 2 clips
        // at 22 and restores the tagged type.
        if (offset > MIN_CLIP_OFFSET) {
            return;
        }
        hnCardDrawable.setCardType(cardType);
    }

    private void recordGroupSize(int headPosition, int size, boolean isRemoved) {
        // Removal groups and addition groups are kept apart, since a removal pass and an add pass
        // can be pending at the same time.
        if (isRemoved) {
            mRemoveGroupSizes.put(headPosition, size);
        } else {
            mAddGroupSizes.put(headPosition, size);
        }
    }

    /**
     * Fills one addition run top-down: heights 100, 120, 80 give offsets 0, 100, 220 and
     * groupOffset 300.
     */
    private void updateSavedAddInfo(int start, int end, List<CardItemInfo> additions) {
        if (start > end || end >= additions.size()) {
            HnLogger.error(TAG, "updateSavedAddInfo: index is invalid.");
            return;
        }

        int offset = 0;
        for (int i = start; i <= end; i++) {
            additions.get(i).offset = offset;
            offset += additions.get(i).height;
        }

        boolean isBottomCardItem = isBottomCardItem(additions.get(end));
        for (int i = start; i <= end; i++) {
            additions.get(i).groupOffset = offset;
            additions.get(i).isBottom = isBottomCardItem;
        }
    }

    private void finishAllAnimations() {
        // Cancels the ViewPropertyAnimator of every running holder, then reports all animations
        // finished.
        cancelItemAnimations(mRemoveAnimations);
        cancelItemAnimations(mMoveAnimations);
        cancelItemAnimations(mAddAnimations);
        cancelItemAnimations(mChangeAnimations);
        dispatchAnimationsFinished();
    }

    private boolean isBottomCardItem(CardItemInfo item) {
        if (item.holder == null || item.holder.itemView == null) {
            return false;
        }
        Drawable drawable = item.holder.itemView.getBackground();
        // Type 3 is the only card type treated as the bottom of a card.
        return drawable instanceof HnCardDrawable
            && ((HnCardDrawable) drawable).getCardType() == 3;
    }

    /**
     * Pivot layout for an appearing group, the same as applyGroupOffsetsForRemove.
     */
    private void applyGroupOffsetsForAdd(List<CardItemInfo> additions) {
        int fullHeight = 0;
        for (CardItemInfo addition : additions) {
            if (addition.holder != null) {
                fullHeight += addition.holder.itemView.getHeight();
            }
        }

        int offset = 0;
        for (int i = 0; i < additions.size(); i++) {
            if (i == 0) {
                startAppearAnimation(additions.get(i).holder, fullHeight / 2);
            } else if (additions.get(i - 1).holder != null) {
                offset += additions.get(i - 1).holder.itemView.getHeight();
                startAppearAnimation(additions.get(i).holder, fullHeight / 2 - offset);
            }
        }
    }

    private void startRemoveAnimator(List<CardItemInfo> removals, List<MoveInfo> moves,
        List<ChangeInfo> changes) {
        // With nothing left to slide out, the moves and changes of this pass are finished at once.
        if (removals == null || removals.isEmpty()) {
            cancelPendingChangesAndMoves(changes, moves);
            HnLogger.error(TAG, "animateRemoveImpl removals isEmpty");
            return;
        }

        // Every holder is registered as running before the animator starts, so isRunning stays
        // true until the listeners end them.
        for (CardItemInfo item : removals) {
            mRemoveAnimations.add(item.holder);
        }

        for (MoveInfo item : moves) {
            mMoveAnimations.add(item.holder);
        }

        for (ChangeInfo item : changes) {
            mChangeAnimations.add(item.oldHolder);
            mChangeAnimations.add(item.newHolder);
        }

        CardAnimInterpolator removeInterpolator = new CardAnimInterpolator();
        // A new animator is built on every pass and kept in the field so endAnimation and
        // endAnimator can cancel it.
        mRemoveAnimator = ValueAnimator.ofFloat(0, 1).setDuration(getRemoveDuration());
        mRemoveAnimator.setInterpolator(removeInterpolator);
        RemoveUpdateListener removeListener =
            new RemoveUpdateListener(this, removals, moves, changes);
        mRemoveAnimator.addUpdateListener(removeListener);
        RemoveAnimatorListener removeAnimatorListener =
            new RemoveAnimatorListener(this, removals, moves, changes);
        mRemoveAnimator.addListener(removeAnimatorListener);
        mRemoveAnimator.start();
    }

    /**
     * Returns null when there is no view, when the list is not an HwRecyclerView, or when its blur
     * grade is -1.
     */
    private HnBlurSwitch createBlurSwitch(View view) {
        if (view == null) {
            return null;
        }
        HnBlurSwitch hnBlurSwitch = null;
        if (mRecyclerView instanceof HwRecyclerView) {
            int grade = ((HwRecyclerView) mRecyclerView).getViewBlurGrade();
            if (grade == -1) {
                return null;
            }
            hnBlurSwitch = new HnBlurSwitch(view.getContext(), view, grade);
        }
        return hnBlurSwitch;
    }

    /**
     * Moves both views of each vertical change together. With fromY 300, toY 200 and value 0.25,
     * deltaY is 100 and translY 25, so the new view sits at 75 and the old at -25.
     */
    void applyRemoveChangeProgress(List<CardItemInfo> moves, List<ChangeInfo> changes,
        float value) {
        if (changes.isEmpty()) {
            return;
        }

        for (int i = 0; i < changes.size(); i++) {
            ChangeInfo item = changes.get(i);
            if (Float.compare(item.fromY, item.toY) != 0) {
                float deltaY = item.fromY - item.toY;
                float translY = deltaY * value;
                item.newHolder.itemView.setTranslationY(deltaY - translY);
                item.oldHolder.itemView.setTranslationY(-translY);
                // The views swap visibility once the distance left is within the corner radius.
                if (Float.compare(Math.abs(deltaY - translY), mCornerRadius) <= 0) {
                    item.oldHolder.itemView.setAlpha(0f);
                    item.newHolder.itemView.setAlpha(1f);
                }

                // Unless the head changed, items below the change's start follow it upward.
                if (!mHeadChanged) {
                    for (CardItemInfo move : moves) {
                        if (move != null && move.holder != null && move.holder.itemView != null
                            && Float.compare(move.position, item.fromY) > 0) {
                            move.holder.itemView.setTranslationY(-translY);
                        }
                    }
                }
            }
        }
    }

    /**
     * The values list is named additions but holds moves: each is translated from -delta at value
     * 0 to 0 at value 1. With fromY 100, toY 180 and value 0.5, translationY is -40.
     */
    void applyAddMoveProgress(List<CardItemInfo> moves, List<ChangeInfo> changes,
        List<MoveInfo> additions, float value) {
        if (additions.size() > 0) {
            for (MoveInfo item : additions) {
                float deltaDistance = (item.toY - item.fromY);
                // The TranslationY ranges from deltaDistance to zero.
                float translY = deltaDistance * (1 - value);
                item.holder.itemView.setTranslationY(-translY);
                // With no changes and a move that is not upward, every CardItemInfo in moves is
                // shifted down by delta times value.
                if (changes.size() == 0 && Float.compare(translY, 0f) >= 0) {
                    for (CardItemInfo move : moves) {
                        if (move != null && move.holder != null && move.holder.itemView != null) {
                            move.holder.itemView.setTranslationY(deltaDistance * value);
                        }
                    }
                }
            }
        }
    }

    private void startAppearAnimation(RecyclerView.ViewHolder holder, int pivotY) {
        final View view = holder.itemView;
        // Holding down the pending list
        mAddAnimations.add(holder);
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(pivotY);
        Animator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", APPEAR_SCALE,
            1.0f);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", APPEAR_SCALE,
            1.0f);
        CardAnimInterpolator interpolator = new CardAnimInterpolator();
        scaleXAnimator.setInterpolator(interpolator);
        scaleYAnimator.setInterpolator(interpolator);
        Animator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alphaAnimator.setInterpolator(interpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.setDuration(OVERALL_APPEAR_OR_DISAPPEAR_DURATION);
        animatorSet.addListener(new AppearAnimatorListener(this, holder, view));
        animatorSet.start();
    }

    private void startAddAnimator(List<CardItemInfo> additions, List<MoveInfo> moves,
        List<ChangeInfo> changes, boolean removalsPending) {
        // With no additions left, moves and changes are finished here only if no remove animator
        // already got the same lists.
        if (additions == null || additions.isEmpty()) {
            if (!removalsPending) {
                cancelPendingChangesAndMoves(changes, moves);
            }
            HnLogger.error(TAG, "animateAddImpl additions isEmpty");
            return;
        }

        for (CardItemInfo item : additions) {
            mAddAnimations.add(item.holder);
        }

        for (MoveInfo item : moves) {
            mMoveAnimations.add(item.holder);
        }

        for (ChangeInfo item : changes) {
            mChangeAnimations.add(item.oldHolder);
            mChangeAnimations.add(item.newHolder);
        }

        CardAnimInterpolator interpolator = new CardAnimInterpolator();
        // Duration depends on mExpandType at the moment this pass starts.
        mAddAnimator = ValueAnimator.ofFloat(0, 1).setDuration(getAddDuration());
        mAddAnimator.setInterpolator(interpolator);
        AddUpdateListener addUpdateListener = new AddUpdateListener(this, additions, moves,
            changes, removalsPending);
        mAddAnimator.addUpdateListener(addUpdateListener);
        AddAnimatorListener addAnimatorListener = new AddAnimatorListener(this, additions,
            moves, changes);
        mAddAnimator.addListener(addAnimatorListener);
        mAddAnimator.start();
    }

    /**
     * Clips the item above an added item by radius minus phase. Once the phase reaches the radius
     * the clip is 0, so a radius of 24 with phase 30 gives 0.
     */
    void applyAddBlurClip(List<CardItemInfo> additions, int phase, int itemIndex) {
        if (itemIndex - 1 < 0) {
            return;
        }
        RecyclerView.ViewHolder preHolder = additions.get(itemIndex - 1).holder;
        if (preHolder == null || preHolder.itemView == null) {
            return;
        }
        Drawable drawable = preHolder.itemView.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable hnCardDrawable = (HnCardDrawable) drawable;
        hnCardDrawable.initBlurSwitch(createBlurSwitch(preHolder.itemView));
        if (Float.compare((float) phase, mCornerRadius) < 0) {
            hnCardDrawable.clipRoundRect((int) (mCornerRadius - phase), true, true);
        } else {
            hnCardDrawable.clipRoundRect(0, true, true);
        }
    }

    /**
     * For each vertical change, deltaY = toY - fromY and the current offset is deltaY times value.
     * With fromY 200, toY 300 and value 0.5, a non-preference list puts the new view at -50 and
     * the old view at 50; a PreferenceGroupAdapter uses the reverse roles.
     */
    void applyRemoveChangeOffsets(List<CardItemInfo> moves, List<ChangeInfo> changes,
        float value, int phase) {
        if (changes.isEmpty()) {
            return;
        }

        for (ChangeInfo item : changes) {
            if (Float.compare(item.fromY, item.toY) != 0) {
                // Vertical distance of the change
                float deltaY = item.toY - item.fromY;
                float currentDeltaY = deltaY * value;
                if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter) {
                    item.newHolder.itemView.setTranslationY(currentDeltaY);
                    item.oldHolder.itemView.setTranslationY(currentDeltaY - deltaY);
                } else {
                    item.newHolder.itemView.setTranslationY(currentDeltaY - deltaY);
                    item.oldHolder.itemView.setTranslationY(currentDeltaY);
                }

                // Unless the head changed, items below the change's target follow the new view.
                if (!mHeadChanged) {
                    for (CardItemInfo move : moves) {
                        if (move != null && move.holder != null
                            && Float.compare(move.position, item.toY) > 0) {
                            // The animation top margin changes to a negative gradient from deltaY.
                            move.holder.itemView.setTranslationY(currentDeltaY - deltaY);
                        }
                    }
                }
            }
        }

        // The corners of the last change follow the phase, except when the head changed and the
        // phase has reached the radius; the first change then simply swaps visibility.
        if (!(mHeadChanged && Float.compare((float) phase, mCornerRadius) >= 0)) {
            applyChangeCornersForProgress(changes.get(changes.size() - 1), phase, value);
        } else {
            changes.get(0).oldHolder.itemView.setAlpha(0f);
            changes.get(0).newHolder.itemView.setAlpha(1f);
        }
    }

    // apply rounded corners based on card type.
    private void applyChangeCornersForProgress(ChangeInfo change, int phase, float progress) {
        // Only type 0 and type 3 cards change corners. The temporary radii and clip are set first,
        // and past progress 0.9 the final radii replace them.
        View oldView = change.oldHolder.itemView;
        View newView = change.newHolder.itemView;
        if (progress > DISAPPEAR_SCALE) {
            // Near the end of the animation, hide the old view and show the new one.
            oldView.setAlpha(0f);
            newView.setAlpha(1f);
        }

        Drawable drawable = oldView.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable hnCardDrawable = (HnCardDrawable) drawable;
        int cardType = hnCardDrawable.getCardType();

        if (cardType != 3 && cardType != 0) {
            return;
        }

        // While animating, only the top corners of a single card are rounded; a bottom card has none.
        if (cardType == 0) {
            hnCardDrawable.setCornerRadii(mCornerRadius, mCornerRadius, 0, 0);
        } else if (cardType == 3) {
            hnCardDrawable.setCornerRadii(0, 0, 0, 0);
        }

        hnCardDrawable.initBlurSwitch(createBlurSwitch(oldView));
        if (Float.compare((float) phase, mCornerRadius) < 0) {
            hnCardDrawable.clipRoundRect((int) (mCornerRadius - phase), true, true);
        } else {
            hnCardDrawable.clipRoundRect(0, true, true);
        }

        if (progress > DISAPPEAR_SCALE) {
            // Restore the final corners.
            if (cardType == 0) {
                hnCardDrawable.setCornerRadii(mCornerRadius, mCornerRadius, mCornerRadius,
                    mCornerRadius);
            } else if (cardType == 3) {
                hnCardDrawable.setCornerRadii(0, 0, mCornerRadius, mCornerRadius);
            }
        }
    }

    private void applyCardPadding(View view, int cardType) {
        // Delegates padding for the given card type to HnCardEffectUtils.
        HnCardEffectUtils.adjustCardPadding(view, cardType);
    }

    void applyRemoveChangeBlur(ChangeInfo change, int phase) {
        RecyclerView.ViewHolder newHolder = change.newHolder;
        View newView = newHolder != null ? newHolder.itemView : null;
        int resetTag = R.id.update_item_card_type;
        // A new view tagged with a real card type came from an in-place type change and is handled
        // by updateCardBlurClip, phase -1 included.
        if (newView != null && newView.getTag(resetTag) != null && (int) newView.getTag(resetTag)
            != -1) {
            updateCardBlurClip(newView, phase);
            return;
        }
        // Without a type change, phase -1 means no clip work.
        if (newView == null || phase == -1) {
            return;
        }
        Drawable drawable = newView.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable hnCardDrawable = (HnCardDrawable) drawable;
        int cardType = hnCardDrawable.getCardType();
        if (cardType != 3 && cardType != 0) {
            return;
        }

        if (cardType == 0) {
            hnCardDrawable.setCornerRadii(mCornerRadius, mCornerRadius, 0, 0);
        } else if (cardType == 3) {
            hnCardDrawable.setCornerRadii(0, 0, 0, 0);
        }

        hnCardDrawable.initBlurSwitch(createBlurSwitch(newView));
        // With a radius of 24, phase 10 clips at 14; phase 2 or less also restores the final
        // corners.
        hnCardDrawable.clipRoundRect((int) (mCornerRadius - phase), true, false);
        if (phase > MIN_CLIP_OFFSET_ALT) {
            return;
        }

        if (cardType == 0) {
            hnCardDrawable.setCornerRadii(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
        } else if (cardType == 3) {
            hnCardDrawable.setCornerRadii(0, 0, mCornerRadius, mCornerRadius);
        }
    }

    /**
     * Clears whichever side of each change matches the holder. An entry is removed only once both
     * sides are null, and when one holder is both old and new, a call clears only the new side.
     */
    private void removeChangeEntries(List<ChangeInfo> infoList, RecyclerView.ViewHolder item) {
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = infoList.get(i);
            if (clearChangeHolder(changeInfo, item) && changeInfo.oldHolder == null
                && changeInfo.newHolder == null) {
                infoList.remove(changeInfo);
            }
        }
    }

    /**
     * Clears each side that is still set, with finish callbacks, leaving the entry for the caller
     * to discard.
     */
    private void endChangeAnimation(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            clearChangeHolder(changeInfo, changeInfo.oldHolder);
        }

        if (changeInfo.newHolder != null) {
            clearChangeHolder(changeInfo, changeInfo.newHolder);
        }
    }

    /**
     * The new side is checked first. The dispatch flag is true only when the old side matched, and
     * false comes back when the holder is on neither side.
     */
    private boolean clearChangeHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }

        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);
        dispatchChangeFinished(item, oldItem);
        return true;
    }

    /**
     * Every animate* call comes through here. The holder's ViewPropertyAnimator gets the shared
     * interpolator, and then all pending or running work for that holder is ended before new work
     * is queued.
     */
    private void prepareItemForAnimation(RecyclerView.ViewHolder holder) {
        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }

        holder.itemView.animate().setInterpolator(sDefaultInterpolator);
        endAnimation(holder);
        endAnimator();
    }

    /**
     * Sends the overall finished callback only when all eight lists are empty.
     */
    void dispatchFinishedIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

}
