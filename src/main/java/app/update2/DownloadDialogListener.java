/*
 * Handles the two buttons of the download dialog. The cancel path (onDialogShown) dismisses the
 * dialog, notifies the callback and ends the interaction with code 3010. The confirm path
 * (onDialogDismissed) dismisses the dialog, notifies the callback and hands off to
 * UpdateDialogs.startDownload.
 */
package app.update2;

import android.app.Dialog;
import android.content.Context;

import app.update4.DownloadListener;
import app.update4.InteractionListener;
import app.model.AppInfo;
import app.update3.UpdateSDKImpl;

class DownloadDialogListener implements DialogLifecycleListener {

    final InteractionListener callback;
    final Context context;
    final boolean isForced;
    final DownloadListener options;
    final AppInfo updateInfo;

    DownloadDialogListener(
        InteractionListener callback, Context context, boolean isForced, AppInfo updateInfo,
        DownloadListener options) {
        this.callback = callback;
        this.context = context;
        this.isForced = isForced;
        this.updateInfo = updateInfo;
        this.options = options;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        UpdateDialogs.dismissDialog(dialog);
        if (callback != null) {
            callback.onDownloadDialogCancel(dialog);
            UpdateSDKImpl.endInteraction(callback, 3010);
        }
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        UpdateDialogs.dismissDialog(dialog);
        if (callback != null) {
            callback.onDownloadDialogConfirm(dialog);
        }
        // The download starts even when no callback was given. Without a callback, the cancel path
        // only dismisses the dialog.
        UpdateDialogs.startDownload(context, isForced, updateInfo, true, callback, options);
    }
}
