/*
 * Maps three switch styles to fixed SwitchColorSet palettes and tests whether a given color equals
 * the palette color for an attribute under a style. The map is filled once in the static
 * initializer. isColorMatchingStyle resolves the style, swapping the base style for its dark one
 * in night mode, then looks up the set and compares through SwitchColorSet.getAttrColor.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.content.res.Configuration;

import com.hihonor.uikit.phone.hwswitch.R$style;

import java.util.HashMap;

/**
 * interface utils.
 *
 */
class HwSwitchContrastUtils {
    private static final String LOG_TAG = "HwContrastUtils";
    /**
     * Keyed by style resource id. The map is public, static and mutable, so any entry added here
     * changes every later lookup.
     */
    public static HashMap<Integer, SwitchColorSet> contrastColors = new HashMap<>();

    static {
        contrastColors.put(R$style.Widget_Magic_HwSwitch, new SwitchColorSet()
                .setPaintColor("#33256FFF")
                .setOffPaintColor("#E5E5E5")
                .setTrackColor("#256FFF")
                .setTrackOffColor("#E5E5E5")
                .setOffPaintDisableColor("#0C000000")
                .setTrackDisableColor("#33256FFF")
                .setTrackOffDisableColor("#7FE5E5E5"));
        contrastColors.put(R$style.Widget_Magic_HwSwitch_Dark, new SwitchColorSet()
                .setPaintColor("#333D7FFF")
                .setOffPaintColor("#26000000")
                .setTrackColor("#3D7FFF")
                .setTrackOffColor("#616161")
                .setOffPaintDisableColor("#26000000")
                .setTrackDisableColor("#4C3D7FFF")
                .setTrackOffDisableColor("#4C616161"));
        contrastColors.put(R$style.Widget_Magic_HwSwitch_Translucent, new SwitchColorSet()
                .setPaintColor("#333D7FFF")
                .setOffPaintColor("#19000000")
                .setTrackColor("#3D7FFF")
                .setTrackOffColor("#60FFFFFF")
                .setOffPaintDisableColor("#0C000000")
                .setTrackDisableColor("#4C3D7FFF")
                .setTrackOffDisableColor("#33FFFFFF"));
    }

    /**
     * interface color matching style.
     *
     * @param color current display color
     * @param attr color corresponding attributes
     * @param styleId id
     * @param ctx Context
     * @return compare is true
     */
    public static boolean isColorMatchingStyle(int color, int attr, int styleId, Context ctx) {
        boolean isContained = false;
        // Copied so the night-mode swap below can replace the style without touching the argument.
        int id = styleId;

        // Only the base style is remapped; a Dark or Translucent id passed in is used as is.
        if (id == R$style.Widget_Magic_HwSwitch) {
            Configuration config = ctx.getResources().getConfiguration();
            // Masking keeps only the night bits of uiMode, so other mode flags do not affect the
            // test.
            int mode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (mode == Configuration.UI_MODE_NIGHT_YES) {
                id = R$style.Widget_Magic_HwSwitch_Dark;
            }
        }
        if (contrastColors.containsKey(id)) {
            SwitchColorSet contrastColor = contrastColors.get(id);
            if (contrastColor == null) {
                return false;
            }
            int styleColor = contrastColor.getAttrColor(attr);
            // This is exact int equality including alpha: "#E5E5E5" parses to 0xFFE5E5E5, so a
            // color differing only in alpha fails. An attribute with no entry yields
            // Color.TRANSPARENT, which equals a color of 0.
            if (color == styleColor) {
                isContained = true;
            }
        }
        // False for any style id absent from the map.
        return isContained;
    }
}
