/*
 * Checks whether a newer build of the running app is available and drives the update prompt.
 * checkUpdate hands the work to UpdateExecutors, where checkUpdateFromMarket asks the market's
 * content provider when the SDK flag is on and otherwise falls back to a server request. It stores
 * the found AppInfo in a static field and reports an UpdateResult to the callback.
 * handleUpdateWithAppMarket later feeds that stored AppInfo into checkAndShowUpdate, which
 * throttles repeat calls, validates the context and result, and either ends the interaction with a
 * code or shows the update dialog on the main thread. Static loading, timing, status and version
 * fields are shared by all calls, and endInteraction clears the loading flag.
 */
package app.update3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import app.update.AppDetailRequest;
import app.update2.AppPackageUtils;
import app.update2.CommonUtils;
import app.update2.JsonUtils;
import app.update2.Logger;
import app.update2.NetworkUtils;
import app.update2.ThreadUtils;
import app.update2.ToastUtils;
import app.update2.UpdateDialogs;
import app.update2.UpdateExecutors;
import app.update2.UpdateInfoUtils;

import app.model.AppInfo;
import app.model.PatchInfo;
import app.model.ResponseInfo;

import app.update4.DownloadListener;
import app.update4.InteractionListener;
import app.update4.UpdateCallback;
import app.update4.UpdateResult;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdateSDKImpl {
    /**
     * Set to true once a check passes the throttle in checkAndShowUpdate and cleared by
     * endInteraction; while it is set, a repeat check within 5 seconds is rejected.
     */
    public static volatile boolean loading = false;
    /**
     * Elapsed-realtime millis of the last check that passed the throttle. Starting at 0 makes the
     * first interval equal to the time since boot, so a first call passes unless it comes within a
     * second of boot.
     */
    public static volatile long lastCheckTime = 0;
    /**
     * Held weakly so showDialog can dismiss the previous dialog without keeping it alive after its
     * window is gone.
     */
    private static WeakReference<Dialog> dialogRef = null;
    /**
     * Result of the last checkUpdateFromMarket: null when no new version was found or the market
     * returned an error. handleUpdateWithAppMarket reads it.
     */
    private static AppInfo appInfo = null;
    /**
     * Stays at -1 until setUpdateStatus is called; isUpdatingStatus tests it together with
     * updatingVersion before a dialog is offered.
     */
    private static volatile int updateStatus = -1;
    /**
     * Version code string of the update in progress; it must match the offered version exactly for
     * checkAndShowUpdate to report 3014.
     */
    private static volatile String updatingVersion = null;

    public static void setUpdatingVersion(String updatingVersion) {
        UpdateSDKImpl.updatingVersion = updatingVersion;
    }

    /**
     * Calls queryAppUpdateStatus on the system updater provider, passing the package name and SDK
     * version. Returns null when no provider resolves or the call throws, and closes the client on
     * the normal path.
     */
    private static Bundle queryUpdateStatus(Context context) {
        ContentProviderClient client = null;
        Bundle bundle = null;
        try {
            Uri uri = Uri.parse(context.getString(UpdateStringIds.sys_updater_provider_uri_string));
            // An unstable client means a crash in the provider's process does not take this
            // process down with it.
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                Bundle extras = new Bundle();
                extras.putString("packageName", context.getPackageName());
                extras.putString("sdkVersion", String.valueOf(SdkVersion.sdkVersion));
                bundle = client.call("queryAppUpdateStatus", "", extras);
            }
        } catch (Throwable th) {
            try {
                Logger.logError("UpdateSDKImpl", "queryAppUpdateStatus error " + th);
            } catch (Throwable th2) {
                CommonUtils.closeQuietly(client);
                throw th2;
            }
        }
        CommonUtils.closeQuietly(client);
        return bundle;
    }


    /**
     * Dialogs must be built on the UI thread, so showDialog is posted there whatever thread the
     * caller is on.
     */
    public static void postShowDialog(final Context context, final AppInfo appInfo, final boolean prompt, final int downloadType, final InteractionListener interactionListener, final DownloadListener downloadListener) {
        ThreadUtils.runOnMainThread(() -> showDialog(appInfo, downloadType, context, prompt, interactionListener, downloadListener));
    }

    /**
     * Passes download type 0, which showDialog writes into appInfo and which replaces any type it
     * already had.
     */
    public static void showUpdateDialog(Context context, AppInfo appInfo, boolean prompt, InteractionListener interactionListener, DownloadListener downloadListener) {
        postShowDialog(context, appInfo, prompt, 0, interactionListener, downloadListener);
    }

    /**
     * The listener message and the toast are independent: the listener gets the text on the main
     * thread, and the toast appears only when prompt is true.
     */
    public static void notifyResult(final Context context, final String message, final boolean prompt, final InteractionListener interactionListener) {
        if (interactionListener != null) {
            ThreadUtils.runOnMainThread(() -> notifyMessage(interactionListener, message));
        }
        if (prompt) {
            ToastUtils.postToast(context, message);
        }
    }

    /**
     * A null context, or one without an application context, yields result code 2 right away on
     * the caller's thread. Otherwise the check runs through UpdateExecutors, and the callback is
     * invoked from there.
     */
    @SuppressLint({"MissingPermission"})
    public static void checkUpdate(final Context context, final UpdateCallback updateCallback) {
        Logger.logInfo("UpdateSDKImpl", "checkUpdateFromAppMarket " + SdkVersion.sdkVersion + ", inner");
        if (context == null || context.getApplicationContext() == null) {
            Logger.logWarning("UpdateSDKImpl", "context is invalid");
            if (updateCallback != null) {
                updateCallback.onResult(new UpdateResult(2));
                return;
            }
            return;
        }
        UpdateExecutors.executeAndAdjustPool(new Runnable() {
            @Override
            public void run() {
                checkUpdateFromMarket(context,updateCallback);
            }
        });
    }

    /**
     * Every exit except the dialog paths ends the interaction with a distinct code through
     * endInteraction. The dialog paths leave loading set.
     */
    private static void checkAndShowUpdate(Context context, boolean prompt, UpdateResult updateResult, AppInfo paramAppInfo, InteractionListener listener, DownloadListener downloadListener) {

        long current;
        boolean building;
        long cacheVersionCode;
        // Example: a call 800 ms after the last accepted one is rejected with 3018 whatever
        // loading is; one at 3000 ms is rejected only while loading is still set; one at 6000 ms
        // passes.
        current = SystemClock.elapsedRealtime() - lastCheckTime;
        building = isLoading();

        Logger.logInfo("UpdateSDKImpl", "interval=" + current + ", loading=" + building);

        // Ignore calls that come too soon after the previous one
        if (current < 1000 || (building && current < 5000)) {
            Logger.logInfo("UpdateSDKImpl", "onInteractionEnd code=" + 3018);

            if (listener != null) {
                listener.onInteractionEnd(3018);
            }
            return;
        }
        // The timestamp is recorded before validation. An early exit below clears loading but
        // keeps lastCheckTime, so a retry within one second is still rejected.
        lastCheckTime = SystemClock.elapsedRealtime();
        setLoading(true);
        if (context != null && context.getApplicationContext() != null) {
            Context application = context.getApplicationContext();
            // An Activity context must not be finishing. Any other context is accepted only when
            // the app may draw overlays.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    Logger.logError("UpdateSDKImpl", "activity is null or finishing");
                    notifyResult(application, application.getString(UpdateStringIds.update_get_info_fail), prompt, listener);
                    endInteraction(listener, 3001);
                    return;
                }
            } else if (!Settings.canDrawOverlays(context)) {
                Logger.logError("UpdateSDKImpl", "no permission draw overlays");
                notifyResult(application, application.getString(UpdateStringIds.update_get_info_fail), prompt, listener);
                endInteraction(listener, 3016);
                return;
            }

            if (updateResult == null) {
                Logger.logWarning("UpdateSDKImpl", "responseInfo is invalid");
                notifyResult(application, application.getString(UpdateStringIds.update_get_info_fail), prompt, listener);
                endInteraction(listener, 3002);
                return;
            }

            // Code 4 maps to the network message and 17 to the timeout path. Only 0 can reach a
            // dialog, and any other code ends with 3004.
            switch (updateResult.getResultCode()) {
                case 4:
                    Logger.logWarning("UpdateSDKImpl", "network is not available");
                    notifyResult(application, application.getString(UpdateStringIds.app_list_net_not_connect_des), prompt, listener);
                    endInteraction(listener, 3003);
                    return;
                case 17:
                    Logger.logWarning("UpdateSDKImpl", "check update time out");
                    notifyResult(application, application.getString(UpdateStringIds.update_get_info_fail), prompt, listener);
                    endInteraction(listener, 3019);
                    return;
                case 0:
                    if (paramAppInfo != null && !TextUtils.isEmpty(paramAppInfo.getPkgName())) {
                        // Installed and offered version codes are compared as longs. Example:
                        // installed 105 and offered "105" end with 3006, while offered "106" goes
                        // on to the dialog logic.
                        long currentVersionCode = AppPackageUtils.toLongOrZero(AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo(application, application.getPackageName())));
                        cacheVersionCode = AppPackageUtils.toLongOrZero(paramAppInfo.getVersionCode());
                        if (currentVersionCode >= cacheVersionCode) {
                            Logger.logWarning("UpdateSDKImpl", "currentVerCode=" + currentVersionCode + " cacheVerCode=" + cacheVersionCode);
                            notifyResult(application, application.getString(UpdateStringIds.update_no_new_version), prompt, listener);
                            endInteraction(listener, 3006);
                            return;
                        }
                        AppInfo appInfo = paramAppInfo.clone();
                        // A ready patch skips the status checks and shows the dialog right away
                        // with the appInfo's own download type.
                        if (appInfo.isPatchReady()) {
                            int downloadType = appInfo.getDownloadType();
                            postShowDialog(context, appInfo, prompt, downloadType, listener, downloadListener);
                            return;
                        } else if (!isUpdatingStatus(updateStatus) || !isUpdatingVersion(appInfo.getVersionCode())) {
                            if (CommonUtils.isSupportVersion4(application)) {
                                UpdateExecutors.executeOnMainOrCurrent(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleAppStatus(appInfo, application, prompt, listener, context, downloadListener);
                                    }
                                });
                                return;
                            }
                            Logger.logInfo("UpdateSDKImpl", "query app status not support");
                            showUpdateDialog(context, appInfo, prompt, listener, downloadListener);
                            return;
                        } else {
                            notifyResult(application, application.getString(UpdateStringIds.update_message_updating), prompt, listener);
                            endInteraction(listener, 3014);
                            return;
                        }
                    }
                    // Reached when paramAppInfo is null or has an empty package name.
                    Logger.logWarning("UpdateSDKImpl", "appInfo is invalid");
                    notifyResult(application, application.getString(UpdateStringIds.update_no_new_version), prompt, listener);
                    endInteraction(listener, 3005);
                    return;
                default:
                    notifyResult(application, application.getString(UpdateStringIds.update_no_new_version), prompt, listener);
                    endInteraction(listener, 3004);
                    return;
            }
        }
        // Reached only when the context or its application context is null, so there is nothing to
        // load the message string from and no toast is shown.
        Logger.logError("UpdateSDKImpl", "context is invalid");
        endInteraction(listener, 3015);
    }

    /**
     * Uses the AppInfo stored by the last checkUpdateFromMarket, so a result code of 0 with no
     * stored AppInfo still ends with 3005.
     */
    public static void handleUpdateWithAppMarket(Context context, boolean prompt, UpdateResult updateResult, InteractionListener interactionListener) {
        Logger.logInfo("UpdateSDKImpl", "handleUpdateWithAppMarket");
        checkAndShowUpdate(context, prompt, updateResult, appInfo, interactionListener, null);
    }


    /**
     * A dismissal failure is only logged. A failure while building or showing the new dialog
     * reports the fetch-failure message and ends with 3017.
     */
    private static void showDialog(AppInfo appInfo, int downloadType, Context context, boolean prompt, InteractionListener listener, DownloadListener downloadListener) {
        try {
            try {
                if (!(dialogRef == null || dialogRef.get() == null || !dialogRef.get().isShowing())) {
                    Logger.logInfo("UpdateSDKImpl", "dismiss last dialog");
                    dialogRef.get().dismiss();
                }
            } catch (Throwable th) {
                Logger.logWarning("UpdateSDKImpl", "dismiss dialog catch error," + th);
            }
            // The download type is written into appInfo before the dialog is built, so the dialog
            // reads the chosen type.
            appInfo.setDownloadType(downloadType);
            Dialog dialog = UpdateDialogs.showUpdateDialog(context, appInfo, prompt, listener, downloadListener);
            dialogRef = new WeakReference(dialog);
        } catch (Throwable th2) {
            Logger.logExceptionWithTag("UpdateSDKImpl", "showRemind error", th2);
            String message = context.getApplicationContext().getString(UpdateStringIds.update_get_info_fail);
            notifyResult(context.getApplicationContext(), message, prompt, listener);
            endInteraction(listener, 3017);
        }
    }

    /**
     * Runs the updater-provider query; with no bundle it falls through to the dialog using the
     * appInfo's download type.
     */
    private static void handleAppStatus(AppInfo appInfo, Context appContext, boolean prompt, InteractionListener listener, Context context, DownloadListener downloadListener) {
        int downloadType = appInfo.getDownloadType();
        Bundle bundle = queryUpdateStatus(appContext);
        boolean status = true;
        if (bundle != null) {
            Logger.logInfo("UpdateSDKImpl", "queryAppUpdateStatus result=" + bundle.getInt("resultCode", -1));
            boolean sdkInitiatedUpdate = bundle.getBoolean("SDK_INITIATED_UPDATE", false);
            int state = bundle.getInt("APP_UPDATE_STATUS", -1);
            long updateVersion = bundle.getLong("APP_UPDATE_VERSION", -1);
            // State 2012 keeps the local download type. Any other state takes the provider's type,
            // or the local one when that key is absent.
            downloadType = state == 2012 ? downloadType : bundle.getInt("APP_UPDATE_DOWNLOAD_TYPE", downloadType);
            boolean mobileNet = bundle.getBoolean("supportMobileNet", false);
            Logger.logInfo("UpdateSDKImpl", "sdkInitiatedUpdate=" + sdkInitiatedUpdate + " state=" + state + " updateVersion=" + updateVersion + " downloadType=" + downloadType + " supportMobileNet=" + mobileNet);
            // Example: sdkInitiatedUpdate true, state 2003, updateVersion 106 and appInfo version
            // "106" end with 3014 and resume the download. With version "107" the code goes on to
            // the dialog.
            if (sdkInitiatedUpdate && isUpdatingStatus(state)) {
                if (!String.valueOf(updateVersion).equals(appInfo.getVersionCode())) {
                    status = false;
                }
                if (status) {
                    notifyResult(appContext, appContext.getString(UpdateStringIds.update_message_updating), prompt, listener);
                    endInteraction(listener, 3014);
                    // The interaction has already ended with 3014 here, but the download is still
                    // started with the provider's supportMobileNet flag.
                    UpdateDialogs.startDownload(context, false, appInfo, mobileNet, listener, downloadListener);
                    return;
                }
            }
        } else {
            Logger.logWarning("UpdateSDKImpl", "bundle is null");
        }
        postShowDialog(context, appInfo, prompt, downloadType, listener, downloadListener);
    }

    /**
     * A null appInfo yields code 1 with an empty message. Otherwise code 0 carries version, name,
     * size and description, and forced is true only for the exact string "Y".
     */
    private static void notifyAppInfo(AppInfo appInfo, UpdateCallback updateCallback, String methodName) {
        if (appInfo == null) {
            Logger.logError("UpdateSDKImpl", methodName + ", appInfo is null");
            if (updateCallback != null) {
                updateCallback.onResult(new UpdateResult(1, ""));
                return;
            }
            return;
        }
        Logger.logInfo("UpdateSDKImpl", methodName + ", find new version, " + appInfo.getVersionCode());
        UpdateResult result = new UpdateResult(0, "", appInfo.getVersionCode(), appInfo.getVersionName(), UpdateInfoUtils.getSize(appInfo), appInfo.getDesc(), "Y".equals(appInfo.getForced()));
        if (updateCallback != null) {
            updateCallback.onResult(result);
        }
    }

    /**
     * Result code defaults to 1. It becomes 17 only when the response code is "-1" and the
     * response message contains the timeout text, which msg picks up from getMsg; for example,
     * code "-1" with a read timeout message gives 17.
     */
    private static void notifyError(ResponseInfo response, UpdateCallback updateCallback, String methodName) {
        if (response == null) {
            Logger.logWarning("UpdateSDKImpl", methodName + ",respondInfo is null");
            if (updateCallback != null) {
                updateCallback.onResult(new UpdateResult(1, ""));
                return;
            }
            return;
        }
        String msg = methodName + ", respondCode:" + response.getCode() + ", msg:" + response.getMsg();
        int resultCode = 1;
        if (String.valueOf(-1).equals(response.getCode()) && msg.contains("InterruptedIOException: timeout")) {
            resultCode = 17;
        }
        Logger.logInfo("UpdateSDKImpl", methodName + ", resultCode=" + resultCode + " " + msg);
        if (updateCallback != null) {
            updateCallback.onResult(new UpdateResult(resultCode, msg));
        }
    }

    /**
     * Clears loading whether or not a listener is present, which frees the throttle's 5-second
     * loading window.
     */
    public static void endInteraction(InteractionListener listener, int code) {
        Logger.logInfo("UpdateSDKImpl", "onInteractionEnd code=" + code);
        if (listener != null) {
            listener.onInteractionEnd(code);
        }
        setLoading(false);
    }

    private static void notifyMessage(InteractionListener interactionListener, String message) {
        interactionListener.onMessage(message);
    }

    public static void setLoading(boolean loading) {
        UpdateSDKImpl.loading = loading;
    }

    public static boolean isLoading() {
        return loading;
    }

    /**
     * Only these four codes count as in progress; every call is logged.
     */
    public static boolean isUpdatingStatus(int status) {
        Logger.logInfo("UpdateSDKImpl", "current status=" + status);
        return 2009 == status || 2003 == status || 2004 == status || 2011 == status;
    }

    /**
     * Returns true for a null response, a null or empty list, an empty version code, or a first
     * entry not newer than localVersion, and only the first entry is examined. Example: local 105
     * and entry "106" give false.
     */
    private static boolean isNoNewVersion(ResponseInfo response, long localVersion) {
        String message;
        if (response == null) {
            message = "appInfoData is null";
        } else if (response.getDataList() == null) {
            message = "appInfoData data is null";
        } else if (response.getDataList().isEmpty()) {
            message = "appInfoData data is empty";
        } else {
            AppInfo appInfo = response.getDataList().get(0);
            String verCode = appInfo.getVersionCode();
            if (TextUtils.isEmpty(verCode)) {
                message = "appInfoData verCode is empty";
            } else {
                long newVerCode = AppPackageUtils.toLongOrZero(verCode);
                if (localVersion < newVerCode) {
                    return false;
                }
                message = "newVerCode=" + newVerCode + " localVersion=" + localVersion;
            }
        }
        Logger.logInfo("UpdateSDKImpl", message);
        return true;
    }

    /**
     * False while no updating version is set. The match is exact on strings, so "0106" does not
     * equal "106".
     */
    public static boolean isUpdatingVersion(String newVersion) {
        Logger.logInfo("UpdateSDKImpl", "updating version=" + updatingVersion + " newVersion=" + newVersion);
        return !TextUtils.isEmpty(updatingVersion) && updatingVersion.equals(newVersion);
    }

    /**
     * Works like queryUpdateStatus but sends queryAppUpdateInfo to the market provider and adds
     * sdkType "inner"; it returns null on absence or error.
     */
    private static Bundle queryUpdateInfo(Context context) {
        ContentProviderClient client = null;
        Bundle bundle = null;
        try {
            Uri uri = Uri.parse(context.getString(UpdateStringIds.app_market_provider_uri_string));
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                Bundle extras = new Bundle();
                extras.putString("packageName", context.getPackageName());
                extras.putString("sdkVersion", String.valueOf(SdkVersion.sdkVersion));
                extras.putString("sdkType", "inner");
                bundle = client.call("queryAppUpdateInfo", "", extras);
            }
        } catch (Throwable th) {
            try {
                Logger.logError("UpdateSDKImpl", "queryUpdateFromAppMarket error  " + th.toString());
            } catch (Throwable th2) {
                CommonUtils.closeQuietly(client);
                throw th2;
            }
        }
        CommonUtils.closeQuietly(client);
        return bundle;
    }

    /**
     * Always returns a non-null AppInfo. On bad JSON, fields set before the failure are kept and
     * the rest stay at their defaults. A patchInfo object attaches a PatchInfo carrying only its
     * size and sets download type 1.
     */
    private static AppInfo parseAppInfo(String jsonStr) {
        AppInfo appInfo = new AppInfo();
        try {
            JSONObject object = new JSONObject(jsonStr);
            appInfo.setAppName(JsonUtils.optString(object, "appName"));
            appInfo.setPkgName(JsonUtils.optString(object, "pkgName"));
            appInfo.setVersionCode(JsonUtils.optString(object, "versionCode"));
            appInfo.setVersionName(JsonUtils.optString(object, "versionName"));
            appInfo.setIconAddr(JsonUtils.optString(object, "iconAddr"));
            appInfo.setDesc(JsonUtils.optString(object, "desc"));
            appInfo.setApkSize(JsonUtils.optLongDefault(object, "apkSize"));
            appInfo.setForced(JsonUtils.optString(object, "forced"));
            appInfo.setPkgChannel(JsonUtils.optString(object, "pkgChannel"));
            appInfo.setSubChannel(JsonUtils.optString(object, "subChannel"));
            appInfo.setPatchEnabled(false);
            appInfo.setCached(true);
            JSONObject subObj = JsonUtils.optJSONObject(object, "patchInfo");
            if (subObj != null) {
                PatchInfo patchInfo = new PatchInfo();
                appInfo.setPatchInfo(patchInfo);
                appInfo.setDownloadType(1);
                patchInfo.setPatchSize(JsonUtils.optLongDefault(subObj, "patchSize"));
            }
        } catch (Throwable th) {
            Logger.logError("UpdateSDKImpl", "parseAppInfo error " + th);
        }
        return appInfo;
    }

    public static void setUpdateStatus(int status) {
        UpdateSDKImpl.updateStatus = status;
    }

    /**
     * Order of checks: market installed (otherwise 10), network available (otherwise 4), the
     * provider query when the SDK flag is on, and then the server request.
     */
    private static void checkUpdateFromMarket(Context context, UpdateCallback updateCallback) {
        Context appContext = context.getApplicationContext();
        if (!CommonUtils.isAppMarketInstalled(appContext)) {
            Logger.logWarning("UpdateSDKImpl", "app market is not installed");
            if (updateCallback != null) {
                updateCallback.onResult(new UpdateResult(10));
                return;
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            Logger.logWarning("UpdateSDKImpl", "network is not available");
            if (updateCallback != null) {
                updateCallback.onResult(new UpdateResult(4));
                return;
            }
            return;
        }
        if (CommonUtils.isSdkFlagEnabled(appContext)) {
            Logger.logInfo("UpdateSDKImpl", "queryUpdateFromAppMarket");
            BaseBundle bundle = queryUpdateInfo(appContext);
            // A null bundle skips to the server request below.
            if (bundle != null) {
                int resultCode = bundle.getInt("resultCode", -1);
                String resultMessage = bundle.getString("resultMessage");
                String resultData = bundle.getString("resultData");
                Logger.logInfo("UpdateSDKImpl", "queryUpdateFromAppMarket, result code=" + resultCode + " message=" + resultMessage);
                // Result code 6 falls back to the server query below
                if (resultCode != 6) {
                    if (resultCode == 0) {
                        // parseAppInfo never returns null, so this path always reports code 0.
                        appInfo = parseAppInfo(resultData);
                        notifyAppInfo(appInfo, updateCallback, "queryUpdateFromAppMarket");
                    } else {
                        // Any other provider code clears the stored AppInfo and passes the
                        // provider's code and message through unchanged.
                        appInfo = null;
                        if (updateCallback != null) {
                            updateCallback.onResult(new UpdateResult(resultCode, resultMessage));
                        }
                    }
                    return;
                }
            } else {
                Logger.logWarning("UpdateSDKImpl", "query update from app market, bundle is null");
            }
        }
        // The local version code is read from the package's own info for the comparison in
        // isNoNewVersion.
        long localVersionCode = AppPackageUtils.toLongOrZero(AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo(context, context.getPackageName())));
        Logger.logInfo("UpdateSDKImpl", "checkUpdateFromAppMarket, " + localVersionCode);

        ResponseInfo response = AppDetailRequest.queryAppInfo(appContext, appContext.getPackageName());
        // Example: local 105 and server entry "106" store the entry and report code 0. Local 106
        // clears the stored AppInfo and reports through notifyError.
        if (isNoNewVersion(response, localVersionCode)) {
            appInfo = null;
            notifyError(response, updateCallback, "checkUpdateFromAppMarket");
        } else {
            // isNoNewVersion returning false guarantees a non-null response with a non-empty list,
            // so index 0 exists.
            appInfo = response.getDataList().get(0);
            notifyAppInfo(appInfo, updateCallback, "checkUpdateFromAppMarket");
        }
    }
}
