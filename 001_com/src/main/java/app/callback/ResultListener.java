package app.callback;

/**
 * 结果回调接口
 */
public interface ResultListener {
    /**
     * 数据请求开始
     */
    void onStart();

    /**
     * 数据请求进度
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 数据请求结果回调接口
     *
     * @param response Response对象
     */
    void onResult(Response response);

    /**
     * 数据请求失败结果回调接口
     *
     * @param errResult 错误信息
     */
    void onFailure(Object errResult);
}
