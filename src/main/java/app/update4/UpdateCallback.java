package app.update4;

/**
 * 检测更新回调
 */
public interface UpdateCallback {
    /**
     * 获取更新结果
     *
     * @param result {@link UpdateResult}
     */
    void onResult(UpdateResult result);
}
