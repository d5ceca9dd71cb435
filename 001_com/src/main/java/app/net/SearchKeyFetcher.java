/*
 * Sends an encrypted search POST to a fixed endpoint, blocks for the reply, decrypts it and
 * converts the data of a SearchResponse envelope into the requested class. Every failure ends in a
 * null return. The request is queued through NetworkRequestHelper under the tag "searchKey", with
 * a 2500 ms initial timeout and one retry. Unlike ResponseParser, it records no base URL or
 * has-next state.
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SearchResponse;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SecurityUtils;
import app.launch.NetworkRequestHelper;

import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.RequestFuture;

public abstract class SearchKeyFetcher {

    private static final String TAG = "Parser";

    /**
     * Only read through getInitialized.
     */
    private static boolean initialized = false;

    public static boolean getInitialized() {
        return initialized;
    }

    public static Object searchKey(final Map params, Class objectClass) {
        String response = null;
        final RequestFuture<String> futureRequest = RequestFuture.newFuture();
        Request request = new StringRequest(
                Request.Method.POST, "https://search.tips.example/tips/search",
                futureRequest, futureRequest)
        {
            @Override
            protected Map<String, String> getParams() {
                // If encryption throws, the exception is logged and the plain parameters are sent
                // instead.
                try {
                    LogUtils2.logControlled(TAG, "origin_param = " + params);
                    Map<String, String> encryptedParams =
                            SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext()).
                                    toSecurityMap(params);
                    LogUtils2.logControlled(TAG, "encypt_param = " + encryptedParams);
                    return encryptedParams;
                } catch (Exception e) {
                    LogUtils2.logException(TAG, e);
                }

                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                1,
                1.0f));
        NetworkRequestHelper.getInstance().addRequest(request, futureRequest, "searchKey");

        try {
            // Blocks the calling thread until Volley delivers a body or an error.
            response = futureRequest.get();
            // The body is decrypted before it is logged, so the log shows the plain text.
            response = SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext()).
                    decryptSafely(response);

            LogUtils2.logControlled(TAG, "searchKey_response = " + response);
            if (futureRequest.isCancelled()) {
                futureRequest.cancel(true);
            }
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "exceptrion:" + e.getMessage(), e);
        }

        // Data is decoded only when the envelope reports success. It is written back to JSON and
        // read as objectClass with the shared Gson.
        if (!TextUtils.isEmpty(response)) {
            try {
                Gson gson = TipsApplication.getGson();
                SearchResponse baseResponse = gson.fromJson(response, SearchResponse.class);
                if (baseResponse.success()) {
                    Object data = baseResponse.getData();
                    LogUtils2.logControlled(TAG, "searchKey_data: " + data);
                    Object responseData = gson.fromJson(
                            gson.toJson(data),
                            objectClass);
                    return responseData;
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, "exceptrion:" + e.getMessage(), e);
            }
        }

        // Reached on an empty body, an unsuccessful envelope or a parse error.
        return null;
    }
}
