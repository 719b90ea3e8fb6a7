package com.hihonor.systemappsupdater;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import api.CallbackStub;
import service.ServiceBinder;

/**
 * Stand-in for the system apps updater's content provider (reached through the app's
 * sys_updater_provider_uri_string), which downloads and installs apps for them:
 * <ul>
 * <li>"updateAndMonitorProgress": takes over the update of the asking package, hands its service
 * binder to the callback binder in "updateListener" and reports each step of the update on it
 * (command 6100 with the app status JSON: 2003 download start, 2004 progress, 2005 downloaded,
 * 2011 install start, 2012 installed), then answers resultCode 0 (3 when it was already running
 * that update).</li>
 * <li>"queryAppUpdateStatus": the state of the update it runs for the package (status -1 when
 * none).</li>
 * <li>"checkPostNotificationsPermission": it holds the permission.</li>
 * </ul>
 * {@link #startUpdate} marks an update as already running (started by the app earlier). Progress
 * is reported in-process only: the callback binder is cast back to {@link CallbackStub}.
 */
public class UpdaterProvider extends ContentProvider {

    /**
     * Steps reported after the given one, ending with "installed".
     */
    private static final int[] STEPS = {2003, 2004, 2005, 2011, 2012};

    private final Map<String, long[]> running = new ConcurrentHashMap<>();

    private final List<String> commands = new ArrayList<>();

    private final ServiceBinder service = new ServiceBinder() {
        private final Binder binder = new Binder();

        @Override
        public void sendCommand(int command, String data) {
            commands.add(command + ":" + data);
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    };

    /**
     * Marks an update of the package to the version as running, at the given status.
     */
    public void startUpdate(String packageName, long versionCode, int status) {
        running.put(packageName, new long[] {versionCode, status});
    }

    /**
     * Commands the app sent to the updater's service ("command:data").
     */
    public List<String> getCommands() {
        return commands;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String packageName = extras == null ? null : extras.getString("packageName");
        Bundle reply = new Bundle();
        if ("checkPostNotificationsPermission".equals(method)) {
            reply.putBoolean("resultData", true);
        } else if ("queryAppUpdateStatus".equals(method)) {
            long[] update = packageName == null ? null : running.get(packageName);
            reply.putInt("resultCode", 0);
            reply.putBoolean("SDK_INITIATED_UPDATE", update != null);
            reply.putInt("APP_UPDATE_STATUS", update == null ? -1 : (int) update[1]);
            reply.putLong("APP_UPDATE_VERSION", update == null ? -1 : update[0]);
            reply.putInt("APP_UPDATE_DOWNLOAD_TYPE", 0);
            reply.putBoolean("supportMobileNet", false);
        } else if ("updateAndMonitorProgress".equals(method) && packageName != null) {
            long[] update = running.get(packageName);
            reply.putInt("resultCode", update == null ? 0 : 3);
            IBinder binder = extras.getBinder("updateListener");
            if (binder instanceof CallbackStub) {
                CallbackStub callback = (CallbackStub) binder;
                callback.registerCallback(service);
                runUpdate(packageName, update == null ? 0 : (int) update[1], callback);
            }
            running.remove(packageName);
        } else {
            return null;
        }
        return reply;
    }

    private static void runUpdate(String packageName, int fromStatus, CallbackStub callback) {
        for (int status : STEPS) {
            if (status < fromStatus) {
                continue;
            }
            JSONObject info = new JSONObject();
            try {
                info.put("packageName", packageName);
                info.put("status", status);
                info.put("progress", status >= 2005 ? 100 : status == 2004 ? 50 : 0);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCommand(6100, info.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
