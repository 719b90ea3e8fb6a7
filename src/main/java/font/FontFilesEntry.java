/*
 * Wraps the file entries of one font family; the array is stored and returned as the same
 * reference, so a change made through either side shows in both.
 */
package font;

/**
 * A family made of font files listed in the resource, one entry per font tag.
 */
public final class FontFilesEntry implements FontFamilyEntry {
    private final FontFileEntry[] entries;

    public FontFilesEntry(FontFileEntry[] entries) {
        this.entries = entries;
    }

    public FontFileEntry[] getEntries() {
        return entries;
    }
}
