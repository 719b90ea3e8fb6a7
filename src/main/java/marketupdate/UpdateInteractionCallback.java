/*
 * Listener handed to UpdateDownloader.showUpdateDialog. Each override writes one info log with a
 * fixed label and does nothing else, so update and download dialog events are only recorded.
 */
package marketupdate;

import android.app.Dialog;

import com.hihonor.calculator.AppLog;

import app.update4.InteractionListener;

class UpdateInteractionCallback extends InteractionListener {

    final MarketUpdateChecker checker;

    UpdateInteractionCallback(MarketUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onUpdateDialogShown(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onUpdateDialogShow");
    }

    @Override
    public void onUpdateDialogDismissed(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onUpdateDialogDismiss");
    }

    /**
     * Confirm and cancel clicks are logged but start no action from this class; what the dialog
     * does next is up to UpdateDownloader.
     */
    @Override
    public void onUpdateDialogConfirm(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onUpdateDialogConfirmClick");
    }

    @Override
    public void onUpdateDialogCancel(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onUpdateDialogCancelClick");
    }

    /**
     * Only the fixed label is logged; the message text is not.
     */
    @Override
    public void onMessage(String message) {
        AppLog.info("MarketUpdate", "interactionCallback onToastShow");
    }

    /**
     * The download warning callbacks log under NetTip labels, so searching the log for onNetTip
     * finds these four events.
     */
    @Override
    public void onDownloadWarningShown(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onNetTipDialogShow");
    }

    @Override
    public void onDownloadWarningDismissed(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onNetTipDialogDismiss");
    }

    @Override
    public void onDownloadDialogConfirm(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onNetTipDialogConfirmClick");
    }

    @Override
    public void onDownloadDialogCancel(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onNetTipDialogCancelClick");
    }

    /**
     * The progress value is not logged.
     */
    @Override
    public void onInteractionEnd(int progress) {
        AppLog.info("MarketUpdate", "interactionCallback onInteractionEnd");
    }

    @Override
    public void onAppMarketOpened() {
        AppLog.info("MarketUpdate", "interactionCallback onAppStorePageStart");
    }
}
