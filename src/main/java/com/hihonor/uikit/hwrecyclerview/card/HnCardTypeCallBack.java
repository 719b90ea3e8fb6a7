/*
 * Methods that take a position answer for one adapter row; the two inset offsets and the three
 * flags apply to the whole list and take none. Every method is abstract, so an adapter must answer
 * all ten.
 */
package com.hihonor.uikit.hwrecyclerview.card;

/**
 * What a card list's adapter tells the card drawing about each row: its card type (0 single,
 * 1 first, 2 middle, 3 last, 4 none), card and divider paddings (-1 for the default) and the
 * start/end insets, and whether the card effect is on and drawn by a decoration.
 */
public interface HnCardTypeCallBack {
    int getCardType(int position);

    int getCardPaddingStart(int position);

    int getCardPaddingEnd(int position);

    int getDividerPaddingStart(int position);

    int getDividerPaddingEnd(int position);

    int getInsetStartOffset();

    int getInsetEndOffset();

    boolean isApplyCardEffectByDecoration();

    boolean isNeedSetInterfaceColor();

    boolean isCardEffectEnable();
}
