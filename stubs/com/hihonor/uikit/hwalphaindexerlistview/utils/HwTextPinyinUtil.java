package com.hihonor.uikit.hwalphaindexerlistview.utils;

/**
 * Stands in for the UI kit's pinyin converter (package hwalphaindexerlistview, not shipped). No
 * pinyin table is shipped here, so a text comes back as it is.
 */
public class HwTextPinyinUtil {
    private static final HwTextPinyinUtil INSTANCE = new HwTextPinyinUtil();

    private HwTextPinyinUtil() {
    }

    public static HwTextPinyinUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The text's spelling; here the text itself.
     */
    public String convert(String text) {
        return text;
    }
}
