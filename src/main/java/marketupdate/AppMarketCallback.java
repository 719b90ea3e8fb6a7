/*
 * Turns the result of an update query into UI through MarketUpdateChecker's static accessors. It
 * cancels the checking toast, then acts on the result code: it saves version info and shows the
 * update dialog, shows a no-update toast, or shows the dialog for a failure. The toast and the
 * failure dialog appear only on a manual check.
 */
package marketupdate;

import static marketupdate.MarketUpdateChecker.getActivity;
import static marketupdate.MarketUpdateChecker.getInteractionCallback;
import static marketupdate.MarketUpdateChecker.getLastCheckTime;
import static marketupdate.MarketUpdateChecker.getLastCheckVersion;
import static marketupdate.MarketUpdateChecker.getToast;
import static marketupdate.MarketUpdateChecker.isAutoCheck;
import static marketupdate.MarketUpdateChecker.setNewVersionInfo;

import android.widget.Toast;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.R;

import app.update4.UpdateCallback;
import app.update4.UpdateDownloader;
import app.update4.UpdateResult;

class AppMarketCallback implements UpdateCallback {

    final MarketUpdateChecker owner;

    AppMarketCallback(MarketUpdateChecker checker) {
        owner = checker;
    }

    @Override
    public void onResult(UpdateResult updateResult) {
        // Without an activity nothing can be shown, so the result is dropped before any UI work.
        if (getActivity(owner) == null) {
            AppLog.error("MarketUpdate", "appMarketCallback mActivity is null");
            return;
        }
        // Cancels the checking toast on the UI thread before the result is examined, even when the
        // result turns out to be null.
        getActivity(owner).runOnUiThread(() -> dismissUpdateDialog());
        if (updateResult == null) {
            return;
        }
        AppLog.info("MarketUpdate",
            "appMarketCallback getResultCode: " + updateResult.getResultCode()
                + ", getVersionCode:" + updateResult.getVersionCode()
                + ", mAutoCheckUpdate: " + isAutoCheck(owner)
                + ", lastCheckVersion: " + getLastCheckVersion()
                + ", lastCheckTime: " + getLastCheckTime());
        // Code 0 is logged as a new version and 1 as none; any other code counts as a failed
        // check, so code 2 on an automatic check is only logged.
        switch (updateResult.getResultCode()) {
            case 0:
                AppLog.info("MarketUpdate", "appMarketCallback has new version");
                // Saves the version code and timestamp that gate later automatic checks.
                setNewVersionInfo(owner, updateResult);
                UpdateDownloader.showUpdateDialog(getActivity(owner), true, updateResult,
                        getInteractionCallback(owner));
                break;
            case 1:
                AppLog.info("MarketUpdate", "appMarketCallback no new version");
                // An automatic check stays silent when there is nothing new; only a manual check
                // tells the user.
                if (!isAutoCheck(owner)) {
                    getActivity(owner).runOnUiThread(() -> showNoNewVersionToast());
                }
                break;
            default:
                AppLog.info("MarketUpdate", "appMarketCallback check fail");
                if (!isAutoCheck(owner)) {
                    UpdateDownloader.showUpdateDialog(getActivity(owner), true,
                            updateResult, getInteractionCallback(owner));
                }
                break;
        }
    }

    private void dismissUpdateDialog() {
        if (getToast(owner) != null) {
            getToast(owner).cancel();
        }
    }

    private void showNoNewVersionToast() {
        Toast.makeText(getActivity(owner), R.string.update_no_new_version, Toast.LENGTH_SHORT).show();
    }
}
