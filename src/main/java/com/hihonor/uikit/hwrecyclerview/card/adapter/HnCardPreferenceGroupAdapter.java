/*
 * Preference adapter that takes card type, group type and divider padding from preferences
 * implementing HnPreferenceCardCallBack, and draws each row's card background after the standard
 * preference binding. It keeps the attached HwRecyclerView in the same way as HnAbsCardAdapter.
 * When the hierarchy under an HnCardPreferenceCategory changes, it reposts that category's sync
 * runnable before passing the change on. When a row's card type changes while an
 * HnCardDefaultItemAnimator is in use, the row is tagged with its previous type.
 */
package com.hihonor.uikit.hwrecyclerview.card.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardDefaultItemAnimator;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnPreferenceCardCallBack;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * Preference group adapter that applies the card effect to its preference items.
 *
 */
@SuppressLint("RestrictedApi")
public class HnCardPreferenceGroupAdapter extends PreferenceGroupAdapter implements HnCardTypeCallBack,
        HnGroupTypeCallback {
    private static final String LOG_TAG = "HnCardPreferenceGroupAdapter";

    private HwRecyclerView recyclerView;

    public HnCardPreferenceGroupAdapter(PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
    }

    @Override
    public final int getCardType(int position) {
        // Final, and -1 for preferences that do not implement the card callback.
        Preference preference = getItem(position);
        return preference instanceof HnPreferenceCardCallBack
                ? ((HnPreferenceCardCallBack) preference).getCardType() : -1;
    }

    @Override
    public int getGroupTypeByPosition(int position) {
        Preference preference = getItem(position);
        if (preference instanceof HnPreferenceCardCallBack) {
            return ((HnPreferenceCardCallBack) preference).getGroupType();
        }
        // Falls back to getGroupType with the position, which gives NORMAL_GROUP unless it is
        // overridden.
        return getGroupType(position);
    }

    @Override
    public final int getDividerPaddingStart(int position) {
        Preference preference = getItem(position);
        return preference instanceof HnPreferenceCardCallBack
                ? ((HnPreferenceCardCallBack) preference).getDividerPaddingStart() : -1;
    }

    @Override
    public final int getDividerPaddingEnd(int position) {
        Preference preference = getItem(position);
        return preference instanceof HnPreferenceCardCallBack
                ? ((HnPreferenceCardCallBack) preference).getDividerPaddingEnd() : -1;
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
    public int getInsetEndOffset() {
        return 0;
    }

    @Override
    public int getInsetStartOffset() {
        return 0;
    }

    @Override
    public boolean isCardEffectEnable() {
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView instanceof HwRecyclerView) {
            this.recyclerView = (HwRecyclerView) recyclerView;
        } else {
            HnLogger.error(LOG_TAG, "The attached recyclerview is no HwRecyclerView, recyclerview = " + recyclerView);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onPreferenceHierarchyChange(Preference preference) {
        PreferenceGroup preferenceGroup = preference.getParent();
        if (preferenceGroup instanceof HnCardPreferenceCategory) {
            HnCardPreferenceCategory category = (HnCardPreferenceCategory) preferenceGroup;
            // Removing before posting keeps at most one run of the runnable queued, however many
            // changes arrive before it runs.
            category.mHandler.removeCallbacks(category.mSyncRunnable);
            category.mHandler.post(category.mSyncRunnable);
        }
        super.onPreferenceHierarchyChange(preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // Clears a tag left by an earlier binding, so a recycled view does not carry a stale
        // previous type.
        if (itemView.getTag(R.id.update_item_card_type) != null) {
            holder.itemView.setTag(R.id.update_item_card_type, null);
        }
        Drawable background = holder.itemView.getBackground();
        // -1 means the row had no card background, which later disables the previous-type tag.
        int originType = (background instanceof HnCardDrawable)
                ? ((HnCardDrawable) background).getCardType() : -1;
        /* Record the card type of the current background before the base binding
         * runs, then draw the card background again.
         */
        super.onBindViewHolder(holder, position);

        // These guards run after the superclass binding, so the preference content is always bound
        // even when no card is drawn.
        if (!isCardEffectEnable()) {
            HnLogger.info(LOG_TAG, "Card effect is disable.");
            return;
        }
        if (recyclerView == null) {
            HnLogger.error(LOG_TAG, "Failed to obtain HwRecyclerView.");
            return;
        }
        if (isApplyCardEffectByDecoration()) {
            HnLogger.info(LOG_TAG, "Apply card effect by decoration.");
            return;
        }

        Preference preference = getItem(position);
        // Preferences without the callback keep whatever background the base binding gave them.
        if (!(preference instanceof HnPreferenceCardCallBack)) {
            return;
        }

        HnPreferenceCardCallBack card = (HnPreferenceCardCallBack) preference;
        /* Simplify card list effect setting, provide isSimpleCardEffectEnable()
         * method to override setting.
         */
        int cardType;
        if (recyclerView.isSimpleCardEffectEnable()) {
            cardType = 2;
        } else {
            cardType = card.getCardType();
        }
        // Tags only when a card background existed, the type differs and the default card animator
        // is in use. For example, an original type of 3 and a new type of 2 store 3; an unchanged
        // type leaves the tag cleared.
        if (itemView != null && originType != -1 && originType != cardType
                && recyclerView.getItemAnimator() instanceof HnCardDefaultItemAnimator) {
            itemView.setTag(R.id.update_item_card_type, originType);
        }
        // Turns off the preference framework's dividers above and below every row that receives a
        // card background.
        holder.setDividerAllowedAbove(false);
        holder.setDividerAllowedBelow(false);
        HnCardEffectUtils.drawCardBackground(holder.itemView, cardType, HnCardPreferenceGroupAdapter.this, position,
                recyclerView.getCardDrawableId());

        // As in HnAbsCardAdapter, blur is applied only when a card drawable was set.
        if (itemView.getBackground() instanceof HnCardDrawable) {
            recyclerView.setItemViewBlur(itemView);
        }
    }

    @Override
    public boolean isApplyCardEffectByDecoration() {
        return false;
    }

    @Override
    public boolean isNeedSetInterfaceColor() {
        return true;
    }
}
