/*
 * Queries a backup service for this device's last backup time and passes it to a Long callback.
 * execute() requires an identifier on CloudCoreController, else it throws IllegalArgumentException
 * before any request. It posts the identifier fields with device details and reads data.deviceList
 * from the reply. The lastSyncTime of the first entry whose emmcid equals the local one goes to
 * onSuccess. If no entry matches, neither callback method runs; HTTP failures forward the response
 * code and message; a null body or IO/JSON failure reports 12015.
 */
package com.evmerel.cloud.coresdk.storage;

import com.evmerel.cloud.coresdk.controller.CloudCoreController;
import com.evmerel.cloud.coresdk.interf.Callback;
import com.evmerel.cloud.coresdk.network.HttpMethod;
import com.evmerel.cloud.coresdk.network.HttpRequest;
import com.evmerel.cloud.coresdk.network.HttpResponse;
import com.evmerel.cloud.coresdk.network.util.UrlHelper;
import com.evmerel.cloud.coresdk.util.CLog;
import com.evmerel.cloud.coresdk.util.SystemUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  device last backup time
 *
 */
public class QueryBackupLastTimeTask {

    private  static final String TAG = "QueryBackupLastTimeTask";

    /**
     * May be null; each callback use is guarded, so a null callback still runs the request but
     * delivers no result.
     */
    private final Callback<Long> mCallback;

    public QueryBackupLastTimeTask(Callback<Long> callback) {
        mCallback = callback;
    }

    public void execute() {
        String url = "https://backup-api.example/vcloud/wholepackage/queryDeviceList";
        // The check throws to the caller rather than reporting through the callback, because every
        // request parameter below is read from this identifier.
        if (CloudCoreController.getInstance().getIdentifier() == null) {
            throw new IllegalArgumentException("identifier must be non null.");
        }
        HttpRequest.Builder builder = new HttpRequest.Builder().url(url);
        builder.method(HttpMethod.POST);
        builder.params("openid",CloudCoreController.getInstance().getIdentifier().getOpenId());
        builder.params("token",CloudCoreController.getInstance().getIdentifier().getToken());
        builder.params("uid",CloudCoreController.getInstance().getIdentifier().getUid());
        builder.params("emmcid",CloudCoreController.getInstance().getIdentifier().getEmmcid());
        builder.params("imei", "012345678987654");
        builder.params("model", SystemUtil.getProductName());
        // The cookie value comes from UrlHelper for this same URL, so the URL and header must be
        // changed together.
        builder.headers("Cookie", UrlHelper.appendGeneralInformationCookie(url));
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
                        CLog.w(TAG, "query devices backup data is null.");
                        mCallback.onError(12015,
                                "query devices backup data is null.");
                    }
                    return;
                }
                CLog.d(TAG, "response result :" + resultJson);
                JSONObject jsonObject = new JSONObject(resultJson);

                // optString yields "" when "data" is absent, and parsing "" as a JSONObject throws
                // JSONException, which the catch below reports as 12015.
                String dataResponse = jsonObject.optString("data");

                JSONObject newJsonObject = new JSONObject(dataResponse);

                // getString throws JSONException when "deviceList" is missing, which also ends in
                // the catch.
                String deviceArray = newJsonObject.getString("deviceList");

                JSONArray jsonArray = new JSONArray(deviceArray);

                for (int i=0; i<jsonArray.length(); i++) {
                    JSONObject jsonResult = (JSONObject) jsonArray.get(i);
                    String emmcId = jsonResult.getString("emmcid");
                    if (mCallback!=null) {
                        String emmcid = CloudCoreController.getInstance().getIdentifier().getEmmcid();
                        // With entries emmcid "A" then "B" and a local emmcid of "B", only the
                        // second entry's lastSyncTime is reported, and break stops after the first
                        // match.
                        if (emmcid.equals(emmcId)) {
                            mCallback.onSuccess(jsonResult.getLong("lastSyncTime"));
                            break;
                        }
                    }
                }
            } else if (mCallback != null) {
                mCallback.onError(httpResponse.getCode(), httpResponse.getMessage());
            }
        } catch (IOException | JSONException e) {
            // IO and JSON failures share one path: they are logged with the exception and reported
            // under the same code as a null body.
            CLog.e(TAG, "devices backup data parsing exceptions.", e);
            if (mCallback!=null){
                mCallback.onError(12015,
                        "devices backup data parsing exceptions.");
            }
        }
    }
}
