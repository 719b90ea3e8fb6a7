package app.update4;

import android.app.Dialog;

/**
 * 更新过程中与用户交互的对话框回调
 */
public class InteractionListener {

    /**
     * 显示下载进度对话框
     */
    public void showDownloadDialog() {
        // Every method here throws a NullPointerException as written. An instance passed to the
        // update flow must therefore override each method that the flow calls.
        throw null;
    }

    /**
     * 设置下载进度
     */
    public void setProgress(int progress) {
        throw null;
    }

    /**
     * 显示准备安装对话框
     *
     * @param dialog 需要显示的对话框
     */
    public void showInstallDialog(final Dialog dialog) {
        throw null;
    }

    /**
     * 显示下载失败重试对话框
     *
     * @param dialog 需要显示的对话框
     */
    public void showRetryDialog(final Dialog dialog) {
        throw null;
    }

    /**
     * 强制更新对话框
     *
     * @param dialog 需要显示的对话框
     */
    public void showForceUpdateDialog(final Dialog dialog) {
        throw null;
    }

    /**
     * 显示用户选择对话框
     *
     * @param dialog 需要显示的对话框
     */
    public void showOptionalUpdateDialog(Dialog dialog) {
        throw null;
    }

    /**
     * 显示提示信息
     */
    public void showMessage(String message) {
        throw null;
    }

    /**
     * 显示无更新对话框
     */
    public void showNoUpdateDialog(Dialog dialog) {
        throw null;
    }

    /**
     * 显示错误对话框
     */
    public void showErrorDialog(Dialog dialog) {
        throw null;
    }


    /**
     * 显示用户手动更新对话框
     */
    public void showUpgradeDialog(Dialog dialog) {
        throw null;
    }

    /**
     * 显示下载完成对话框
     */
    public void showDownloadCompleteDialog(Dialog dialog) {
        throw null;
    }
}
