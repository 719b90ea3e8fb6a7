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
        builder

                .a("androidVersion", DeviceUtils.getOsVersion() + "")
                .a("", AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo2(context, "com.hihonor.appmarket")) + "")
                .a("areaId", DeviceUtils.getIssueCountryCode2(context) + "")
                .a("model", DeviceUtils.getModel() + "")
                .a("modelReal", SystemPropertiesUtils.getOemName() + "")
                .a("sysVersion", DeviceUtils.getEmuiVersion() + "")
                .a("magicSysVersion", SystemPropertiesUtils.getDisplayId() + "")
                .a("sysVersionPhysical", SystemPropertiesUtils.getPhysicalVersion() + "")
                .a("thirdApkVer", AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo2(context, context.getPackageName())) + "")
                .a("traceId", UuidUtils.randomUuid() + "")
                .a("x-uuid", UuidUtils.getUuid(context) + "")
                .a("unionSdkVer", SdkVersion.sdkVersion + "")
                .a("unionSdkPkg", "com.honor.updater.upsdk")
                .a("thirdPkgName", context.getPackageName() + "")
        ;

    }
}
