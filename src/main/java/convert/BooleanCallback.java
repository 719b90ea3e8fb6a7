/*
 * Single-method listener that reports a boolean success or failure outcome.
 */
package convert;

/**
 * Callback
 */
public interface BooleanCallback {
    void onResult(boolean success);
}
