package app.update4;

/**
 * app下载状态监听：系统应用升级服务回传的状态（2003..2013）各对应一个方法
 */
public interface DownloadListener extends UpdateCallback{

    /**
     * 下载开始（2003）
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadStart(AppStatusInfo status);

    /**
     * 下载进度（2004）
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadProgress(AppStatusInfo status);

    /**
     * 下载完成（2005）
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadSuccess(AppStatusInfo status);

    /**
     * 下载失败（2006）
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadFail(AppStatusInfo status);

    /**
     * 下载暂停（2007）
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadPause(AppStatusInfo status);

    /**
     * 取消下载或安装（2008）
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadInstallCancel(AppStatusInfo status);

    /**
     * 等待下载（2009）
     *
     * @param status {@link AppStatusInfo}
     */
    void onDownloadWaiting(AppStatusInfo status);

    /**
     * 安装开始（2011）
     *
     * @param status {@link AppStatusInfo}
     */
    void onInstallStart(AppStatusInfo status);

    /**
     * 安装完成（2012）
     *
     * @param status {@link AppStatusInfo}
     */
    void onInstallSuccess(AppStatusInfo status);

    /**
     * 安装失败（2013）
     *
     * @param status {@link AppStatusInfo}
     */
    void onInstallFail(AppStatusInfo status);

    /**
     * 升级服务断开
     */
    void onServiceShutdown();

}
