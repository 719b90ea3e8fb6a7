package com.hihonor.appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app market's update-info content provider (reached through the app's
 * app_market_provider_uri_string). It answers "queryAppUpdateInfo" for the asking package from the
 * versions offered to it with {@link #offerUpdate}: with nothing offered, or an offered version not
 * newer than the one installed, the answer is "no update" (resultCode 1); otherwise resultCode 0
 * and the offered app as JSON (appName, pkgName, versionCode, versionName, desc, apkSize, ...).
 */
public class UpdateInfoProvider extends ContentProvider {

    private final Map<String, JSONObject> offers = new ConcurrentHashMap<>();

    /**
     * Puts a version of an app (keyed by its "pkgName") on offer.
     */
    public void offerUpdate(JSONObject appInfo) {
        offers.put(appInfo.optString("pkgName"), appInfo);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"queryAppUpdateInfo".equals(method) || extras == null) {
            return null;
        }
        String packageName = extras.getString("packageName");
        JSONObject offer = packageName == null ? null : offers.get(packageName);
        Bundle reply = new Bundle();
        if (offer == null || offer.optLong("versionCode") <= installedVersion(packageName)) {
            reply.putInt("resultCode", 1);
            reply.putString("resultMessage", "no update");
            return reply;
        }
        reply.putInt("resultCode", 0);
        reply.putString("resultMessage", "success");
        reply.putString("resultData", offer.toString());
        return reply;
    }

    private long installedVersion(String packageName) {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(packageName, 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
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
