/*
 * Redraws the card background of each visible child during the list's draw pass, but only when the
 * list is an HwRecyclerView whose adapter is an HnCardPreferenceGroupAdapter that allows card
 * effects through a decoration. For each child it finds the adapter position, clears the
 * preference divider flags and asks the adapter for a card type. It then hands the child to
 * HnCardEffectUtils.drawCardBackground with the list's card drawable id, and turns on blur for
 * children whose background is then an HnCardDrawable.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnCardPreferenceGroupAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * HnCardEffectDecoration,用于修正显示的卡片效果
 */
public class HnCardEffectDecoration extends RecyclerView.ItemDecoration {
    private static final String logTag = "HnCardEffectDecoration";

    /**
     * onDraw绘制逻辑处理卡片显示
     *
     * @param canvas 画布
     * @param parent parent
     * @param state state
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Both checks must pass before the casts below; with any other adapter or list type
        // nothing is drawn and an error is logged on every draw pass.
        if (!(adapter instanceof HnCardPreferenceGroupAdapter) || !(parent instanceof HwRecyclerView)) {
            HnLogger.error(logTag, "Out of use HwRecyclerview or HnCardPreferenceGroupAdapter.");
            return;
        }
        HnCardPreferenceGroupAdapter groupAdapter = (HnCardPreferenceGroupAdapter) adapter;
        // The adapter's flag can switch this decoration off while it stays attached to the list.
        if (!groupAdapter.isApplyCardEffectByDecoration()) {
            HnLogger.warning(logTag, "Not allow to apply card effect by decoration.");
            return;
        }
        // Only attached children are visited, so items that are off screen keep whatever
        // background they had.
        int visibleChildCount = parent.getChildCount();
        for (int index = 0; index < visibleChildCount; index++) {
            View child = parent.getChildAt(index);
            if (child == null) {
                continue;
            }
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(position);
            // Divider flags are cleared only when the holder found by adapter position is a
            // PreferenceViewHolder; both are forced off on every draw pass.
            if (viewHolder instanceof PreferenceViewHolder) {
                // 重置ViewHolder的两个状态标记
                PreferenceViewHolder preferenceViewHolder = (PreferenceViewHolder) viewHolder;
                preferenceViewHolder.setDividerAllowedAbove(false);
                preferenceViewHolder.setDividerAllowedBelow(false);
            }
            int cardType;
            Preference preference = groupAdapter.getItem(position);
            // A missing preference or parent gives card type -1; otherwise the adapter picks the
            // type for this position.
            if (preference == null || preference.getParent() == null) {
                HnLogger.warning(logTag, "preference or its parent is null.");
                cardType = -1;
            } else {
                cardType = groupAdapter.getCardType(position);
            }
            HwRecyclerView hwRecyclerView = (HwRecyclerView) parent;
            HnCardEffectUtils.drawCardBackground(child, cardType, groupAdapter, position,
                    hwRecyclerView.getCardDrawableId());
            // Blur is set only when the background left on the child is an HnCardDrawable.
            if (child.getBackground() instanceof HnCardDrawable) {
                hwRecyclerView.setItemViewBlur(child);
            }
        }
    }
}
