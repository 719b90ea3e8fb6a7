/*
 * Re-exports view IDs from R.id for the update UI, such as the app icon, titles, version and
 * message views, as int constants with matching names; like all resource IDs they are fixed per
 * build.
 */
package app.update3;

import com.hihonor.calculator.R;

/**
 * 所有组件id写此类中
 */
public final class UpdateViewIds {
    public static final int iv_update_app_icon = R.id.iv_update_app_icon;
    public static final int tv_app_info = R.id.tv_app_info;
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_content_title = R.id.tv_content_title;
    public static final int tv_dialog_title = R.id.tv_dialog_title;
    public static final int tv_download_tip = R.id.tv_download_tip;
    public static final int tv_message = R.id.tv_message;
    public static final int update_sdk_image_tag = R.id.update_sdk_image_tag;
}
