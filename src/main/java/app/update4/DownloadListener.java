package app.update4;

/**
 * app下载状态监听
 */
public interface DownloadListener extends UpdateCallback{

    /**
     * 下载开始
     */
    void onDownloadStart();

    /**
     * 下载进度
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadProgress(AppStatusInfo status);

    /**
     * 下载暂停
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadPause(AppStatusInfo status);

    /**
     * 下载完成
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadComplete(AppStatusInfo status);

    /**
     * 下载失败
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadFailed(AppStatusInfo status);

    /**
     * 安装开始
     *
     * @param status {@link AppStatusInfo}
     */
    void onInstallStart(AppStatusInfo status);

    /**
     * 安装完成
     *
     * @param status {@link AppStatusInfo}
     */
    void onInstallComplete(AppStatusInfo status);

    /**
     * 安装失败
     *
     * @param status {@link AppStatusInfo}
     */
    void onInstallFailed(AppStatusInfo status);

    /**
     * 检验开始
     *
     * @param status {@link AppStatusInfo}
     */
    void onVerifyStart(AppStatusInfo status);

    /**
     * 检验完成
     *
     * @param status {@link AppStatusInfo}
     */
    void onVerifyComplete(AppStatusInfo status);

    /**
     * 取消下载
     *
     * @param status {@link AppStatusInfo}
     */
    void onCancel(AppStatusInfo status);

}
