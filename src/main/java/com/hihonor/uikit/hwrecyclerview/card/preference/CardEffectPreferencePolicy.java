/*
 * Holds the card styling values (type, spacing, margin, radius) for one preference and works out
 * which card shape it should draw. A stored type of -1 means "automatic": getCardType then asks
 * the parent group and, inside an HnCardPreferenceCategory, derives the type from the preference's
 * position among the category's visible children. The two find methods supply the first and last
 * visible child for that comparison. Setters only overwrite the field when the value differs and
 * notify no one, so callers must trigger any redraw themselves.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

final class CardEffectPreferencePolicy {
    private static final String TAG = "HnCardEffectPreferencePolicy";

    private int radius;
    private int margin;
    private int cardType;
    private Preference preference;
    private int spacing;

    CardEffectPreferencePolicy(Preference preference, int type, int spacing, int margin, int radius) {
        this.preference = preference;
        this.cardType = type;
        this.spacing = spacing;
        this.margin = margin;
        this.radius = radius;
        HnLogger.debug(TAG, "card type = " + cardType);
    }

    public void setCardType(int cardType) {
        if (this.cardType == cardType) {
            return;
        }
        this.cardType = cardType;
    }

    public int getCardType() {
        HnLogger.debug(TAG, "mCardType = " + cardType);
        // Any value other than -1 is returned as set; -1 is resolved on every call, so changes in
        // sibling visibility are picked up without resetting the type.
        return cardType == -1 ? resolveParentCardType() : cardType;
    }

    public void setMargin(int margin) {
        if (this.margin == margin) {
            return;
        }
        this.margin = margin;
    }

    public void setSpacing(int spacing) {
        if (this.spacing == spacing) {
            return;
        }
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }

    private int resolveParentCardType() {
        PreferenceGroup parent = preference.getParent();
        // Both conditions are required; any other parent, including none, or a preference without
        // the callback interface gives type 0.
        if (parent instanceof HnCardPreferenceCategory && preference instanceof HnPreferenceCardCallBack) {
            return resolveCategoryCardType((HnCardPreferenceCategory) parent);
        }
        return 0;
    }

    public int getRadius() {
        return radius;
    }


    public int getMargin() {
        return margin;
    }

    public void setRadius(int radius) {
        if (this.radius == radius) {
            return;
        }
        this.radius = radius;
    }

    // Card type derived from this preference's position among the visible items of the category
    private int resolveCategoryCardType(HnCardPreferenceCategory category) {
        Preference firstPreference = findFirstVisiblePreference(category);
        Preference lastPreference = findLastVisiblePreference(category);
        int cardType;
        // Category type 4 shapes the visible run as a whole card: a sole visible item gets 0, the
        // first 1, the last 3, others 2, so visible items A, B, C become 1, 2, 3. A hidden
        // preference matches neither end and gets 2.
        if (category.getCardType() == 4) {
            if (preference == firstPreference && preference == lastPreference) {
                cardType = 0;
            } else {
                if (preference == firstPreference) {
                    cardType = 1;
                } else if (preference == lastPreference) {
                    cardType = 3;
                } else {
                    cardType = 2;
                }
            }
        } else if (category.getCardType() == 1) {
            if (preference == lastPreference) {
                cardType = 3;
            } else {
                cardType = 2;
            }
        } else {
            HnLogger.error(TAG, "HnCardPreferenceCategory card type is wrong.");
            cardType = 0;
        }
        return cardType;
    }

    /**
     * 找到PreferenceGroup的最后一个可见Preference
     *
     * @param group PreferenceGroup
     * @return Preference
     */
    public Preference findLastVisiblePreference(PreferenceGroup group) {
        int size = group.getPreferenceCount();
        // Scans from the end so the first visible hit is the last one; returns null for an empty
        // group or one with nothing visible.
        for (int j = size - 1; j >= 0; j--) {
            Preference preference = group.getPreference(j);
            if (preference.isVisible()) {
                return preference;
            }
        }
        return null;
    }

    /**
     * 找到PreferenceGroup的第一个可见Preference
     *
     * @param group PreferenceGroup
     * @return Preference
     */
    public Preference findFirstVisiblePreference(PreferenceGroup group) {
        int preferenceCount = group.getPreferenceCount();
        // Returns null for an empty group or when no child is visible, which the type resolution
        // then matches against nothing.
        for (int i = 0; i < preferenceCount; i++) {
            Preference preference = group.getPreference(i);
            if (preference.isVisible()) {
                return preference;
            }
        }
        return null;
    }
}
