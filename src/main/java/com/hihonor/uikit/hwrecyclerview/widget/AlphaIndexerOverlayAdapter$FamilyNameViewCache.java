package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;
import android.widget.TextView;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * FamilyNameViewCache used to hold positions and show text information.
 */
public class AlphaIndexerOverlayAdapter$FamilyNameViewCache {
    /**
     * Caches the text view lookup for a row, stored as the row view's tag.
     */
    private final TextView familyNameTextView;

    private int position;

    /**
     * A constructor with one argument.
     *
     * @param newView newView
     *
     */
    public AlphaIndexerOverlayAdapter$FamilyNameViewCache(View newView) {
        familyNameTextView = (TextView) newView.findViewById(R.id.familyname_list_item);
    }

    /**
     * get familyname TextView
     *
     * @return familyname TextView
     *
     */
    public TextView getFamilyNameTextView() {
        return familyNameTextView;
    }

    /**
     * get position
     *
     * @return position
     */
    public int getPosition() {
        return position;
    }

    /**
     * set position
     *
     * @param position position
     *
     */
    public void setPosition(int position) {
        // Holds the section position of the bound item, not the adapter position.
        this.position = position;
    }
}
