package api;

import android.content.Context;

import app.update4.DownloadListener;

/**
 * Calls this app makes into the system apps updater: hand an update over to it and follow its
 * progress, and ask whether it may post notifications.
 */
public interface CallApi {

    /**
     * Asks the updater to download and install this app's new version; the result and the
     * progress events arrive in the listener.
     *
     * @param context       context of the caller
     * @param showAgreement whether the updater may ask this app to open its agreement page
     * @param showRemind    whether the updater may download over a mobile network
     * @param listener      receives the result and the download and install events
     */
    void updateAndMonitor(Context context, boolean showAgreement, boolean showRemind, DownloadListener listener);

    /**
     * Whether the updater holds the notification permission; false when it cannot tell.
     */
    boolean hasNotificationPermission(Context context);
}
