/*
 * Fetches update details for an installed package from a remote endpoint and turns them into a
 * ResponseInfo. queryAppInfo builds the JSON body with buildRequestBody and posts it to the host
 * from HostResolver, using the shared client and CommonHeaders. It then hands a non-empty reply to
 * parseResponse, which calls isInVersionRange to decide whether a download URL is kept. Nothing
 * here throws: network failures and missing bodies end in a ResponseInfo with error code "-1", and
 * parse errors return whatever was filled in.
 */
package app.update;

import android.content.Context;
import android.text.TextUtils;

import app.network.CommonHeaders;
import app.network.HttpClientHolder;
import app.network.HttpLogPrinter;

import app.update2.AppPackageUtils;
import app.update2.DeviceUtils;
import app.update2.JsonUtils;
import app.update2.LocaleUtils;
import app.update2.Logger;
import app.update2.SystemPropertiesUtils;

import app.model.AppInfo;
import app.model.PatchInfo;
import app.model.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailRequest {

    /**
     * Describes the installed package and the device as JSON. Any failure is only logged, and the
     * fields put before it are still returned, so the server may receive a partial body.
     */
    private static String buildRequestBody(Context context, String pkgName) {

        JSONObject body = new JSONObject();
        try {

            // Read once and reused for both oldVercode and thirdApkVer, so the two fields always
            // agree.
            long oldVersionCode = AppPackageUtils.toLongOrZero(AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo(context, pkgName)));
            body.put("packageName", pkgName);
            body.put("oldVercode", oldVersionCode);
            // Identifies the exact installed APK by a SHA-256 of its source file, alongside the
            // version code.
            body.put("oldIdentifier", AppPackageUtils.getSourceFileSha256(context, pkgName));

            JSONObject terminalInfo = new JSONObject();
            terminalInfo.put("", AppPackageUtils.toLongOrZero(AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo(context, "com.hihonor.appmarket"))));
            terminalInfo.put("apkVerName", AppPackageUtils.getVersionName(AppPackageUtils.getPackageInfo(context, "com.hihonor.appmarket")));
            terminalInfo.put("country", DeviceUtils.getIssueCountryCode(context));
            terminalInfo.put("htype", DeviceUtils.getModel());
            terminalInfo.put("language", LocaleUtils.getAppLanguage());
            terminalInfo.put("languageTag", DeviceUtils.getLanguageTag());
            terminalInfo.put("magicVersion", DeviceUtils.getEmuiVersion());
            terminalInfo.put("magicSysVersion", SystemPropertiesUtils.getDisplayId());
            terminalInfo.put("sysVersionPhysical", SystemPropertiesUtils.getPhysicalVersion());
            terminalInfo.put("", DeviceUtils.getOsVersion());
            terminalInfo.put("pName", "com.hihonor.appmarket");
            // This reports the version of pkgName, whereas the thirdApkVer header in CommonHeaders
            // reports the calling app's own version.
            terminalInfo.put("thirdApkVer", oldVersionCode);
            terminalInfo.put("thirdApkVerName", AppPackageUtils.getVersionName(AppPackageUtils.getPackageInfo(context, pkgName)));
            terminalInfo.put("thirdPkgName", pkgName);
            // Taken when the body is built, so each call sends a new value.
            terminalInfo.put("timestamp", System.currentTimeMillis());

            terminalInfo.put("userType", SystemPropertiesUtils.getUserType());
            terminalInfo.put("telecomOper", SystemPropertiesUtils.getVendor());
            terminalInfo.put("deliveryCountry", SystemPropertiesUtils.getRegionCode());
            terminalInfo.put("androidApiVersion", DeviceUtils.getSdkVersion());
            terminalInfo.put("requestSource", 9);
            body.put("terminalInfo", terminalInfo);

        } catch (Throwable t) {
            Logger.logWarning("AppMarketDetailRequest", "create params error");
        }
        return body.toString();
    }

    /**
     * Returns true when the strategy sets no target versions, meaning the array is missing or
     * empty. Otherwise it returns true only if oldVersionCode falls inside one of the listed
     * ranges.
     */
    private static boolean isInVersionRange(JSONObject packageStrategy, long oldVersionCode) {
        JSONArray array = JsonUtils.optJSONArray(packageStrategy, "targetVersionInfos");
        if (array == null) {
            return true;
        }
        if (array.length() == 0) {
            return true;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject info = null;
            try {
                // A malformed element is logged and skipped, so it does not end the whole check.
                info = array.getJSONObject(i);
            } catch (Throwable t) {
                Logger.logWarning("AppMarketDetailRequest", "checkIsInRange, parse Info error " + t);
            }

            if (info != null) {
                // -1 marks a missing bound. An entry with either bound absent or negative is
                // ignored, so a list made only of such entries yields false.
                long start = JsonUtils.optLong(info, "start", -1);
                long end = JsonUtils.optLong(info, "end", -1);
                if (start >= 0 && end >= 0) {
                    // Both bounds are inclusive: with start 100 and end 200, versions 100, 150 and
                    // 200 match, and 201 does not.
                    if (oldVersionCode >= start && oldVersionCode <= end) {
                        return true;
                    }
                }

            }
        }
        return false;

    }

    /**
     * Parses the server reply into a ResponseInfo holding at most one AppInfo, taken from the
     * "data" object. Any exception is logged, and the partly filled info is returned instead of
     * being thrown.
     */
    private static ResponseInfo parseResponse(Context context, String response) {
        ResponseInfo info = new ResponseInfo();
        try {
            JSONObject responseObj = new JSONObject(response);
            String errorCode = JsonUtils.optString(responseObj, "errorCode");
            String errorMessage = JsonUtils.optString(responseObj, "errorMessage");
            info.setErrorCode(errorCode);
            info.setErrorMessage(errorMessage);
            List<AppInfo> appInfos = new ArrayList<>();
            // The list is attached before anything else can fail. Callers therefore get an empty
            // list, not null, when data is missing or parsing stops early.
            info.setAppInfoList(appInfos);

            JSONObject data = JsonUtils.optJSONObject(responseObj, "data");
            if (data == null) {
                Logger.logWarning("AppMarketDetailRequest", "data is null");
            } else {
                AppInfo appInfo = new AppInfo();
                appInfos.add(appInfo);
                appInfo.setAppName(JsonUtils.optString(data, "appName"));
                appInfo.setPackageName(JsonUtils.optString(data, "packageName"));
                appInfo.setVersionCode(JsonUtils.optString(data, "versionCode"));
                appInfo.setVersionName(JsonUtils.optString(data, ""));
                appInfo.setIconUrl(JsonUtils.optString(data, "iconUrl"));
                appInfo.setDescription(JsonUtils.optString(data, ""));
                appInfo.setFileSize(JsonUtils.optLongDefault(data, "fileSize"));
                appInfo.setPkgChannel(JsonUtils.optString(data, "pkgChannel"));
                appInfo.setSubChannel(JsonUtils.optString(data, "subChannel"));
                // Every parsed entry is marked as needing an update and not yet downloaded,
                // whatever version the server reports.
                appInfo.setDownloaded(false);
                appInfo.setNeedUpdate(true);

                JSONObject diffApk = JsonUtils.optJSONObject(data, "diffApk");

                // The presence of diffApk alone selects patch type 1, and only its fileSize is
                // read.
                if (diffApk != null) {
                    PatchInfo patchInfo = new PatchInfo();
                    appInfo.setPatchInfo(patchInfo);
                    appInfo.setPatchType(1);
                    patchInfo.setFileSize(JsonUtils.optLongDefault(diffApk, "fileSize"));
                }

                boolean isForce = false;
                String forcedStr = JsonUtils.optString(data, "forced");
                Logger.logInfo("AppMarketDetailRequest", "forcedStr=" + forcedStr);
                isForce = "".equalsIgnoreCase(forcedStr);

                boolean isInRange = true;
                long versionCode = 0;
                // 1=不强更，0=强更

                JSONObject packageStrategy = JsonUtils.optJSONObject(data, "packageStrategy");
                if (packageStrategy != null) {
                    // When present, the strategy's forceUpdate overrides the value from "forced".
                    // An unreadable value falls back to 1.
                    if (packageStrategy.has("forceUpdate")) {
                        int forceFlag = JsonUtils.optInt(packageStrategy, "forceUpdate", 1);
                        Logger.logInfo("AppMarketDetailRequest", "force flag=" + forceFlag);
                        isForce = forceFlag == 0;
                    }
                    // The range check uses the calling app's own installed version, not the
                    // version of the package named in the reply.
                    versionCode = AppPackageUtils.toLongOrZero(AppPackageUtils.getVersionCodeString(AppPackageUtils.getPackageInfo(context, context.getPackageName())));
                    // Without a packageStrategy, isInRange stays true, so the download URL is
                    // filled in.
                    isInRange = isInVersionRange(packageStrategy, versionCode);
                } else {
                    Logger.logInfo("AppMarketDetailRequest", "package strategy is null");
                }

                appInfo.setForceFlag(!isForce ? "" : "");
                // When out of range, the download URL is not set from the reply.
                if (isInRange) {
                    appInfo.setDownloadUrl(JsonUtils.optString(data, ""));
                } else {
                    Logger.logInfo("AppMarketDetailRequest", "current version not in range, " + versionCode);
                }

            }

        } catch (Throwable t) {
            Logger.logError("AppMarketDetailRequest", "parse App Info error " + t);
        }
        return info;
    }

    /**
     * Performs a blocking POST, so on Android it must run off the main thread. The result is never
     * null: a reply body that is present and non-empty is parsed, and every other outcome yields
     * error code "-1".
     */
    public static ResponseInfo queryAppInfo(Context context, String pkgName) {

        Logger.logInfo("AppMarketDetailRequest", "request app info " + pkgName);

        try {
            String body = buildRequestBody(context, pkgName);
            HttpLogPrinter.log("requestBody:" + body);
            MediaType mediaType = MediaType.parse("application/json");
            OkHttpClient client = HttpClientHolder.getClient();
            // The (String, MediaType) overload encodes the body as UTF-8.
            RequestBody requestBody = RequestBody.create(body, mediaType);
            Request.Builder builder = new Request.Builder();

            // The host is resolved per request, so a country change or an update in progress can
            // change the target host.
            String host = HostResolver.getHost(context);

            builder.url(host + "/distapi/updatersdkapi/v1/detail/base/query")
                    .post(requestBody);
            CommonHeaders.addHeaders(context, builder);

            Request httpRequest = builder.build();
            Response httpResponse = client.newCall(httpRequest).execute();
            // The HTTP status is only logged. An error status with a non-empty body is still
            // parsed as a normal reply.
            Logger.logInfo("AppMarketDetailRequest", "code=" + httpResponse.code());
            ResponseBody responseBody = httpResponse.body();
            if (responseBody != null) {
                // string() reads the whole body into memory at once and can be called only once.
                String response = responseBody.string();
                HttpLogPrinter.log("responseBody:" + response);

                if (!TextUtils.isEmpty(response)) {
                    return parseResponse(context, response);
                }
            } else {
                Logger.logInfo("AppMarketDetailRequest", "response body is null");
            }
        } catch (Throwable t) {
            // Any exception, from building the body to reading the reply, becomes error code "-1"
            // with the exception text as the message.
            Logger.logError("AppMarketDetailRequest", "execute error " + t);
            ResponseInfo info = new ResponseInfo();
            info.setErrorCode(String.valueOf(-1));
            info.setErrorMessage(t.toString());
            return info;
        }

        // Reached when the body is null or empty.
        Logger.logInfo("AppMarketDetailRequest", "response data is null");
        ResponseInfo info = new ResponseInfo();
        info.setErrorCode(String.valueOf(-1));
        info.setErrorMessage("response data is null");
        return info;
    }
}
