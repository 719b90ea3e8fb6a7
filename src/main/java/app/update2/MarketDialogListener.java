/*
 * Handles the two buttons of the update dialog. Cancel dismisses the dialog and ends the
 * interaction with 3009. Confirm first notifies the callback. If the update is marked as being in
 * the market, it tries to open the market's detail page. Otherwise it checks the network: with no
 * connection it shows a message and ends with 3003, on a mobile connection it shows a download
 * warning, and on any other connection it starts the download directly.
 */
package app.update2;

import android.app.Dialog;
import android.content.Context;

import app.update4.DownloadListener;
import app.update4.InteractionListener;
import app.model.AppInfo;
import app.update3.UpdateSDKImpl;
import app.update3.UpdateStringIds;

class MarketDialogListener implements DialogLifecycleListener {

    /**
     * Dialogs and downloads are started with this context, while strings and the market launch use
     * appContext.
     */
    final Context activityContext;
    final Context appContext;
    final String appName;
    final InteractionListener callback;
    final boolean isForced;
    final DownloadListener options;
    final AppInfo updateInfo;

    MarketDialogListener(
        InteractionListener callback, AppInfo updateInfo, Context appContext, String appName,
        boolean isForced, Context activityContext, DownloadListener options) {
        this.callback = callback;
        this.updateInfo = updateInfo;
        this.appContext = appContext;
        this.appName = appName;
        this.isForced = isForced;
        this.activityContext = activityContext;
        this.options = options;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        UpdateDialogs.dismissDialog(dialog);
        if (callback != null) {
            callback.onUpdateDialogCancel(dialog);
            UpdateSDKImpl.endInteraction(callback, 3009);
        }
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        if (callback != null) {
            callback.onUpdateDialogConfirm(dialog);
        }
        // A market-hosted update never reaches the network check or the download below; the method
        // returns after the market attempt whether or not it succeeded.
        boolean inAppMarket = updateInfo.isInAppMarket();
        Logger.logInfo("DialogManager", "inAppMarket=" + inAppMarket);
        if (inAppMarket) {
            boolean trySkipMarketSuccess = CommonUtils.trySkipAppMarketDetail(
                appContext, updateInfo.getPackageName(), appName, updateInfo.getChannel());
            if (!trySkipMarketSuccess) {
                Logger.logWarning("DialogManager", "failed to skip app market");
                String updateMessage = appContext.getString(UpdateStringIds.update_message_update_fail);
                // When the market cannot be opened, the user sees the failure message and the
                // interaction ends with 3008.
                UpdateSDKImpl.notifyResult(appContext, updateMessage, isForced, callback);
                UpdateSDKImpl.endInteraction(callback, 3008);
            } else {
                Logger.logInfo("DialogManager", "successfully skip app market");
                UpdateDialogs.dismissDialog(dialog);
                // The success path ends the interaction only when a callback exists.
                if (callback != null) {
                    callback.onAppMarketOpened();
                    UpdateSDKImpl.endInteraction(callback, 3007);
                }
            }
            return;
        }
        // In both network branches the dialog is dismissed before the next step, so the warning
        // dialog or the download never overlaps it.
        int networkType = NetworkUtils.getNetworkType(appContext);
        // 0 means there is no network connection
        if (networkType == 0) {
            String updateMessage = appContext.getString(UpdateStringIds.app_list_net_not_connect_des);
            UpdateSDKImpl.notifyResult(appContext, updateMessage, isForced, callback);
            UpdateDialogs.dismissDialog(dialog);
            UpdateSDKImpl.endInteraction(callback, 3003);
            return;
        }
        // NetworkUtils classifies the network type; a mobile connection asks the user to confirm
        // before downloading.
        boolean isMobileNetwork = NetworkUtils.isMobileNetwork(networkType);
        UpdateDialogs.dismissDialog(dialog);
        if (isMobileNetwork) {
            UpdateDialogs.showDownloadWarning(activityContext, isForced, updateInfo, callback, options);
        } else {
            UpdateDialogs.startDownload(activityContext, isForced, updateInfo, false, callback, options);
        }
    }
}
