package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * FamilyNameInfo used to hold positions and show text information.
 */
public class AlphaIndexerOverlayAdapter$FamilyNameInfo {
    private String familyNameText;

    private int position;

    /**
     * A constructor with two arguments.
     *
     * @param familyNameText FamilyName Text
     * @param position       Section Position
     *
     */
    public AlphaIndexerOverlayAdapter$FamilyNameInfo(String familyNameText, int position) {
        this.familyNameText = familyNameText;
        this.position = position;
    }

    /**
     * A default constructor.
     *
     *
     */
    public AlphaIndexerOverlayAdapter$FamilyNameInfo() {
        // The default is empty text with position -1, used as the out-of-range placeholder.
        this("", -1);
    }

    /**
     * get FamilyName Text
     *
     * @return Familyname text
     *
     */
    public String getFamilyNameText() {
        return familyNameText;
    }

    /**
     * get Section Position
     *
     * @return section position
     *
     */
    public int getPosition() {
        return position;
    }
}
