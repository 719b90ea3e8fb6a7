/*
 * Carries a callback and an error code; running it reports a font retrieval failure by calling
 * onRetrievalFailed with that code.
 */
package font;

class FontFailureRunnable implements Runnable {
    final FontResultCallback callback;
    final int errorCode;
    FontFailureRunnable(FontResultCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        this.callback.onRetrievalFailed(this.errorCode);
    }
}
