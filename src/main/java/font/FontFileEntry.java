/*
 * Holds the attributes of one font element as FontResourceParser read them; all values are set in
 * the constructor and exposed only through getters.
 */
package font;

public final class FontFileEntry {
    private final String fileName;
    private boolean italic;
    private int resourceId;
    /**
     * Index of the face inside a font collection file; the parser passes 0 when the attribute is
     * unset.
     */
    private int ttcIndex;
    private String variationSettings;
    private int weight;

    public FontFileEntry(String fileName, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
        this.fileName = fileName;
        this.weight = weight;
        this.italic = italic;
        this.variationSettings = variationSettings;
        this.ttcIndex = ttcIndex;
        this.resourceId = resourceId;
    }
    public int getResourceId() {
        return this.resourceId;
    }
    public int getTtcIndex() {
        return this.ttcIndex;
    }
    public String getVariationSettings() {
        return this.variationSettings;
    }
    public int getWeight() {
        return this.weight;
    }
    public boolean isItalic() {
        return this.italic;
    }
}
