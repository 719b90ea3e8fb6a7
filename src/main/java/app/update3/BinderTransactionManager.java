/*
 * Keeps one download listener per package and turns status updates from the updater service into
 * listener callbacks. registerListener stores the listener and puts a shared BinderCommandStub
 * into the request Bundle under "updateListener". The service calls back through that stub, which
 * looks up the listener and calls dispatchCommand. The service binder handed over through the stub
 * is kept in serviceBinder, and requestNotificationPermission needs it to send its command. The
 * listener map is shared: this class adds and removes entries, and the stub reads it and walks it
 * on binder death.
 */
package app.update3;

import com.hihonor.calculator.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import api.CallbackStub;
import app.update2.Logger;

import java.util.concurrent.ConcurrentHashMap;

import app.update4.AppStatusInfo;
import app.update4.DownloadListener;
import service.ServiceBinder;

public class BinderTransactionManager {

    /**
     * Keyed by package name. A concurrent map is used because entries are added from the update
     * worker thread while binder callbacks read and remove them on other threads.
     */
    final ConcurrentHashMap<String, DownloadListener> listeners = new ConcurrentHashMap<>();

    /**
     * Created on the first registerListener call and reused, so every request carries the same
     * callback binder.
     */
    private CallbackStub callbackStub = null;
    /**
     * Written by BinderCommandStub. It is null until the service registers its callback and again
     * after that binder dies.
     */
    ServiceBinder serviceBinder;

    BinderTransactionManager() {
    }

    public static BinderTransactionManager getInstance() {
        return BinderManagerHolder.instance;
    }

    private void unregisterListener(String packageName) {
        listeners.remove(packageName);
        Logger.logInfo("BinderTransactionManager", "unRegisterListener end, size=" + listeners.size());
    }

    /**
     * Maps a status code to one listener method and ignores unknown codes. Each call is wrapped so
     * an exception from listener code is logged and does not reach the binder caller. Example:
     * status 2004 calls only onDownloadProgress, and the listener stays registered for later
     * updates.
     */
    final void dispatchCommand(AppStatusInfo appStatusInfo, DownloadListener listener) {
        if (appStatusInfo == null) {
            Logger.logWarning("BinderTransactionManager", "info is null");
            return;
        }
        if (listener == null) {
            Logger.logWarning("BinderTransactionManager", "listener is null");
            return;
        }
        switch (appStatusInfo.getStatus()) {
            case 2003: {
                try {
                    listener.onDownloadStart(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            case 2004: {
                try {
                    listener.onDownloadProgress(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            case 2005: {
                try {
                    listener.onDownloadSuccess(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            case 2006: {
                try {
                    listener.onDownloadFail(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            case 2007: {
                try {
                    listener.onDownloadPause(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            case 2008: {
                try {
                    listener.onDownloadInstallCancel(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            case 2009: {
                try {
                    listener.onDownloadWaiting(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            case 2011: {
                try {
                    listener.onInstallStart(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            // 此状态之后不再通知，移除监听
            case 2012: {
                try {
                    listener.onInstallSuccess(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                } finally {
                    unregisterListener(appStatusInfo.getPackageName());
                }
                break;
            }
            // Unlike 2012, a failed install keeps the listener registered.
            case 2013: {
                try {
                    listener.onInstallFail(appStatusInfo);
                } catch (Exception e) {
                    Logger.logWarning("BinderTransactionManager", "onListenerCall error " + e);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks CallApiImpl first and returns if permission is already granted. Otherwise, if a service
     * binder is present, it sends command 6101 and then opens the transfer page. Without a binder,
     * nothing is sent and no page opens. Errors from the remote call are logged and swallowed.
     */
    public void requestNotificationPermission(Context context) {
        try {
            boolean hasPermission = CallApiImpl.getInstance().hasNotificationPermission(context);
            Logger.logInfo("BinderTransactionManager", "has notification permissions: " + hasPermission);
            if (hasPermission) {
                return;
            }
            if (serviceBinder != null) {
                Logger.logInfo("BinderTransactionManager", "send request permissions message");
                // 请求通知权限的指令
                serviceBinder.sendCommand(6101, null);
                startTransferPage(context);
            } else {
                Logger.logWarning("BinderTransactionManager", "serviceBinder is null");
            }
        } catch (Throwable throwable) {
            Logger.logError("BinderTransactionManager", "send request permissions message, catch error, " + throwable);
        }
    }

    /**
     * A null listener leaves the map unchanged, but the callback binder is still attached, so the
     * service can call back anyway. Removing before putting replaces any earlier listener for the
     * same package. extras must be non-null because the binder is written into it.
     */
    public void registerListener(String packageName, final DownloadListener listener, Bundle extras) {
        if (listener != null) {
            listeners.remove(packageName);
            listeners.put(packageName, listener);
        }
        Logger.logInfo("BinderTransactionManager", "listenerMap=" + listeners.size());
        if (null == callbackStub) {
            callbackStub = new BinderCommandStub(this);
        }
        extras.putBinder("updateListener", callbackStub);
    }

    /**
     * 启动系统应用升级的中转页面
     */
    public void startTransferPage(Context context) {
        // The intent targets the updater package explicitly, and component and selector are
        // cleared, so only the URI, category and package resolve the activity. Event 1100 is
        // passed as an extra.
        try {
            Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_transfer_page_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.putExtra("event", 1100);
            intent.setPackage("com.hihonor.systemappsupdater");
            boolean isActivity = context instanceof Activity;
            Logger.logInfo("BinderTransactionManager", "start transfer page, isActivity=" + isActivity);
            // A non-Activity context such as the application context has no task to launch into,
            // so startActivity needs FLAG_ACTIVITY_NEW_TASK.
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            Logger.logInfo("BinderTransactionManager", "start transfer page end");
        } catch (Throwable throwable) {
            // Launch failures, such as no matching activity, are logged instead of thrown.
            Logger.logError("BinderTransactionManager", "start transfer page error " + throwable);
        }
    }
}
