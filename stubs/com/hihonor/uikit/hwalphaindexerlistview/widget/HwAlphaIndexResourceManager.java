package com.hihonor.uikit.hwalphaindexerlistview.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the UI kit's index-bar letters (package hwalphaindexerlistview, not shipped): the
 * letters the bar shows upright (A to Z) and in landscape (fewer entries, some of them merged
 * runs), and the shortening of a letter list to fit a given number of entries.
 */
public class HwAlphaIndexResourceManager {
    private static final int LANDSCAPE_ENTRIES = 17;

    private static final HwAlphaIndexResourceManager INSTANCE = new HwAlphaIndexResourceManager();

    private static final List<String> LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

    private HwAlphaIndexResourceManager() {
    }

    public static HwAlphaIndexResourceManager getInstance() {
        return INSTANCE;
    }

    public List<String> getPortraitDisplayAlphaIndex() {
        return new ArrayList<>(LETTERS);
    }

    public List<String> getLandscapeDisplayAlphaIndex() {
        return populateBulletAlphaIndex(LANDSCAPE_ENTRIES, LETTERS);
    }

    /**
     * Shortens a letter list to at most {@code count} entries: letters spread evenly (the first
     * and last kept) alternate with the runs between them, each run written as its letters
     * joined by spaces, e.g. "B C". Shorter lists come back unchanged.
     *
     * @param count the number of entries wanted
     * @param source the letters
     * @return the shortened list
     */
    public static List<String> populateBulletAlphaIndex(int count, List<String> source) {
        int size = source.size();
        if (size <= count || count < 3) {
            return new ArrayList<>(source);
        }
        int letters = (count + 1) / 2;
        List<String> result = new ArrayList<>(count);
        int previous = 0;
        result.add(source.get(0));
        for (int j = 1; j < letters; j++) {
            int index = Math.round((float) j * (size - 1) / (letters - 1));
            if (index - previous > 1) {
                result.add(String.join(" ", source.subList(previous + 1, index)));
            }
            result.add(source.get(index));
            previous = index;
        }
        return result;
    }
}
