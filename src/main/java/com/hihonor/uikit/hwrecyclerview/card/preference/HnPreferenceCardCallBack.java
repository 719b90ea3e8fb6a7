/*
 * Position-free counterpart of HnCardTypeCallBack: each preference answers for itself, so no
 * method takes a position.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

/**
 * What a card preference tells the card preference adapter: its card type, divider paddings and
 * group type.
 */
public interface HnPreferenceCardCallBack {
    int getCardType();

    int getDividerPaddingStart();

    int getDividerPaddingEnd();

    int getGroupType();
}
