/*
 * Derives update display values from an AppInfo: whether the update is forced, the download size
 * and the size text. When a diff package exists, the diff size is used, and the text shows that
 * size followed by the full size struck through.
 */
package app.update2;

import android.content.Context;

import app.model.AppInfo;

public class UpdateInfoUtils {

    /**
     * Only the exact string "Y" counts as forced; "y", null or anything else does not.
     */
    public static boolean isForceUpdate(AppInfo apkInfo) {
        return "Y".equals(apkInfo.getForceUpdateFlag());
    }

    public static long getSize(AppInfo apkInfo) {
        if (apkInfo == null) {
            return 0;
        }
        // A non-zero diff type with diff details present selects the diff size; otherwise the full
        // file size is used.
        if (apkInfo.getDiffType() != 0 && apkInfo.getDiffInfo() != null) {
            return apkInfo.getDiffInfo().getSize();
        }
        return apkInfo.getFileSize();
    }

    public static CharSequence getSizeText(Context context, AppInfo apkInfo) {
        if (apkInfo == null) {
            return "";
        }
        if (apkInfo.getDiffType() != 0 && apkInfo.getDiffInfo() != null) {
            String currentSizeText;
            String targetSizeText;
            // Market-hosted updates use the fixed MB/GB format, and others use the platform's
            // locale-aware Formatter. For example, in the market a full size of 52428800 and a
            // diff of 10485760 give "10.00 MB 50.00 MB", with "50.00 MB" struck.
            if (apkInfo.isInAppMarket()) {
                currentSizeText = CommonUtils.formatSizeMb(apkInfo.getFileSize());
                targetSizeText = CommonUtils.formatSizeMb(apkInfo.getDiffInfo().getSize());
            } else {
                currentSizeText = CommonUtils.formatFileSize(context, apkInfo.getFileSize());
                targetSizeText = CommonUtils.formatFileSize(context, apkInfo.getDiffInfo().getSize());
            }
            // Shows the smaller size followed by the full size struck through
            return StrikeTextUtils.strikeSubstring(targetSizeText + " " + currentSizeText, currentSizeText);
        }
        if (apkInfo.isInAppMarket()) {
            return CommonUtils.formatSizeMb(apkInfo.getFileSize());
        }
        return CommonUtils.formatFileSize(context, apkInfo.getFileSize());
    }
}
