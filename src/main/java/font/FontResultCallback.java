package font;

import android.graphics.Typeface;

/**
 * Told the outcome of loading a font: the typeface, or the reason it could not be had.
 */
public abstract class FontResultCallback {
    /**
     * The font is loaded.
     *
     * @param typeface the loaded typeface
     */
    public abstract void onTypefaceRetrieved(Typeface typeface);

    /**
     * The font could not be loaded.
     *
     * @param reason error code
     */
    public abstract void onRetrievalFailed(int reason);
}
