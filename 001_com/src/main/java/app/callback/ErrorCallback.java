/*
 * Declares one handler for each exception kind, including the HttpUtils network-unavailable and
 * HTTP-status exceptions, plus onComplete for a JSON response, so each failure type gets its own
 * handler.
 */
package app.callback;

import com.tencent.open.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果回调接口（异常回调）
 */
public interface ErrorCallback {
    void onException(Exception e);
    void onJsonError(JSONException e);
    void onComplete(JSONObject response);
    void onNetworkUnavailable(HttpUtils.NetworkUnavailableException e);
    void onMalformedUrl(MalformedURLException e);
    void onTimeout(SocketTimeoutException e);
    void onIoError(IOException e);
    void onHttpStatusError(HttpUtils.HttpStatusException e);
}
