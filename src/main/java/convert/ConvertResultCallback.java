/*
 * Listener that receives the convert mode flag, a measurement ID and the chosen unit.
 */
package convert;

/**
 * Convert result callback
 */
public interface ConvertResultCallback {
    void onConvertResult(boolean isConvertMode, int measurementId, UnitInfo item);
}
