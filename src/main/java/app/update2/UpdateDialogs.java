/*
 * Builds and shows the SDK's two dialogs, the update prompt and the download warning. Button
 * clicks go to listener objects, and dismissals are reported to an InteractionListener.
 * showUpdateDialog collects strings from AppInfo and resources and passes them to
 * createUpdateDialog. showDownloadWarning does the same through createDownloadWarningDialog and is
 * reached from DownloadListenerAdapter after startDownload begins a check. Each dismissal ends the
 * interaction with its own code: 3011 for the prompt and 3012 for the warning, while startDownload
 * uses 3013. The app icon is loaded on the UpdateExecutors pool and set back on the UI thread.
 */
package app.update2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.model.AppInfo;
import app.imageloader.ImageLoader;
import app.update3.UpdateLayoutIds;
import app.update3.UpdateSDKImpl;
import app.update3.UpdateStringIds;
import app.update3.UpdateViewIds;
import app.update4.DownloadListener;
import app.update4.InteractionListener;
import app.update4.UpdateDownloader;

public class UpdateDialogs {
    /**
     * All view lookups and button hookups come after show(), because an AlertDialog's custom
     * layout and buttons exist only once it is shown. Before that, findViewById and getButton give
     * null.
     */
    private static AlertDialog createUpdateDialog(Context context, boolean forced, String contentTitle, String dialogTitle, CharSequence appSize, CharSequence appVersion, String iconUrl, String updateContent, String positiveButtonText, String negativeButtonText, String dialogTipContent, DialogLifecycleListener dialogListener) {
        Context applicationContext = context.getApplicationContext();
        // dialog theme resource ids
        int themeId = forced ? 33947691 : 33948078;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        builder.setView(UpdateLayoutIds.update_sdk_layout_update_remind);
        if (!forced) {
            builder.setNegativeButton(negativeButtonText, null);
        }

        builder.setPositiveButton(positiveButtonText, null);
        AlertDialog alertDialog = builder.create();
        // Must be applied before show() so that a non-Activity context gets an overlay window.
        applyWindowType(context, alertDialog);
        alertDialog.show();

        // A missing view or a failed lookup is logged and leaves the remaining fields unfilled.
        // The dialog stays up and its buttons are still wired below.
        try {
            View decorView = alertDialog.getWindow().getDecorView();
            TextView messageTextView = decorView.findViewById(UpdateViewIds.tv_message);
            TextView downloadTipTextView = decorView.findViewById(UpdateViewIds.tv_download_tip);
            ImageView appIconImageView = decorView.findViewById(UpdateViewIds.iv_update_app_icon);
            TextView titleTextView = decorView.findViewById(UpdateViewIds.tv_dialog_title);
            TextView contentTitleTextView = decorView.findViewById(UpdateViewIds.tv_content_title);
            TextView appVersionTextView = decorView.findViewById(UpdateViewIds.tv_app_version);
            TextView appSizeTextView = decorView.findViewById(UpdateViewIds.tv_app_info);
            messageTextView.setText(TextUtils.isEmpty(updateContent) ? "" : updateContent);
            // An empty tip hides its view rather than leaving a blank line.
            if (TextUtils.isEmpty(dialogTipContent)) {
                downloadTipTextView.setVisibility(View.GONE);
            } else {
                downloadTipTextView.setVisibility(View.VISIBLE);
                downloadTipTextView.setText(dialogTipContent);
            }

            titleTextView.setText(TextUtils.isEmpty(dialogTitle) ? "" : dialogTitle);
            contentTitleTextView.setText(TextUtils.isEmpty(contentTitle) ? "" : contentTitle);
            appVersionTextView.setText(TextUtils.isEmpty(appVersion) ? "" : appVersion);
            appSizeTextView.setText(TextUtils.isEmpty(appSize) ? "" : appSize);
            // Rounds the icon view using 12 dp converted to pixels.
            CommonUtils.setRoundOutline(appIconImageView, (int) CommonUtils.dpToPx(applicationContext, 12.0F));
            loadAppIcon(applicationContext, iconUrl, new WeakReference<>(appIconImageView));
        } catch (Exception ex) {
            Logger.logError("DialogManager", "set dialog view error " + ex);
        }

        Button negativeButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
        Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        // Setting click listeners directly on the buttons replaces AlertDialog's own handler, so a
        // click no longer dismisses the dialog by itself; the listener object decides.
        DialogButtonListener listener = new DialogButtonListener(dialogListener, negativeButton, alertDialog, positiveButton);
        // A forced dialog has no negative button, so getButton returns null here.
        if (negativeButton != null) {
            negativeButton.setAllCaps(false);
            negativeButton.setOnClickListener(listener);
        }

        if (positiveButton != null) {
            positiveButton.setAllCaps(false);
            positiveButton.setOnClickListener(listener);
        }

        return alertDialog;
    }

    /**
     * Always uses the first theme id and always offers both buttons. The message is the tip string
     * with the formatted file size inserted.
     */
    private static Dialog createDownloadWarningDialog(Context context, long fileSize, DialogLifecycleListener downloadDialogListener) {
        Context applicationContext = context.getApplicationContext();
        String negativeText = applicationContext.getString(UpdateStringIds.app_download_cancel);
        String positiveText = applicationContext.getString(UpdateStringIds.app_download_continue);
        String title = applicationContext.getString(UpdateStringIds.mobile_network_remind_title);
        String formattedMsg = String.format(applicationContext.getString(UpdateStringIds.app_package_dialog_tip), CommonUtils.formatFileSize(context, fileSize));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 33947691);
        builder.setTitle(title);
        builder.setMessage(formattedMsg);
        builder.setNegativeButton(negativeText, null);
        builder.setPositiveButton(positiveText, null);
        AlertDialog alertDialog = builder.create();
        applyWindowType(context, alertDialog);
        alertDialog.show();
        Button negativeButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
        Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        // This listener takes the positive button first and the negative button last, the reverse
        // of DialogButtonListener's order.
        ReversedDialogButtonListener listener = new ReversedDialogButtonListener(positiveButton, downloadDialogListener, alertDialog, negativeButton);
        if (negativeButton != null) {
            negativeButton.setAllCaps(false);
            negativeButton.setOnClickListener(listener);
        }

        if (positiveButton != null) {
            positiveButton.setAllCaps(false);
            positiveButton.setOnClickListener(listener);
        }

        return alertDialog;
    }

    public static Dialog showUpdateDialog(Context context, AppInfo appInfo, boolean forced, InteractionListener updateCallBack, DownloadListener listener) {
        Context applicationContext = context.getApplicationContext();
        String newVersionText = applicationContext.getString(UpdateStringIds.update_new_version_found);
        String negativeText = applicationContext.getString(UpdateStringIds.update_btn_cancel);
        String positiveText = applicationContext.getString(UpdateStringIds.update_btn_notify_update);
        // Go-to-update mode changes the positive button text, and that text is then inserted into
        // the tip below.
        if (appInfo.isGoToUpdate()) {
            positiveText = applicationContext.getString(UpdateStringIds.update_btn_go_to_update);
        }

        String title = appInfo.getTitle();
        // The version and size labels are joined with a full-width colon. Only the size label is
        // passed through CommonUtils.unicodeWrap before the size text is appended.
        String versionText = applicationContext.getString(UpdateStringIds.update_app_version) + "：" + appInfo.getVersionName();
        String appSizeLabel = applicationContext.getString(UpdateStringIds.update_app_size) + "：";
        SpannableStringBuilder appSizeBuilder = new SpannableStringBuilder();
        appSizeBuilder.append(CommonUtils.unicodeWrap(applicationContext, appSizeLabel));
        appSizeBuilder.append(UpdateInfoUtils.getSizeText(applicationContext, appInfo));
        String iconUrl = null;
        // A hidden or empty icon URL leaves iconUrl null, so the loader falls back to the app's
        // own package icon.
        if (!appInfo.isIconHidden() && !TextUtils.isEmpty(appInfo.getIconUrl())) {
            iconUrl = appInfo.getIconUrl();
        }

        String updateContent = TextUtils.isEmpty(appInfo.getDescription()) ? "" : appInfo.getDescription();
        String dialogTipContent;
        if (appInfo.isGoToUpdate()) {
            dialogTipContent = applicationContext.getString(UpdateStringIds.update_dialog_tip, positiveText);
        } else {
            dialogTipContent = applicationContext.getString(UpdateStringIds.update_dialog_download_tip, positiveText);
        }

        // The listener gets the caller's forced flag. The next line replaces forced with the value
        // UpdateInfoUtils derives from appInfo, and that value decides the theme, the buttons and
        // whether the dialog can be cancelled.
        MarketDialogListener dialogListener = new MarketDialogListener(updateCallBack, appInfo, applicationContext, title, forced, context, listener);
        forced = UpdateInfoUtils.isForceUpdate(appInfo);
        Dialog updateDialog = createUpdateDialog(context, forced, newVersionText, title, appSizeBuilder, versionText, iconUrl, updateContent, positiveText, negativeText, dialogTipContent, dialogListener);
        if (updateCallBack != null) {
            updateCallBack.onUpdateDialogShown(updateDialog);
        }

        // Reached only after the dialog is shown and the shown callback has run.
        UpdateSDKImpl.setLoading(false);
        updateDialog.setCancelable(!forced);
        // Set after creation, so dismissDialog can clear it and dismiss without the 3011 callback.
        updateDialog.setOnDismissListener((dialogInterface) -> {
            onUpdateDialogDismiss(updateCallBack, updateDialog, dialogInterface);
        });
        return updateDialog;
    }

    private static void applyWindowType(Context context, Dialog dialog) {
        // An Activity supplies its own window token. Any other context needs the application
        // overlay type, which DownloadListenerAdapter checks with canDrawOverlays before showing
        // the warning.
        if (context instanceof Activity) {
            Logger.logInfo("DialogManager", "context type is activity");
            return;
        }
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }

    /**
     * The view is held only through a WeakReference, so the background task sees null once the
     * view has been collected.
     */
    private static void loadAppIcon(Context context, String iconUrl, WeakReference<ImageView> iconRef) {
        UpdateExecutors.executeAndAdjustPool(() -> {
            loadIconInBackground(iconUrl, context, iconRef);
        });
    }

    public static void startDownload(Context context, boolean forced, AppInfo appInfo, boolean isClickToStartDownload, InteractionListener callback, DownloadListener statusListener) {
        Logger.logInfo("DialogManager", "doDownload");
        // The interaction is ended with 3013 before the check starts. Results then arrive at the
        // DownloadListenerAdapter that wraps statusListener.
        UpdateSDKImpl.endInteraction(callback, 3013);
        UpdateDownloader.checkUpdate(context, true, isClickToStartDownload, new DownloadListenerAdapter(context, forced, appInfo, callback, statusListener));
    }

    private static void loadIconInBackground(String contentUrl, Context context, WeakReference iconRef) {
        try {
            // A cached URL is displayed at once and nothing else is loaded.
            if (!TextUtils.isEmpty(contentUrl) && ImageLoader.getInstance(context).hasCache(contentUrl, (ImageView) iconRef.get())) {
                ImageLoader.getInstance(context).display(contentUrl, (ImageView) iconRef.get());
                return;
            }

            Logger.logInfo("DialogManager", "get app icon");
            // Otherwise the app's own icon is posted to the UI thread first, because views may
            // only be changed there.
            PackageManager packageManager = context.getPackageManager();
            Drawable drawable = packageManager.getApplicationIcon(context.getApplicationInfo());
            if (drawable == null) {
                Logger.logError("DialogManager", "get drawable is null");
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    setIconDrawable(iconRef, drawable);
                });
            }
        } catch (Throwable ex) {
            Logger.logError("DialogManager", "load icon error " + ex);
        }

        // Also runs after a failure above, so a non-empty URL that was not cached is handed to
        // ImageLoader in every case.
        if (!TextUtils.isEmpty(contentUrl)) {
            Logger.logInfo("DialogManager", "get network app icon");
            ImageLoader.getInstance(context).display(contentUrl, (ImageView) iconRef.get());
        }

    }

    private static void setIconDrawable(WeakReference iconRef, Drawable drawable) {
        try {
            // get() may return null if the view has been collected.
            if (iconRef.get() != null) {
                ((ImageView) iconRef.get()).setImageDrawable(drawable);
            } else {
                Logger.logError("DialogManager", "image view is null");
            }
        } catch (Throwable ex) {
            Logger.logError("DialogManager", "setImageDrawable catch error, " + ex);
        }

    }

    private static void onDownloadDialogDismiss(InteractionListener callback, Dialog dialog, DialogInterface dialogInterface) {
        // With a null callback nothing is reported and endInteraction is not called.
        if (callback != null) {
            callback.onDownloadWarningDismissed(dialog);
            UpdateSDKImpl.endInteraction(callback, 3012);
        }

    }

    static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // Clearing the dismiss listener first stops the dismissal callbacks and their
            // endInteraction call from running. A null or hidden dialog is ignored.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }

    }

    static void showDownloadWarning(Context context, boolean forced, AppInfo appInfo, InteractionListener updateCallback, DownloadListener downloadListener) {
        // The forced argument goes only to DownloadDialogListener. Whether the dialog can be
        // cancelled comes from UpdateInfoUtils.isForceUpdate(appInfo).
        Dialog dialog = createDownloadWarningDialog(context, UpdateInfoUtils.getSize(appInfo), new DownloadDialogListener(updateCallback, context, forced, appInfo, downloadListener));
        if (updateCallback != null) {
            updateCallback.onDownloadWarningShown(dialog);
        }

        dialog.setOnDismissListener((dialogInterface) -> {
            onDownloadDialogDismiss(updateCallback, dialog, dialogInterface);
        });
        dialog.setCancelable(!UpdateInfoUtils.isForceUpdate(appInfo));
    }

    private static void onUpdateDialogDismiss(InteractionListener callback, Dialog dialog, DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onUpdateDialogDismissed(dialog);
            UpdateSDKImpl.endInteraction(callback, 3011);
        }

    }
}
