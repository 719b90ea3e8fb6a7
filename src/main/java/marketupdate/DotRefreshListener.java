/*
 * Callback run on the UI thread after newer version info is saved.
 */
package marketupdate;

public interface DotRefreshListener {

    void onRefresh();
}
