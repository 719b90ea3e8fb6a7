/*
 * Stores seven switch colors as strings, filled through setters that each return this so calls can
 * chain, and turns an attribute id into its parsed color on demand. getAttrColor chooses the field
 * by comparing against R$attr ids one by one and parses it with Color.parseColor on every call.
 * Attribute ids without a field, and strings whose parsing throws IllegalArgumentException, both
 * give Color.TRANSPARENT.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.graphics.Color;
import android.util.Log;

import com.hihonor.uikit.phone.hwswitch.R$attr;

/**
 * ColorSet
 *
 */
class SwitchColorSet {
    /**
     * Color strings in the "#RRGGBB" or "#AARRGGBB" form that Color.parseColor accepts, kept
     * unparsed until getAttrColor.
     */
    private String paintColor;
    private String offPaintColor;
    private String offPaintDisableColor;
    private String trackColor;
    private String trackDisableColor;
    private String trackOffColor;
    private String trackOffDisableColor;

    /**
     * setOffPaintColor
     *
     * @param offPaintColor offPaintColor
     * @return SwitchColorSet
     */
    public SwitchColorSet setOffPaintColor(String offPaintColor) {
        this.offPaintColor = offPaintColor;
        // Returning this lets the static map in HwSwitchContrastUtils build a set in a single
        // chained expression.
        return this;
    }

    /**
     * setOffPaintDisableColor
     *
     * @param offPaintDisableColor offPaintDisableColor
     * @return SwitchColorSet
     */
    public SwitchColorSet setOffPaintDisableColor(String offPaintDisableColor) {
        this.offPaintDisableColor = offPaintDisableColor;
        return this;
    }

    /**
     * setPaintColor
     *
     * @param paintColor paintColor
     * @return SwitchColorSet
     */
    public SwitchColorSet setPaintColor(String paintColor) {
        this.paintColor = paintColor;
        return this;
    }

    /**
     * setTrackColor
     *
     * @param trackColor trackColor
     * @return SwitchColorSet
     */
    public SwitchColorSet setTrackColor(String trackColor) {
        this.trackColor = trackColor;
        return this;
    }

    /**
     * setTrackDisableColor
     *
     * @param trackDisableColor trackDisableColor
     * @return SwitchColorSet
     */
    public SwitchColorSet setTrackDisableColor(String trackDisableColor) {
        this.trackDisableColor = trackDisableColor;
        return this;
    }

    /**
     * setTrackOffColor
     *
     * @param trackOffColor trackOffColor
     * @return SwitchColorSet
     */
    public SwitchColorSet setTrackOffColor(String trackOffColor) {
        this.trackOffColor = trackOffColor;
        return this;
    }

    /**
     * setTrackOffDisableColor
     *
     * @param trackOffDisableColor trackOffDisableColor
     * @return SwitchColorSet
     */
    public SwitchColorSet setTrackOffDisableColor(String trackOffDisableColor) {
        this.trackOffDisableColor = trackOffDisableColor;
        return this;
    }

    /**
     * about the contrast color of the attribute
     *
     * @param attr attr
     * @return the contrast color of the corresponding attribute
     */
    public int getAttrColor(int attr) {
        // attr is an attribute resource id from R$attr, not a position like the R$styleable
        // indices, and each branch compares it by equality.
        try {
            if (attr == R$attr.hnSwitchPaintColor) {
                // For example, "#33256FFF" parses to 0x33256FFF, which is alpha 0x33 over
                // 0x256FFF.
                return Color.parseColor(paintColor);
            } else if (attr == R$attr.hnSwitchOffPaintColor) {
                return Color.parseColor(offPaintColor);
            } else if (attr == R$attr.hnSwitchTrackColor) {
                return Color.parseColor(trackColor);
            } else if (attr == R$attr.hnSwitchTrackOffColor) {
                return Color.parseColor(trackOffColor);
            } else if (attr == R$attr.hnSwitchOffPaintDisableColor) {
                return Color.parseColor(offPaintDisableColor);
            } else if (attr == R$attr.hnSwitchTrackDisableColor) {
                return Color.parseColor(trackDisableColor);
            } else if (attr == R$attr.hnSwitchTrackOffDisableColor) {
                return Color.parseColor(trackOffDisableColor);
            } else {
                // Attribute ids with no matching field come back as transparent (0).
                return Color.TRANSPARENT;
            }
        } catch (IllegalArgumentException exception) {
            // A malformed string makes parseColor throw. The failure is logged under the same tag
            // HwSwitchContrastUtils uses, and control falls through to the return below.
            Log.e("HwContrastUtils", "getAttrColor" + exception.getMessage());
        }
        // Reached only after a caught parse failure, so to callers a bad string looks the same as
        // an unknown attribute.
        return Color.TRANSPARENT;
    }
}
