/*
 * Re-exports string resource IDs of the update feature as int constants, each equal to the
 * R.string field of the same name. The values are generated resource IDs, so they hold only for
 * the resources compiled into this app and are not stable numbers to store.
 */
package app.update3;

import com.hihonor.calculator.R;

/**
 * 所有字符串id写此类中
 */
public final class UpdateStringIds {
    public static final int app_download_cancel = R.string.app_download_cancel;
    public static final int app_download_continue = R.string.app_download_continue;
    public static final int app_list_item_update_version_name = R.string.app_list_item_update_version_name;
    public static final int app_list_net_not_connect_des = R.string.app_list_net_not_connect_des;
    public static final int app_market_provider_uri_string = R.string.app_market_provider_uri_string;
    public static final int app_package_dialog_tip = R.string.app_package_dialog_tip;
    public static final int cert_begin_tag = R.string.cert_begin_tag;
    public static final int cert_end_tag = R.string.cert_end_tag;
    public static final int mobile_network_remind_title = R.string.mobile_network_remind_title;
    /**
     * Same ID that showAgreementSignView reads through R.string; its text is parsed as the
     * agreement page URI.
     */
    public static final int sys_updater_agreement_sign_uri_string = R.string.sys_updater_agreement_sign_uri_string;
    public static final int sys_updater_deeplink = R.string.sys_updater_deeplink;
    /**
     * Same ID that CallApiImpl reads through R.string to acquire the updater's content provider
     * client in both provider calls.
     */
    public static final int sys_updater_provider_uri_string = R.string.sys_updater_provider_uri_string;
    public static final int sys_updater_remind_uri_string = R.string.sys_updater_remind_uri_string;
    /**
     * Same ID that startTransferPage reads through R.string to build the transfer page intent URI.
     */
    public static final int sys_updater_transfer_page_uri_string = R.string.sys_updater_transfer_page_uri_string;
    public static final int update_app_size = R.string.update_app_size;
    public static final int update_app_version = R.string.update_app_version;
    public static final int update_btn_cancel = R.string.update_btn_cancel;
    public static final int update_btn_go_to_update = R.string.update_btn_go_to_update;
    public static final int update_btn_notify_update = R.string.update_btn_notify_update;
    public static final int update_describe = R.string.update_describe;
    public static final int update_dialog_download_tip = R.string.update_dialog_download_tip;
    public static final int update_dialog_tip = R.string.update_dialog_tip;
    public static final int update_get_info_fail = R.string.update_get_info_fail;
    public static final int update_message_update_fail = R.string.update_message_update_fail;
    public static final int update_message_updating = R.string.update_message_updating;
    public static final int update_new_version_found = R.string.update_new_version_found;
    public static final int update_no_new_version = R.string.update_no_new_version;
    public static final int update_sdk_text_font_family_light = R.string.update_sdk_text_font_family_light;
    public static final int update_sdk_text_font_family_medium = R.string.update_sdk_text_font_family_medium;
    public static final int update_sdk_text_font_family_regular = R.string.update_sdk_text_font_family_regular;
}
