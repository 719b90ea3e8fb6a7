package font;

/**
 * What a parsed font-family resource describes: either a font provider request
 * (FontProviderEntry) or a list of font files (FontFilesEntry).
 */
public interface FontFamilyEntry {
}
