/*
 * Queries the album service for the account's used and total storage and reports a
 * CloudStorageSpace to the callback. execute() posts the query version and vipState=true. It
 * checks the HTTP status, a non-null body and a zero JSON "code". It then parses the nested "data"
 * object and fills the result with the whole reply, a full flag and the used size. Service errors
 * pass along the code and the "msg" text; IO and JSON failures report 12015.
 */
package com.evmerel.cloud.coresdk.storage;

import com.evmerel.cloud.coresdk.network.HttpMethod;
import com.evmerel.cloud.coresdk.network.HttpRequest;
import com.evmerel.cloud.coresdk.network.HttpResponse;
import com.evmerel.cloud.coresdk.network.util.UrlHelper;
import com.evmerel.cloud.coresdk.storage.callback.IQueryStorageSpaceCallback;
import com.evmerel.cloud.coresdk.storage.callback.IQueryStorageSpaceTask;
import com.evmerel.cloud.coresdk.util.CLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * query cloud storage simple info
 */

public class QueryCloudStorageSimpleTask implements IQueryStorageSpaceTask {

    private static final String TAG = "QueryCloudStorageSimpleTask";

    /**
     * May be null; every callback use is guarded, so the request still runs without one.
     */
    private final IQueryStorageSpaceCallback<CloudStorageSpace> mCallback;

    public QueryCloudStorageSimpleTask(IQueryStorageSpaceCallback<CloudStorageSpace> callback) {
        mCallback = callback;
    }

    @Override
    public void execute() {
        String url = "https://album-api.example/api/app/storage/simple.do";
        HttpRequest.Builder builder = new HttpRequest.Builder().url(url);
        builder.method(HttpMethod.POST);
        builder.params("version", getQueryVersion());
        // Sent as a boolean parameter; how HttpRequest encodes it is left to that class.
        builder.params("vipState", Boolean.TRUE);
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
                    if (mCallback!=null){
                        mCallback.onError(-1, "query storage simple is null.");
                    }
                    return;
                }
                CLog.d(TAG, "response result :" + resultJson);
                JSONObject jsonObject = new JSONObject(resultJson);
                // A missing "code" becomes -1 and is treated as a failure, like any non-zero code.
                int code = jsonObject.optInt("code", -1);
                if (code != 0) {
                    // 查询失败
                    String errorDesc = jsonObject.optString("msg");
                    if (mCallback != null) {
                        mCallback.onError(code, errorDesc);
                    }
                    return;
                }

                // If "data" is absent, optString gives "" and new JSONObject("") throws
                // JSONException, which ends in the 12015 catch.
                String data = jsonObject.optString("data");

                JSONObject jsonObjectChild = new JSONObject(data);

                CloudStorageSpace cloudStorageSpace = new CloudStorageSpace();

                // optLong returns 0 for missing fields, so absent sizes read as zero.
                long usedSize = jsonObjectChild.optLong("usedSize"); //已使用
                long totalSize = jsonObjectChild.optLong("totalSize"); //总大小

                // Stores the whole response body, not just the "data" object.
                cloudStorageSpace.setData(resultJson);
                // Full when used reaches or exceeds total: 100 of 100 is full, 99 of 100 is not,
                // and with both sizes absent 0 >= 0 also marks full.
                cloudStorageSpace.setSpaceFull(usedSize >= totalSize); //满
                cloudStorageSpace.setUseSize(usedSize); //已使用

                if (mCallback != null) {
                    mCallback.onSuccess(cloudStorageSpace);
                }
            } else if (mCallback != null) {
                mCallback.onError(httpResponse.getCode(), httpResponse.getMessage());
            }
        } catch (IOException | JSONException e) {
            // IO errors and JSON errors are logged together and reported with one code and a fixed
            // message.
            CLog.e(TAG, "storage data parsing exceptions.", e);
            if (mCallback!=null){
                mCallback.onError(12015, "storage data parsing exceptions.");
            }
        }
    }

    @Override
    public String getQueryVersion() {
        return "v1";
    }

}
