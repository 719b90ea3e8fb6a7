/*
 * Holds one download or install status report for an app. parseJson fills every field from a JSON
 * object string, and only the package name and status are exposed through getters.
 */
package app.update4;

import org.json.JSONException;
import org.json.JSONObject;

import app.update2.CommonUtils;

/**
 * app更新信息
 */
public class AppStatusInfo {

    /**
     * 应用包名
     */
    private String packageName;
    /**
     * app状态
     */
    private int status;
    /**
     * 当前下载进度
     */
    private long currentOffset;
    /**
     * 总进度
     */
    private long totalLength;
    /**
     * 进度百分比
     */
    private int progress;
    /**
     * 状态码
     */
    private int code;
    /**
     * 提示信息
     */
    private String message;
    /**
     * 扩展字段
     */
    private String extra;

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads the eight keys into the matching fields in declaration order. Malformed JSON makes the
     * JSONObject constructor throw before any field is set, and the catch swallows it, so the
     * object keeps its earlier values and the caller gets no signal of failure.
     */
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            packageName = CommonUtils.getStringSafe(jsonObject, "packageName");
            status = CommonUtils.getIntSafe(jsonObject, "status");
            currentOffset = CommonUtils.getLongSafe(jsonObject, "currentOffset");
            totalLength = CommonUtils.getLongSafe(jsonObject, "totalLength");
            progress = CommonUtils.getIntSafe(jsonObject, "progress");
            code = CommonUtils.getIntSafe(jsonObject, "code");
            message = CommonUtils.getStringSafe(jsonObject, "message");
            extra = CommonUtils.getStringSafe(jsonObject, "extra");

        } catch (JSONException ignore) {

        }
    }
}
