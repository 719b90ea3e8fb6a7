/*
 * Reports a preference's content as changed when the preference gains or loses the first or last
 * visible slot of its HnCardPreferenceCategory, so the diff rebinds it. Every other case falls
 * through to the default comparison.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory;

/**
 * Simple preference item comparison policy.
 *
 */
public class HnSimplePreferenceComparisonCallback extends PreferenceManager.SimplePreferenceComparisonCallback {

    @Override
    public boolean arePreferenceItemsTheSame(Preference oldItem, Preference newItem) {
        // Item identity is left to the default check; only the content comparison is customised.
        return super.arePreferenceItemsTheSame(oldItem, newItem);
    }

    @Override
    public boolean arePreferenceContentsTheSame(Preference oldItem, Preference newItem) {
        // Only the old item's parent is checked; a null or non-category parent goes straight to
        // the default comparison.
        PreferenceGroup group = oldItem.getParent();
        if (group instanceof HnCardPreferenceCategory) {
            final HnCardPreferenceCategory category = (HnCardPreferenceCategory) group;
            // Both current and old pointers must be set. For example, if the last visible item
            // moves from A to B, A fails the second check and B fails the first, so both are
            // rebound.
            if (category.mLastVisiblePreference != null && category.mOldLastVisiblePreference != null) {
                if (category.mLastVisiblePreference == oldItem && category.mOldLastVisiblePreference != oldItem) {
                    return false;
                }

                if (category.mLastVisiblePreference != oldItem && category.mOldLastVisiblePreference == oldItem) {
                    return false;
                }
            }

            // The same two-way test as for the last slot, applied to the first visible slot.
            if (category.mFirstVisiblePreference != null && category.mOldFirstVisiblePreference != null) {
                if (category.mFirstVisiblePreference == oldItem && category.mOldFirstVisiblePreference != oldItem) {
                    return false;
                }

                if (category.mFirstVisiblePreference != oldItem && category.mOldFirstVisiblePreference == oldItem) {
                    return false;
                }
            }
        }

        return super.arePreferenceContentsTheSame(oldItem, newItem);
    }
}
