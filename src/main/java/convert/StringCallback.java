/*
 * Single-method listener that receives one string result.
 */
package convert;

/**
 * Callback
 */
public interface StringCallback {
    void onResult(String sideScrollUnit);
}
