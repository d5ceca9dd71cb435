/*
 * Fetches the storage space detail from the album service and returns it to the callback as JSON
 * text. execute() posts the query version with a cookie header. It reports failure when the HTTP
 * status is unsuccessful, the body is null, or the JSON "code" is missing or non-zero. On success
 * it passes the "data" object serialized as a string.
 */
package com.evmerel.cloud.coresdk.storage;

import com.evmerel.cloud.coresdk.network.HttpMethod;
import com.evmerel.cloud.coresdk.network.HttpRequest;
import com.evmerel.cloud.coresdk.network.HttpResponse;
import com.evmerel.cloud.coresdk.network.util.UrlHelper;
import com.evmerel.cloud.coresdk.storage.callback.IQueryStorageSpaceCallback;
import com.evmerel.cloud.coresdk.storage.callback.IQueryStorageSpaceTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * query cloud storage space detail
 *
 */
@Deprecated
public class QueryCloudStorageSpaceDetailTask implements IQueryStorageSpaceTask {

    /**
     * Raw callback type, so onSuccess receives a String; it may be null, and each call is guarded.
     */
    private final IQueryStorageSpaceCallback mCallback;

    public QueryCloudStorageSpaceDetailTask(IQueryStorageSpaceCallback callback) {
        mCallback = callback;
    }

    @Override
    public void execute() {
        String url = "https://album-api.example/api/app/storage/detail.do";
        HttpRequest.Builder builder = new HttpRequest.Builder().url(url);
        builder.method(HttpMethod.POST);
        // The value comes from getQueryVersion, which this class fixes at "v1".
        builder.params("version", getQueryVersion());
        builder.headers("Cookie",UrlHelper.appendGeneralInformationCookie(url));
        HttpRequest request = HttpRequest.newRequest(builder);
        try {
            HttpResponse httpResponse = request.execute();
            // A null response ends the call with no callback invoked.
            if (httpResponse == null) {
                return;
            }
            if (httpResponse.isSuccessful()) {
                String resultJson = httpResponse.getBody();
                if (resultJson == null) {
                    if (mCallback != null) {
                        mCallback.onError(-1, "query storage space detail is null.");
                    }
                    return;
                }
                JSONObject jsonObject = new JSONObject(resultJson);
                // optInt defaults to -1, so a reply without "code" is reported as error -1 with
                // the message "query error code :-1".
                int code = jsonObject.optInt("code", -1);
                if (code != 0) {
                    // 查询失败
                    if (mCallback != null) {
                        mCallback.onError(code, "query error code :" + code);
                    }
                    return;
                }
                // optJSONObject returns null for a missing or non-object "data", and the check
                // below then sends "" in place of null.
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                if (mCallback != null) {
                    mCallback.onSuccess(dataJsonObject  != null ? dataJsonObject.toString() : "");
                }
            } else {
                if (mCallback != null) {
                    // Unsuccessful HTTP statuses forward the response's own code and message
                    // instead of -1.
                    mCallback.onError(httpResponse.getCode(), httpResponse.getMessage());
                }
            }
        } catch (IOException | JSONException e) {
            // Exceptions are printed and reported to the callback as an error.
            e.printStackTrace();
            if (mCallback != null) {
                // Caught IO and JSON failures use -1, the same code as a null body, with the
                // exception message appended.
                mCallback.onError(-1, "query storage space detail failed: " + e.getMessage());
            }
        }
    }

    /**
     * Sent as the "version" request parameter by execute().
     */
    @Override
    public String getQueryVersion() {
        return "v1";
    }
}
