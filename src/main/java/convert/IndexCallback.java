/*
 * Listener that is notified with the integer ID of a selected index entry.
 */
package convert;

/**
 * Index callback
 */
public interface IndexCallback {
    void onIndexSelected(int id);
}
