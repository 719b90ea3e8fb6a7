/*
 * Wraps a DownloadListener so that download and install callbacks record a numeric status through
 * UpdateSDKImpl.setUpdateStatus and then pass on to the wrapped listener when there is one.
 * UpdateDialogs.startDownload creates this adapter around the caller's listener and hands it to
 * UpdateDownloader.checkUpdate. onResult is the only callback with its own logic. For result code
 * 7 it may post the download warning dialog to the UI thread and stop there. In every other case
 * it posts an updating or failure message through UpdateSDKImpl.notifyResult before passing the
 * result on.
 */
package app.update2;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import app.model.AppInfo;
import app.update3.UpdateSDKImpl;
import app.update3.UpdateStringIds;
import app.update4.AppStatusInfo;
import app.update4.DownloadListener;
import app.update4.InteractionListener;
import app.update4.UpdateCallback;
import app.update4.UpdateResult;

class DownloadListenerAdapter implements DownloadListener {
    /**
     * Shows the dialog and, through its application context, loads the message strings, so it must
     * not be null.
     */
    final Context context;
    /**
     * Passed unchanged to the warning dialog and to UpdateSDKImpl.notifyResult.
     */
    final boolean forced;
    /**
     * Its version code is recorded as the updating version when onResult sees code 0 or 3.
     */
    final AppInfo updateInfo;
    final InteractionListener updateCallback;
    /**
     * Downstream listener. It may be null, and then each callback only records the status.
     */
    final DownloadListener listener;

    DownloadListenerAdapter(Context context, boolean forced, AppInfo appInfo, InteractionListener interactionListener, DownloadListener listener) {
        this.context = context;
        this.forced = forced;
        this.updateInfo = appInfo;
        this.updateCallback = interactionListener;
        this.listener = listener;
    }

    /**
     * Reached only from the UI-thread task that onResult posts.
     */
    private static void showDownloadDialog(Context context, boolean forced, AppInfo appInfo, InteractionListener updateCallBack, DownloadListener listener) {
        UpdateDialogs.showDownloadWarning(context, forced, appInfo, updateCallBack, listener);
    }

    @Override
    public void onServiceShutdown() {
        Logger.logInfo("DialogManager", "onServiceShutdown");
        // Callbacks here record their status before forwarding, so the wrapped listener already
        // sees the new status.
        UpdateSDKImpl.setUpdateStatus(-1);
        if (this.listener != null) {
            this.listener.onServiceShutdown();
        }

    }

    @Override
    public void onInstallSuccess(AppStatusInfo appStatusInfo) {
        Logger.logInfo("DialogManager", "onInstallSuccess");
        UpdateSDKImpl.setUpdateStatus(2012);
        if (this.listener != null) {
            this.listener.onInstallSuccess(appStatusInfo);
        }

    }

    @Override
    public void onDownloadStart(AppStatusInfo appStatusInfo) {
        Logger.logInfo("DialogManager", "onDownloadStart");
        UpdateSDKImpl.setUpdateStatus(2003);
        if (this.listener != null) {
            this.listener.onDownloadStart(appStatusInfo);
        }

    }

    @Override
    public void onResult(UpdateResult responseInfo) {
        // A null result is treated as code -1. It falls through to the failure message and is
        // still forwarded as a non-null UpdateResult.
        if (responseInfo == null) {
            Logger.logWarning("DialogManager", "updateAndMonitorProgress responseInfo is null");
            responseInfo = new UpdateResult(-1);
        }

        int rcode = responseInfo.getResultCode();
        Logger.logInfo("DialogManager", "onCall resultCode=" + rcode);
        String text;
        // Code 7 shows the download warning only when a window can be shown. For example, a
        // non-Activity context without overlay permission skips the dialog, and because 7 is
        // neither 0 nor 3 it then gets the failure message.
        if (rcode == 7) {
            boolean allowShowWindow;
            // An Activity context must not be finishing. Any other context needs overlay
            // permission, because UpdateDialogs gives non-Activity dialogs the application overlay
            // window type.
            if (this.context instanceof Activity) {
                allowShowWindow = !((Activity) this.context).isFinishing();
            } else {
                allowShowWindow = Settings.canDrawOverlays(this.context);
            }

            if (allowShowWindow) {
                Context dialogContext = this.context;
                boolean dialogForced = this.forced;
                AppInfo appInfo = this.updateInfo;
                InteractionListener interactionListener = this.updateCallback;
                DownloadListener downloadListener = this.listener;
                // The dialog is built on the UI thread. Because of the early return, neither
                // notifyResult nor the wrapped listener's onResult runs for this result; the
                // wrapped listener is handed to the dialog instead.
                ThreadUtils.runOnUiThread(() -> {
                    showDownloadDialog(dialogContext, dialogForced, appInfo, interactionListener, downloadListener);
                });
                return;
            }
        }

        // Only codes 0 and 3 count as success: they record the target version and show the
        // updating message. Every other code, including -1, shows the failure message.
        if (rcode != 0 && 3 != rcode) {
            text = this.context.getApplicationContext().getString(UpdateStringIds.update_message_update_fail);
        } else {
            UpdateSDKImpl.setUpdatingVersion(this.updateInfo.getVersionCode());
            text = this.context.getApplicationContext().getString(UpdateStringIds.update_message_updating);
        }

        // The message is posted before the wrapped listener receives the result.
        UpdateSDKImpl.notifyResult(this.context.getApplicationContext(), text, this.forced, this.updateCallback);
        UpdateCallback listener = this.listener;
        if (listener != null) {
            listener.onResult(responseInfo);
        }

    }

    @Override
    public void onDownloadPause(AppStatusInfo appStatusInfo) {
        Logger.logInfo("DialogManager", "onDownloadPause");
        UpdateSDKImpl.setUpdateStatus(2007);
        if (this.listener != null) {
            this.listener.onDownloadPause(appStatusInfo);
        }

    }

    @Override
    public void onDownloadInstallCancel(AppStatusInfo appStatusInfo) {
        Logger.logInfo("DialogManager", "onDownloadInstallCancel");
        UpdateSDKImpl.setUpdateStatus(2008);
        if (this.listener != null) {
            this.listener.onDownloadInstallCancel(appStatusInfo);
        }

    }

    @Override
    public void onDownloadWaiting(AppStatusInfo appStatusInfo) {
        Logger.logInfo("DialogManager", "onDownloadWaiting");
        UpdateSDKImpl.setUpdateStatus(2009);
        if (this.listener != null) {
            this.listener.onDownloadWaiting(appStatusInfo);
        }

    }

    @Override
    public void onDownloadProgress(AppStatusInfo appStatusInfo) {
        // Unlike the other callbacks, progress records its status without logging.
        UpdateSDKImpl.setUpdateStatus(2004);
        if (this.listener != null) {
            this.listener.onDownloadProgress(appStatusInfo);
        }

    }

    @Override
    public void onDownloadFail(AppStatusInfo appStatusInfo) {
        UpdateSDKImpl.setUpdateStatus(2006);
        Logger.logInfo("DialogManager", "onDownloadFail");
        if (this.listener != null) {
            this.listener.onDownloadFail(appStatusInfo);
        }

    }

    @Override
    public void onInstallFail(AppStatusInfo appStatusInfo) {
        Logger.logInfo("DialogManager", "onInstallFail");
        UpdateSDKImpl.setUpdateStatus(2013);
        if (this.listener != null) {
            this.listener.onInstallFail(appStatusInfo);
        }

    }

    @Override
    public void onDownloadSuccess(AppStatusInfo appStatusInfo) {
        UpdateSDKImpl.setUpdateStatus(2005);
        Logger.logInfo("DialogManager", "onDownloadSuccess");
        if (this.listener != null) {
            this.listener.onDownloadSuccess(appStatusInfo);
        }

    }

    @Override
    public void onInstallStart(AppStatusInfo appStatusInfo) {
        Logger.logInfo("DialogManager", "onInstallStart");
        UpdateSDKImpl.setUpdateStatus(2011);
        if (this.listener != null) {
            this.listener.onInstallStart(appStatusInfo);
        }

    }
}
