/*
 * Touch callback for a list made of a single card group: the recover animation is the single-group
 * one whenever the adapter reports card types and the item's background is an HnCardDrawable.
 * Otherwise it falls back to the card callback's choice, and every animation lasts 200 instead of
 * 250.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;

public abstract class HnSingleCardGroupTouchCallback extends HnCardItemTouchCallback {
    private static final String TAG = "HnSingleCardItemTouchCallback";

    @Override
    public Animator getPlayTogetherRecoverAnimator(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        HnLogger.info(TAG, "getPlayTogetherAnimator start");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (viewHolder != null && viewHolder.itemView != null
                && adapter instanceof HnCardTypeCallBack
                && viewHolder.itemView.getBackground() instanceof HnCardDrawable) {
            // Unlike the card callback, the position's card type is not consulted.
            return HnCardAnimUtils.getSingleCardGroupRecoverAnim(viewHolder.itemView);
        }
        return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        return 200;
    }
}
