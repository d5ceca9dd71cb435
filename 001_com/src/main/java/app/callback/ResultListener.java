package app.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 结果回调接口
 */
public interface ResultListener extends IUiListener {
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

    /**
     * A share answered through the QQ listener: completion is the result, an error or a cancel is
     * a failure.
     */
    @Override
    default void onComplete(Object response) {
        onResult(new Response(response));
    }

    @Override
    default void onError(UiError error) {
        onFailure(error);
    }

    @Override
    default void onCancel() {
        onFailure(null);
    }
}
