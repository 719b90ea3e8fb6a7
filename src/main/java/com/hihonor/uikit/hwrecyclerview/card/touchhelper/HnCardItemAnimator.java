/*
 * Item animator for card lists: move and change animations share one cubic-bezier interpolator
 * loaded at construction, change animations skip the alpha transition, and the change duration
 * grows with the distance moved. When a change animation starts or finishes for a view whose
 * card_effect_item_previous_elevation tag holds a Float, the registered listeners are told. On
 * finish the elevation is restored from that tag and the tag cleared. setChangeDuration must be
 * called before the animation it should affect.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class HnCardItemAnimator extends HwDefaultItemAnimator {
    private static final String TAG = "HnCardItemAnimator";

    private static final int DEFAULT_CHANGE_DURATION = 105;

    private static final int DURATION_PER_STEP = 22;

    /**
     * Starts at 105 and is changed only by setChangeDuration(int, int).
     */
    private int changeDuration = DEFAULT_CHANGE_DURATION;

    private Interpolator interpolator;

    /**
     * Listeners run in the order added; null entries are skipped, a listener added twice is called
     * twice, and nothing here removes one.
     */
    private List<HnCardItemAnimator$HnCardItemMoveListener> moveListeners;

    private Context context;

    /**
     * HnCardItemAnimator
     *
     * @param context Context
     */
    public HnCardItemAnimator(Context context) {
        this.context = context;
        this.interpolator =AnimationUtils.loadInterpolator(context, R.anim.hwrecyclerview_cubic_bezier_interpolator_type_0_100);
        this.moveListeners = new ArrayList<>();
    }

    private void notifyCardMoveEnd(RecyclerView.ViewHolder viewHolder) {
        for (HnCardItemAnimator$HnCardItemMoveListener listener : moveListeners) {
            if (listener != null) {
                listener.onCardMoveEnd(viewHolder);
            }
        }
    }

    private void notifyCardMoveStart(RecyclerView.ViewHolder viewHolder) {
        for (HnCardItemAnimator$HnCardItemMoveListener listener : moveListeners) {
            if (listener != null) {
                listener.onCardMoveStart(viewHolder);
            }
        }
    }

    /**
     * addCardItemMoveListener
     *
     * @param listener HnCardItemMoveListener
     */
    public void addCardItemMoveListener(HnCardItemAnimator$HnCardItemMoveListener listener) {
        moveListeners.add(listener);
    }

    @Override
    protected Interpolator getChangeAnimatorInterpolator() {
        return interpolator;
    }

    @Override
    public long getChangeDuration() {
        return changeDuration;
    }

    @Override
    protected Interpolator getMoveAnimatorInterpolator() {
        return interpolator;
    }

    @Override
    public void onChangeFinished(RecyclerView.ViewHolder viewHolder, boolean oldHolder) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        Object tag = viewHolder.itemView.getTag(R.id.card_effect_item_previous_elevation);
        if (tag instanceof Float) {
            float previousElevation = (float) tag;
            // Listeners run before the elevation is restored and the tag cleared, so they still
            // see the lifted state; clearing the tag means a later finish for the same view does
            // not notify again.
            notifyCardMoveEnd(viewHolder);
            viewHolder.itemView.setElevation(previousElevation);
            viewHolder.itemView.setTag(R.id.card_effect_item_previous_elevation, null);
        }
    }

    @Override
    public void onChangeStarting(RecyclerView.ViewHolder viewHolder, boolean oldHolder) {
        // Unlike onChangeFinished this dereferences the holder directly, so it must not be null.
        Object tag = viewHolder.itemView.getTag(R.id.card_effect_item_previous_elevation);
        if (tag instanceof Float) {
            notifyCardMoveStart(viewHolder);
        }
    }

    public void setChangeDuration(int fromPosition, int toPosition) {
        // Each extra step adds 22 to the base: moving from 2 to 5 gives (3 - 1) * 22 + 105 = 149,
        // adjacent positions give 105, and equal positions give 83.
        changeDuration = (Math.abs(toPosition - fromPosition) - 1) * DURATION_PER_STEP + DEFAULT_CHANGE_DURATION;
    }

    @Override
    protected boolean isNeedAlphaTransitionWhenChange() {
        return false;
    }
}
