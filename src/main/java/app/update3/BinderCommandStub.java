/*
 * Receives calls from the updater service and feeds them into BinderTransactionManager's shared
 * state. registerCallback stores the service binder and links to its death. onCommand turns
 * command 6100 payloads into AppStatusInfo and passes each one, with the listener registered for
 * that package, to dispatchCommand. When the binder dies, each listener hears onServiceShutdown
 * and the stored binder is cleared.
 */
package app.update3;

import android.text.TextUtils;

import api.CallbackStub;
import app.update2.Logger;
import app.update4.AppStatusInfo;
import app.update4.DownloadListener;
import service.ServiceBinder;

/**
 * 指令执行回调
 *
 */
class BinderCommandStub extends CallbackStub {
    final BinderTransactionManager manager;

    BinderCommandStub(BinderTransactionManager manager) {
        this.manager = manager;
    }

    @Override
    public void registerCallback(ServiceBinder serviceBinder) {
        Logger.logInfo("BinderTransactionManager", "registerCallback callback=" + serviceBinder);
        // Assigned before the null check, so a null argument also clears any previously stored
        // binder.
        manager.serviceBinder = serviceBinder;
        if (serviceBinder != null) {
            try {
                serviceBinder.asBinder().linkToDeath(this::onBinderDied, 0);
            } catch (Throwable throwable) {
                Logger.logError("BinderTransactionManager", "linkToDeath error " + throwable);
            }
        }
    }

    @Override
    public void onCommand(int command, String data) {
        Logger.logVerbose("BinderTransactionManager", "receive command=" + command);
        // 携带应用状态信息的指令
        if (6100 == command) {
            if (TextUtils.isEmpty(data)) {
                Logger.logWarning("BinderTransactionManager", "data is empty");
                return;
            }
            try {
                AppStatusInfo appStatusInfo = new AppStatusInfo();
                appStatusInfo.parseJson(data);
                String packageName = appStatusInfo.getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    Logger.logWarning("BinderTransactionManager", "appStatusInfo package name is empty");
                    return;
                }
                // Lookup uses the package name inside the payload, so updates for a package with
                // no listener, or one removed after install success, are dropped.
                DownloadListener listener = manager.listeners.get(packageName);
                if (listener == null) {
                    Logger.logVerbose("BinderTransactionManager", "listener is null");
                    return;
                }
                manager.dispatchCommand(appStatusInfo, listener);
            } catch (Throwable throwable) {
                Logger.logWarning("BinderTransactionManager", "receive command error," + throwable);
            }
        }
    }


    private void onBinderDied() {
        Logger.logWarning("BinderTransactionManager", "binderDied");
        try {
            // Iterating a ConcurrentHashMap key set tolerates concurrent removal, but get can
            // still return null for a key removed mid-loop, hence the check.
            for (String key : manager.listeners.keySet()) {
                DownloadListener listener = manager.listeners.get(key);
                if (listener != null) {
                    listener.onServiceShutdown();
                }
            }
        } catch (Throwable throwable) {
            Logger.logWarning("BinderTransactionManager", "on Service Shutdown error," + throwable);
        }
        // Cleared outside the try, so a throwing listener still leaves no dead binder stored.
        manager.serviceBinder = null;
    }

}
