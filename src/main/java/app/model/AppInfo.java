/*
 * Holds one update candidate as a plain mutable bean: each setter stores its argument in one
 * private field, and each getter returns it unchanged. There is no parsing, no checks and no
 * defaults beyond Java's own (null, 0, false). Where two setters share a field, whichever runs
 * last wins, so filling from both sources keeps only the later value. Whether a patch is used
 * depends on two separately set values, mPatchEnabled and mPatchInfo, which isPatchReady reads
 * together.
 */
package app.model;

/**
 * One update candidate, filled either from the app market provider's JSON or from the update
 * server's reply. The two sources name several fields differently, so those fields have two
 * setters (and getters) over one value: appName/title, pkgName/packageName, iconAddr/iconUrl,
 * desc/description, apkSize/fileSize, forced/forceFlag, downloadType/patchType/diffType and
 * patchInfo/diffInfo. A candidate marked cached came from the market provider; its dialog sends
 * the user to the market page instead of handing the download to the system updater.
 */
public class AppInfo implements Cloneable {

    /**
     * Read back through getTitle; setAppName is its only setter.
     */
    private String mAppName;

    private String mPackageName;

    /**
     * Kept as the text received, so no numeric order is applied to it here.
     */
    private String mVersionCode;

    private String mVersionName;

    private String mIconUrl;

    private String mDescription;

    /**
     * Size of the full package as set; 0 until setFileSize or setApkSize runs.
     */
    private long mFileSize;

    /**
     * "Y" marks a forced update.
     */
    private String mForceFlag;

    private String mPkgChannel;

    private String mSubChannel;

    private String mDownloadUrl;

    private boolean mDownloaded;

    private boolean mNeedUpdate;

    private boolean mPatchEnabled;

    /**
     * Read by both isInAppMarket and isGoToUpdate, so those two always give the same answer.
     */
    private boolean mCached;

    private boolean mIconHidden;

    /**
     * Stays null when no patch info was given, which makes isPatchReady false whatever
     * mPatchEnabled holds.
     */
    private PatchInfo mPatchInfo;

    /**
     * 0 = full package, 1 = patch.
     */
    private int mDownloadType;

    /**
     * Shallow copy: the patch info is shared with the original.
     */
    @Override
    public AppInfo clone() {
        try {
            // The class implements Cloneable, so Object.clone copies every field, the strings and
            // the PatchInfo reference included.
            return (AppInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if Cloneable were dropped from the class; wrapping the exception keeps
            // clone free of a checked exception.
            throw new AssertionError(e);
        }
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getTitle() {
        return mAppName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setPkgName(String pkgName) {
        mPackageName = pkgName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPkgName() {
        return mPackageName;
    }

    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setIconAddr(String iconAddr) {
        mIconUrl = iconAddr;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public boolean isIconHidden() {
        return mIconHidden;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDesc(String desc) {
        mDescription = desc;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDesc() {
        return mDescription;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public void setApkSize(long apkSize) {
        mFileSize = apkSize;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setForceFlag(String forceFlag) {
        mForceFlag = forceFlag;
    }

    public void setForced(String forced) {
        mForceFlag = forced;
    }

    /**
     * Returns the flag as stored; the test for "Y" is left to the caller.
     */
    public String getForced() {
        return mForceFlag;
    }

    public String getForceUpdateFlag() {
        return mForceFlag;
    }

    public void setPkgChannel(String pkgChannel) {
        mPkgChannel = pkgChannel;
    }

    public String getChannel() {
        return mPkgChannel;
    }

    public void setSubChannel(String subChannel) {
        mSubChannel = subChannel;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setDownloaded(boolean downloaded) {
        mDownloaded = downloaded;
    }

    public void setNeedUpdate(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    public void setPatchEnabled(boolean patchEnabled) {
        mPatchEnabled = patchEnabled;
    }

    /**
     * A patch is used only when it is enabled and its info was sent.
     */
    public boolean isPatchReady() {
        // For example, patchEnabled true with no PatchInfo gives false, and a PatchInfo with
        // patchEnabled false gives false too.
        return mPatchEnabled && mPatchInfo != null;
    }

    public void setCached(boolean cached) {
        mCached = cached;
    }

    public boolean isInAppMarket() {
        return mCached;
    }

    /**
     * A candidate from the market provider is updated in the market ("go to update").
     */
    public boolean isGoToUpdate() {
        return mCached;
    }

    public void setPatchInfo(PatchInfo patchInfo) {
        mPatchInfo = patchInfo;
    }

    public PatchInfo getDiffInfo() {
        return mPatchInfo;
    }

    /**
     * Any int is stored as given; the 0 and 1 meanings are not checked here.
     */
    public void setPatchType(int patchType) {
        mDownloadType = patchType;
    }

    public void setDownloadType(int downloadType) {
        mDownloadType = downloadType;
    }

    public int getDownloadType() {
        return mDownloadType;
    }

    public int getDiffType() {
        return mDownloadType;
    }
}
