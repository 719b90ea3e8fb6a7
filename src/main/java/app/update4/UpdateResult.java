/*
 * Carries the outcome of an update check. It always holds a result code and a message, and may
 * also hold version, package size, description, force flag and app-market details. The shorter
 * constructors delegate to longer ones, so every instance is built through one of two
 * field-assigning constructors.
 */
package app.update4;

/**
 * 更新结果
 */
public class UpdateResult {
    /**
     * Only the code and message are final; the other fields are set once by the constructors and
     * have no setters.
     */
    private final int resultCode;
    private final String message;
    private String versionCode;
    private String versionName;
    private long apkSize;
    private String desc;
    private boolean force;

    private String appName;
    private String apkUrl;
    private String iconUrl;
    private int appInfoType;

    /**
     * Delegates with an empty message, so message is never null when this constructor is used.
     */
    public UpdateResult(int resultCode) {
        this(resultCode, "");
    }

    public UpdateResult(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    /**
     * Fills the version fields and passes null for app name, package URL and icon URL, and 0 for
     * appInfoType.
     */
    public UpdateResult(int resultCode, String message, String versionCode, String versionName,
                        long apkSize, String desc, boolean force) {
        this(resultCode, message, versionCode, versionName, apkSize, desc, force, null, null, null, 0);
    }

    public UpdateResult(int resultCode, String message, String versionCode, String versionName,
                        long apkSize, String desc, boolean force, String appName, String apkUrl, String iconUrl, int appInfoType) {
        this.resultCode = resultCode;
        this.message = message;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.desc = desc;
        this.force = force;
        this.appName = appName;
        this.apkUrl = apkUrl;
        this.iconUrl = iconUrl;
        this.appInfoType = appInfoType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Prints under the label AppResponseInfo rather than the class name, so logs must be searched
     * for that text.
     */
    @Override
    public String toString() {
        return "AppResponseInfo{" +
                "resultCode=" + resultCode +
                ", message='" + message + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", apkSize=" + apkSize +
                ", desc='" + desc + '\'' +
                ", force=" + force +
                ", appName='" + appName + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", appInfoType=" + appInfoType +
                '}';
    }
}
