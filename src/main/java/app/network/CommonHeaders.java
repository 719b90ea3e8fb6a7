/*
 * Adds a fixed set of device, system and app identification headers to an OkHttp request builder
 * before the request is built. Every value is read fresh on each call. As a result, traceId is a
 * new random UUID per request, and the other headers reflect the device state at that moment.
 */
package app.network;

import android.content.Context;

import app.update2.AppPackageUtils;
import app.update2.DeviceUtils;
import app.update2.SystemPropertiesUtils;
import app.update2.UuidUtils;

import app.update3.SdkVersion;

import okhttp3.Request;

public class CommonHeaders {

    public static void addHeaders(Context context, Request.Builder builder) {
        // Appending "" turns each value into a String, so a null result is sent as the text
        // "null".
        builder

                .addHeader("androidVersion", DeviceUtils.getOsVersion() + "")
                .addHeader("", AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo(context, "com.hihonor.appmarket")) + "")
                .addHeader("areaId", DeviceUtils.getIssueCountryCode(context) + "")
                .addHeader("model", DeviceUtils.getModel() + "")
                .addHeader("modelReal", SystemPropertiesUtils.getOemName() + "")
                .addHeader("sysVersion", DeviceUtils.getEmuiVersion() + "")
                .addHeader("magicSysVersion", SystemPropertiesUtils.getDisplayId() + "")
                .addHeader("sysVersionPhysical", SystemPropertiesUtils.getPhysicalVersion() + "")
                .addHeader("thirdApkVer", AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo(context, context.getPackageName())) + "")
                .addHeader("traceId", UuidUtils.randomUuid() + "")
                .addHeader("x-uuid", UuidUtils.getUuid(context) + "")
                .addHeader("unionSdkVer", SdkVersion.sdkVersion + "")
                .addHeader("unionSdkPkg", "com.honor.updater.upsdk")
                .addHeader("thirdPkgName", context.getPackageName() + "")
        ;

    }
}
