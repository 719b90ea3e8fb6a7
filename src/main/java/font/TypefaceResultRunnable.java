/*
 * Carries a callback and a typeface; running it delivers the typeface through onTypefaceRetrieved
 * on whichever thread executes it.
 */
package font;

import android.graphics.Typeface;

class TypefaceResultRunnable implements Runnable {
    final FontResultCallback callback;
    final Typeface typeface;

    TypefaceResultRunnable(FontResultCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }
    @Override
    public void run() {
        this.callback.onTypefaceRetrieved(this.typeface);
    }
}
