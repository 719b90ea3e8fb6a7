package marketupdate;

import android.app.Dialog;

import com.hihonor.calculator.AppLog;

import app.update4.InteractionListener;

/**
 * Every callback only writes an info log; the dialogs, message and progress passed in are not
 * shown, dismissed or kept.
 */
class UpdateInteractionCallback extends InteractionListener {

    /**
     * Kept for the owning checker; no callback here reads it.
     */
    final MarketUpdateChecker checker;

    UpdateInteractionCallback(MarketUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void showDownloadCompleteDialog(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onUpdateDialogShow");
    }

    @Override
    public void showUpgradeDialog(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onUpdateDialogDismiss");
    }

    @Override
    public void showErrorDialog(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onUpdateDialogConfirmClick");
    }

    @Override
    public void showNoUpdateDialog(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onUpdateDialogCancelClick");
    }

    @Override
    public void showMessage(String message) {
        AppLog.info("MarketUpdate", "interactionCallback onToastShow");
    }

    @Override
    public void showOptionalUpdateDialog(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onNetTipDialogShow");
    }

    @Override
    public void showForceUpdateDialog(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onNetTipDialogDismiss");
    }

    @Override
    public void showRetryDialog(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onNetTipDialogConfirmClick");
    }

    @Override
    public void showInstallDialog(Dialog dialog) {
        AppLog.info("MarketUpdate", "interactionCallback onNetTipDialogCancelClick");
    }

    @Override
    public void setProgress(int progress) {
        AppLog.info("MarketUpdate", "interactionCallback onInteractionEnd");
    }

    @Override
    public void showDownloadDialog() {
        AppLog.info("MarketUpdate", "interactionCallback onAppStorePageStart");
    }
}
