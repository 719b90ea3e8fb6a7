/*
 * Receives events from the update dialog and the mobile-data warning dialog, plus plain messages,
 * the switch to the app market and the end of the interaction. Each handler is a public, non-final
 * method on a concrete class, so a subclass can override only the events it needs. The dialog
 * handlers are passed the Dialog instance involved.
 */
package app.update4;

import android.app.Dialog;

/**
 * 更新过程中与用户交互的对话框回调
 */
public class InteractionListener {

    /**
     * 已跳转应用市场详情页
     */
    public void onAppMarketOpened() {
        throw null;
    }

    /**
     * 交互结束，code 为结束原因（3001..3019）
     */
    public void onInteractionEnd(int code) {
        // The end code arrives as a bare int, so callers must compare it against the documented
        // range themselves.
        throw null;
    }

    /**
     * 流量提醒对话框点击取消
     *
     * @param dialog 需要显示的对话框
     */
    public void onDownloadDialogCancel(final Dialog dialog) {
        throw null;
    }

    /**
     * 流量提醒对话框点击继续
     *
     * @param dialog 需要显示的对话框
     */
    public void onDownloadDialogConfirm(final Dialog dialog) {
        throw null;
    }

    /**
     * 流量提醒对话框消失
     *
     * @param dialog 需要显示的对话框
     */
    public void onDownloadWarningDismissed(final Dialog dialog) {
        throw null;
    }

    /**
     * 流量提醒对话框显示
     *
     * @param dialog 需要显示的对话框
     */
    public void onDownloadWarningShown(Dialog dialog) {
        throw null;
    }

    /**
     * 显示提示信息
     */
    public void onMessage(String message) {
        throw null;
    }

    /**
     * 更新对话框点击取消
     */
    public void onUpdateDialogCancel(Dialog dialog) {
        throw null;
    }

    /**
     * 更新对话框点击更新
     */
    public void onUpdateDialogConfirm(Dialog dialog) {
        throw null;
    }


    /**
     * 更新对话框消失
     */
    public void onUpdateDialogDismissed(Dialog dialog) {
        throw null;
    }

    /**
     * 更新对话框显示
     */
    public void onUpdateDialogShown(Dialog dialog) {
        throw null;
    }
}
