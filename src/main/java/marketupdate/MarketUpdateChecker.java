/*
 * Runs the check for a newer app version through UpdateDownloader. checkUpdateFromAppMarket tests
 * network consent and market presence, and for automatic checks a count and a 24-hour gate, then
 * starts the query with AppMarketCallback. That callback reads this object's state through the
 * static accessors at the end of the class and calls back into saveNewVersionInfo. The version
 * code, the automatic-check count and the timestamp live in one static SharedPreferences, so every
 * instance shares them.
 */
package marketupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import convert.ConvertUtil;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.R;
import com.hihonor.calculator.Util;

import app.update4.InteractionListener;
import app.update4.UpdateCallback;
import app.update4.UpdateDownloader;
import app.update4.UpdateResult;

public class MarketUpdateChecker {

    /**
     * Static and reassigned by every constructor, so all instances use the prefs of the latest
     * one; the static readers return 0 while it is null.
     */
    private static SharedPreferences sharedPrefs;

    private Activity activity;

    /**
     * Mode of the latest checkUpdateFromAppMarket call; the network-consent retry and the callback
     * both read it.
     */
    private boolean autoCheck = false;

    private AlertDialog netNotConnDialog;

    private DotRefreshListener refreshListener;

    private Toast toast;

    private AlertDialog requestNetworkDialog;

    /**
     * Both callbacks are built during field initialisation with a reference to this checker and
     * are reused for every query.
     */
    private InteractionListener interactionCallback = new UpdateInteractionCallback(this);

    private UpdateCallback appMarketCallback = new AppMarketCallback(this);

    /**
     * 初始化MarketUpdate更新器.
     *
     * @param activity 上下文.
     * @param listener 红点回调.
     */
    public MarketUpdateChecker(Activity activity, DotRefreshListener listener) {
        this.activity = activity;
        this.refreshListener = listener;
        sharedPrefs = Util.getSharedPreferences(activity, "device_prefs",
            Context.MODE_PRIVATE);
    }

    private void saveNewVersionInfo(UpdateResult updateResult) {
        if (sharedPrefs == null) {
            return;
        }
        // A missing or unparsable code is stored as 0.
        long newVersionCode = parseVersionCode(updateResult);
        // The automatic-check count restarts at 1 when the market reports a code different from
        // the stored one, and otherwise grows by 1: stored 5 with a count of 3, a result of 5
        // gives 4 and a result of 6 gives 1. Manual checks leave the count alone.
        if (autoCheck) {
            if (getNewVersionCode() != parseVersionCode(updateResult)) {
                sharedPrefs.edit().putInt("version_auto_update_times_sp", 1).apply();
            } else {
                int autoCheckTimes = getAutoCheckTimes();
                sharedPrefs.edit().putInt("version_auto_update_times_sp", ++autoCheckTimes).apply();
            }
        }
        sharedPrefs.edit().putLong("market_new_version_code_sp", newVersionCode).apply();
        // This timestamp is the reference for the 24-hour gate in isAutoCheckAvailable.
        sharedPrefs.edit().putLong("version_update_timestamp_sp", System.currentTimeMillis())
            .apply();
        AppLog.info("MarketUpdate", "setNewVersionCode: " + newVersionCode + ", setAutoCheckTimes:"
            + getAutoCheckTimes());
        if (refreshListener != null) {
            AppLog.info("MarketUpdate", "setNewVersionCode::onRefreshDotShow");
            // Posted to the UI thread so the listener can touch views whatever thread delivered
            // the result.
            activity.runOnUiThread(refreshListener::onRefresh);
        }
    }

    private void showNetNotConnDialog() {
        if (activity == null) {
            AppLog.error("MarketUpdate", "showNetNotConnDialog mActivity is null");
            return;
        }
        // A dialog already on screen is kept rather than stacked.
        if (netNotConnDialog != null && netNotConnDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                activity.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert",
                        null, null));
        builder.setTitle(activity.getString(R.string.menu_check_update));
        builder.setMessage(activity.getString(R.string.alert_net_disconnect));
        builder.setPositiveButton(activity.getString(R.string.check_net_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openNetworkSettings(dialog, which);
            }
        }).setNegativeButton(activity.getString(R.string.cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissDialog(dialog, which);
                }
            });
        netNotConnDialog = builder.create();
        if (netNotConnDialog != null) {
            // Neither back nor an outside touch cancels it, so it closes only through one of its
            // two buttons.
            netNotConnDialog.setCancelable(false);
            netNotConnDialog.setCanceledOnTouchOutside(false);
            netNotConnDialog.show();
        }
    }

    private void showNetNotConnDialogOnUi() {
        showNetNotConnDialog();
    }

    private void showRequestNetworkDialog() {
        if (activity == null) {
            AppLog.error("MarketUpdate", "showRequestNetworkDialog mActivity is null");
            return;
        }
        if (requestNetworkDialog != null && requestNetworkDialog.isShowing()) {
            return;
        }
        // The retry listener reruns the check in the same mode; the other listener does nothing
        // extra.
        requestNetworkDialog = Util.showRequestNetworkDialog(activity,
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    retryCheckUpdate(dialog, which);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ignoreDialogClick(dialog, which);
                }
            });
    }

    /**
     * Kept in a field so AppMarketCallback can cancel it once the result arrives.
     */
    private void showCheckingToast() {
        toast = Toast.makeText(activity, activity.getString(R.string.update_checking_now),
            Toast.LENGTH_SHORT);
        if (toast != null) {
            toast.show();
        }
    }

    private void openNetworkSettings(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Opens the system connectivity panel after closing the dialog.
        Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void retryCheckUpdate(DialogInterface dialogInterface, int which) {
        checkUpdateFromAppMarket(autoCheck);
    }

    private static void ignoreDialogClick(DialogInterface dialogInterface, int which) {}

    /**
     * Returns 0 for a null result or for a code that Long.parseLong rejects, including null; for
     * example "12a" gives 0 and "1234" gives 1234.
     */
    private long parseVersionCode(UpdateResult updateResult) {
        long longVersionCode = 0;
        if (updateResult == null) {
            return longVersionCode;
        }
        String stringVersionCode = updateResult.getVersionCode();
        try {
            longVersionCode = Long.parseLong(stringVersionCode);
        } catch (NumberFormatException e) {
            AppLog.error("MarketUpdate", " long parse exception ");
        }
        return longVersionCode;
    }

    private static int getAutoCheckTimes() {
        if (sharedPrefs == null) {
            return 0;
        }
        return sharedPrefs.getInt("version_auto_update_times_sp", 0);
    }

    private static long getNewVersionCode() {
        if (sharedPrefs == null) {
            return 0;
        }
        return sharedPrefs.getLong("market_new_version_code_sp", 0);
    }

    private static long getVersionUpdateTimestamp() {
        if (sharedPrefs == null) {
            return 0;
        }
        return sharedPrefs.getLong("version_update_timestamp_sp", 0);
    }

    /**
     * 判断是否有新版本.
     *
     * @return 是否有新版本.
     */
    public static boolean hasNewVersion() {
        // Compares the saved market code with the constant that the check log names as the local
        // version code; with no saved code the result is false.
        return getNewVersionCode() > 160002303L;
    }

    private boolean isMarketInstalled() {
        if (activity == null) {
            AppLog.error("MarketUpdate", "mActivity is null.");
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        boolean isAppInstallAndSysApp;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent; that is
            // caught and reported as false.
            isAppInstallAndSysApp = packageManager.getApplicationInfo(
                "com.hihonor.appmarket", 0) != null;
        } catch (PackageManager.NameNotFoundException err) {
            AppLog.error("MarketUpdate", "isInstallAndSysApp is err");
            return false;
        }
        return isAppInstallAndSysApp;
    }

    static long getLastCheckVersion() {
        return getNewVersionCode();
    }

    static long getLastCheckTime() {
        return getVersionUpdateTimestamp();
    }

    /**
     * Three gates, in order: a connected network, fewer than 3 automatic checks for the same code,
     * and more than 24 h (86,400,000 ms) since the saved timestamp. A save at 10:00 passes at
     * 11:00 the next day but not at 09:00. With no timestamp yet the value reads as 0, which
     * passes.
     */
    private boolean isAutoCheckAvailable() {
        if (activity == null) {
            return false;
        }
        if (!Util.isInternetConnected(activity)) {
            AppLog.error("MarketUpdate", "isAutoCheckAvailable network is not connected.");
            return false;
        }
        if (getAutoCheckTimes() >= 3) {
            AppLog.info("MarketUpdate", "isAutoCheckAvailable auto check times is over 3.");
            return false;
        }
        long timestamp = getVersionUpdateTimestamp();
        return System.currentTimeMillis() - timestamp > 24 * 1000 * 60 * 60;
    }

    /**
     * 手动检测更新或者是否需要进行自动检测更新.
     *
     * @param autoCheckUpdate 是否进行自动检测更新.
     */
    public void checkUpdateFromAppMarket(boolean autoCheckUpdate) {
        if (activity == null) {
            AppLog.error("MarketUpdate", "checkUpdateFromAppMarket mActivity is null");
            return;
        }
        // Stored before any gate so the consent retry and AppMarketCallback see the mode of this
        // call.
        autoCheck = autoCheckUpdate;
        boolean isAgreed = (ConvertUtil.isAgreeNetwork(activity)
                && Util.isAgreeGlobalNetwork(activity));
        // Without both network consents an automatic check quits quietly, while a manual one asks
        // for consent; the dialog's retry listener reruns this method.
        if (!isAgreed) {
            if (autoCheck) {
                return;
            }
            showRequestNetworkDialog();
            return;
        }
        if (!isMarketInstalled()) {
            AppLog.error("MarketUpdate", "market APP is not installed.");
            return;
        }
        // An automatic check must pass the count and time gate silently. A manual check needs a
        // connection and shows the settings dialog without one; otherwise it shows the checking
        // toast before querying.
        if (autoCheck) {
            if (!isAutoCheckAvailable()) {
                return;
            }
        } else {
            if (!Util.isInternetConnected(activity)) {
                activity.runOnUiThread(() -> showNetNotConnDialogOnUi());
                return;
            }
            activity.runOnUiThread(() -> showCheckingToast());
        }
        AppLog.info("MarketUpdate", "checkUpdateFromAppMarket::" + "newVersionCode:"
                + getNewVersionCode() + ", localVersionCode:160002303");
        // The result arrives in AppMarketCallback.
        UpdateDownloader.requestUpdateInfo(activity, appMarketCallback);
    }

    /**
     * Static accessors that AppMarketCallback uses to read this checker's private state.
     */
    static InteractionListener getInteractionCallback(MarketUpdateChecker checker) {
        return checker.interactionCallback;
    }

    static Activity getActivity(MarketUpdateChecker checker) {
        return checker.activity;
    }

    static boolean isAutoCheck(MarketUpdateChecker checker) {
        return checker.autoCheck;
    }

    static Toast getToast(MarketUpdateChecker checker) {
        return checker.toast;
    }

    /**
     * Lets AppMarketCallback save a new-version result and refresh the dot.
     */
    static void setNewVersionInfo(MarketUpdateChecker checker, UpdateResult updateResult) {
        checker.saveNewVersionInfo(updateResult);
    }

}
