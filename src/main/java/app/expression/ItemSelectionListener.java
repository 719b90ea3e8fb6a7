/*
 * Reports a row's position with ITEM_CLICK for plain taps or ITEM_SELECTED for toggled checks.
 */
package app.expression;

public interface ItemSelectionListener {

    public static final int ITEM_CLICK = 0x00;
    public static final int ITEM_SELECTED = 0x01;

    void onItemStateChanged(int position, int state);
}
