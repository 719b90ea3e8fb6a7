package com.hihonor.uikit.hwalphaindexerlistview.utils;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

/**
 * Stands in for the UI kit's section-label helper (package hwalphaindexerlistview, not shipped):
 * gives the alphabet-index section a text belongs to in the device's language, with the Latin
 * letters always present. Texts that sort before or after every letter (digits, symbols) get the
 * overflow label "…".
 */
public class HwSectionLocaleUtils {
    private static HwSectionLocaleUtils sInstance;

    private final AlphabeticIndex.ImmutableIndex<Object> mIndex;

    private HwSectionLocaleUtils() {
        mIndex = new AlphabeticIndex<Object>(Locale.getDefault()).addLabels(Locale.ENGLISH).buildImmutableIndex();
    }

    /**
     * The helper for the device's current language.
     *
     * @return the helper
     */
    public static synchronized HwSectionLocaleUtils getInstance() {
        if (sInstance == null) {
            sInstance = new HwSectionLocaleUtils();
        }
        return sInstance;
    }

    /**
     * The section label of a text, such as "A" for "Apple"; "…" for digits and symbols.
     *
     * @param text the text
     * @return the label
     */
    public String getLabel(String text) {
        return mIndex.getBucket(mIndex.getBucketIndex(text == null ? "" : text)).getLabel();
    }
}
