/*
 * Runs an app update request against the updater's content provider and reports the outcome to a
 * DownloadListener. updateAndMonitor checks the context, repeated calls, updater support and user
 * stop state on the caller's thread. It then moves to a single-thread executor, where
 * updateAndMonitorProgress builds a parameter Bundle, registers the listener with
 * BinderTransactionManager and calls the provider. parseResult turns the returned Bundle into an
 * UpdateResult, which is delivered on the main thread; result code 0 or 3 then triggers the
 * notification permission request.
 */
package app.update3;

import com.hihonor.calculator.R;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.update2.AppPackageUtils;
import app.update2.CommonUtils;
import app.update2.Logger;
import app.update2.UpdateExecutors;

import api.CallApi;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import app.update4.DownloadListener;
import app.update4.UpdateResult;

/**
 * CallAPI实现类
 *
 */
public class CallApiImpl implements CallApi {
    private final AtomicInteger callCount = new AtomicInteger();
    private final AtomicInteger updateCount = new AtomicInteger();
    private final Object lock = new Object();
    /**
     * Created lazily by getMainHandler and reused for every listener delivery.
     */
    private Handler mainHandler;

    /**
     * CallApiHolder creates the instance that getInstance returns.
     */
    CallApiImpl() {
        Logger.logInfo("CallAPIImpl", "version=" + SdkVersion.sdkVersion);
    }

    public static CallApi getInstance() {
        return CallApiHolder.instance;
    }

    /**
     * Has three outcomes. A null Bundle yields 13 when an error message is present, and otherwise
     * 14 with the text "result bundle is null". A resultCode of 0 yields a full success result.
     * Any other code, including -1 when the key is missing, yields a code-only result. Example:
     * the provider call threw, so the message holds the exception text and the result is 13.
     */
    private UpdateResult parseResult(Bundle result, String message) {
        if (result == null) {
            int errorCode = 14;
            if (!TextUtils.isEmpty(message)) {
                errorCode = 13;
            } else {
                message = "result bundle is null";
            }
            Logger.logInfo("CallAPIImpl", "parseResult code=" + errorCode + " msg=" + message);
            return new UpdateResult(errorCode, message);
        }
        int errorCode = result.getInt("resultCode", -1);
        Logger.logInfo("CallAPIImpl", "result code=" + errorCode);
        if (errorCode == 0) {
            String versionCode = result.getString("versionCode");
            String versionName = result.getString("versionName");
            long apkSize = result.getLong("apkSize");
            String desc = result.getString("desc");
            // Only the exact string "Y" marks a forced update; null or any other value gives
            // false.
            boolean force = "Y".equals(result.getString("force"));
            String appName = result.getString("appName");
            String apkUrl = result.getString("apkUrl");
            String iconUrl = result.getString("iconUrl");
            // Missing numeric keys read as 0 here, since getInt and getLong default to zero.
            int appInfoType = result.getInt("appInfoType");
            return new UpdateResult(errorCode, "success", versionCode, versionName, apkSize, desc, force, appName,
                    apkUrl, iconUrl, appInfoType);

        }
        return new UpdateResult(errorCode);
    }

    // 系统应用升级流程，IPC调用
    private void updateAndMonitorProgress(Context context, boolean showRemind, boolean showAgreement, DownloadListener listener, Context originContext) {
        // Runs on the update executor. context is the application context; originContext is the
        // caller's own context, used only for the notification permission step.
        String packageName = context.getApplicationContext().getPackageName();
        Bundle result = null;
        // Holds the exception text if the provider call fails, so parseResult picks 13 over 14.
        String errorCode = null;
        PackageInfo info = AppPackageUtils.getPackageInfo(context.getApplicationContext(), packageName);
        String versionCode = AppPackageUtils.getVersionCodeString(info);
        String versionName = AppPackageUtils.getVersionName(info);
        ContentProviderClient client = null;
        try {
            Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            // With an unstable client, a provider process dying during the call makes the call
            // throw instead of taking this process down; the catch below handles it.
            client = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            // A null client leaves both result and errorCode null, which parseResult turns into
            // code 14.
            if (client != null) {
                Bundle param = new Bundle();
                param.putString("packageName", packageName);
                param.putString("versionCode", versionCode);
                param.putString("versionName", versionName);
                param.putString("sdkVersion", String.valueOf(SdkVersion.sdkVersion));
                param.putBoolean("supportMobileNet", showRemind);
                // The agreement callback binder is added only when the agreement step is
                // requested, and it carries the application context.
                if (showAgreement) {
                    putRequestCallback(param, context);
                }
                param.putBoolean("KEY_SHOW_AGREEMENT", showAgreement);
                // Registered before the provider call, so the callback stub is already in param
                // and the listener is in the map when status updates start to arrive.
                BinderTransactionManager.getInstance().registerListener(packageName, listener, param);
                result = client.call("updateAndMonitorProgress", "", param);
            }
        } catch (Throwable throwable) {
            errorCode = throwable.toString();
            Logger.logError("CallAPIImpl", "updateAndMonitorProgress provider call error " + errorCode);
        } finally {
            CommonUtils.closeQuietly(client);
        }
        UpdateResult updateResult = parseResult(result, errorCode);
        if (listener != null) {
            // Posted to the main looper so onResult runs on the UI thread while this worker thread
            // goes on.
            getMainHandler().post(() -> notifyListener(listener, updateResult));
        }
        int code = updateResult.getResultCode();
        // Only codes 0 and 3 lead to the permission request. The 500 ms sleep blocks this executor
        // thread, delaying any queued update request.
        if (code == 0 || 3 == code) {
            SystemClock.sleep(500L);
            BinderTransactionManager.getInstance().requestNotificationPermission(originContext);
        }
    }

    /**
     * Holds the context through a WeakReference so the callback stub does not keep it from being
     * collected.
     */
    private void putRequestCallback(Bundle result, Context originContext) {
        WeakReference contextRef = new WeakReference(originContext);
        result.putBinder("KEY_REQUEST_CALLBACK", new CallApiCallbackStub(this, contextRef));
    }

    private static void notifyListener(DownloadListener listener, UpdateResult result) {
        listener.onResult(result);
    }

    private Handler getMainHandler() {
        synchronized (CallApiImpl.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    @Override
    public void updateAndMonitor(Context context, boolean showAgreement, boolean showRemind,
        DownloadListener listener) {
        // Each early return reports on the caller's thread with a code-only result: 2 without an
        // application context, 9 for a repeated call, 10 when the updater version check fails, and
        // 23 when the updater is stopped by the user.
        Context app = context.getApplicationContext();
        if (app == null) {
            if (listener != null) {
                listener.onResult(new UpdateResult(2));
            }
            return;
        }
        if (CommonUtils.isRepeatedCall(3002)) {
            if (listener != null) {
                listener.onResult(new UpdateResult(9));
            }
            return;
        }
        if (!CommonUtils.isSupportVersion2(app.getApplicationContext())) {
            if (listener != null) {
                listener.onResult(new UpdateResult(10));
            }
            return;
        }
        if (CommonUtils.isStoppedByUser(app.getApplicationContext())) {
            Logger.logWarning("CallAPIImpl", "updater is stopped by user");
            if (listener != null) {
                listener.onResult(new UpdateResult(23));
            }
            return;
        }
        // Both the application context and the original context are passed, so later steps can use
        // either one.
        UpdateExecutors.getSingleThreadExecutor()
                .execute(() -> updateAndMonitorProgress(app, showRemind, showAgreement, listener, context));
    }

    @Override
    public boolean hasNotificationPermission(Context context) {
        // Returns false without asking the provider when the version check fails. It also returns
        // false on a null client, a null Bundle or any error, so only a Bundle with resultData
        // true gives true.
        if (!CommonUtils.isSupportVersion6(context.getApplicationContext())) {
            Logger.logInfo("CallAPIImpl", "not support query permission status");
            return false;
        }
        ContentProviderClient client = null;
        try {
            Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            client = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                Bundle result = client.call("checkPostNotificationsPermission", "", null);
                if (result != null) {
                    boolean hasPermission = result.getBoolean("resultData", false);
                    return hasPermission;
                } else {
                    Logger.logWarning("CallAPIImpl", "bundle is null");
                }
            } else {
                Logger.logWarning("CallAPIImpl", "providerClient is null");
            }
        } catch (Throwable throwable) {
            Logger.logError("CallAPIImpl", "checkPostNotificationsPermission provider call error "
                    + throwable.getMessage());
        } finally {
            CommonUtils.closeQuietly(client);
        }
        return false;
    }

    /**
     * Called from CallApiCallbackStub, where the weak context may already be cleared, so null is
     * checked first. A finishing Activity is skipped; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start the page.
     */
    final void showAgreementSignView(Context context) {
        try {
            if (context == null || context.getApplicationContext() == null) {
                Logger.logError("CallAPIImpl", "context is invalid");
                return;
            }
            Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_agreement_sign_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.systemappsupdater");
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    Logger.logError("CallAPIImpl", "activity is null or finishing");
                    return;
                }
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable throwable) {
            Logger.logError("CallAPIImpl", "showAgreementSignView error " + throwable);
        }
    }
}
