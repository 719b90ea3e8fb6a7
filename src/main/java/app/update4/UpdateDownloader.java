package app.update4;

import android.app.Activity;
import android.content.Context;

import app.update3.CallApiImpl;
import app.update3.UpdateSDKImpl;

/**
 * app更新入口
 */
public class UpdateDownloader {

    /**
     * 是否正在下载
     */
    private static volatile boolean inProgress;

    /**
     * 检测应用是否需要更新
     *
     * @param context   上下文
     * @param wifiOnly  是否在免流量模式下检测更新
     * @param reqActive 是否是主动请求更新
     * @param listener  下载监听器
     */
    public static void checkUpdate(final Context context, final boolean wifiOnly,
                                   final boolean reqActive, final DownloadListener listener) {

        // Work is delegated to the shared CallApiImpl instance. DownloadListener extends
        // UpdateCallback, so one listener receives both onResponse and the download events.
        CallApiImpl.getInstance()
                .updateAndMonitor(context, wifiOnly, reqActive, listener);
    }

    /**
     * 只获取更新的信息，是否下载由调用的地方控制
     *
     * @param context  上下文
     * @param callback 更新结果回调
     */
    public static void requestUpdateInfo(final Context context, final UpdateCallback callback) {
        // Takes a plain UpdateCallback, so no download callbacks can be delivered through it.
        UpdateSDKImpl.checkUpdate(context, callback);
    }

    /**
     * 显示更新对话框
     *
     * @param activity       上下文
     * @param reqActive      是否是主动请求
     * @param updateResponse 更新结果
     * @param interActionListener  显示对话框的接口
     */
    public static void showUpdateDialog(Activity activity, boolean reqActive, UpdateResult updateResponse,
                                           InteractionListener interActionListener) {
        UpdateSDKImpl.handleUpdateWithAppMarket(activity, reqActive, updateResponse, interActionListener);
    }

    /**
     * 更新是否进行
     */
    public static boolean isUpdateInProgress() {
        // The flag is volatile, so any thread reads the latest written value without locking.
        return inProgress;
    }
}
