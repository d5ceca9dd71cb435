/*
 * Sends blocking POST requests through Volley and turns the server's JSON envelope into typed
 * objects. postForString sends parameters as given, while requestEncrypted encrypts them, decrypts
 * the reply and records status codes and error text in a RequestResult. The fetch, request and
 * parse methods decode a BaseResponse envelope and store the envelope's base URL and has-next flag
 * per tag in shared concurrent maps. They then convert its data field into the requested class, in
 * several cases with deserializers that receive that base URL. Because the maps are keyed by tag,
 * callers reading getBaseUrl should use the same tag they passed to the request.
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.BaseResponse;
import com.vivo.Tips.data.entry.SdkContentEntry;
import com.vivo.Tips.data.entry.SdkResponse;
import com.vivo.Tips.data.entry.SubjectAndSceneEntry;
import com.vivo.Tips.data.entry.TipItem;
import com.vivo.Tips.data.utils.SubjectAndSceneItemDeserializer;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SecurityUtils;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;
import com.vivo.mvvm.suggestionlist.helper.SuggestionInfoDeserializer;
import app.launch.NetworkRequestHelper;
import app.tips.TipJsonDeserializer;
import app.tips.json.TipItemDeserializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.RequestFuture;

/**
 * 服务器返回数据的解析
 *
 */
public abstract class ResponseParser {
    private static final String TAG = "Parser";

    /**
     * Base URL last seen for each tag. It is written by every parse path when the envelope carries
     * a non-empty one, cleared by removeBaseUrl and cleared again at the start of each
     * requestEncrypted call.
     */
    private static final ConcurrentHashMap<String, String> baseUrls = new ConcurrentHashMap<>();
    /**
     * Has-next flag for each tag, stored only when an envelope reports success.
     */
    private static final ConcurrentHashMap<String, Boolean> hasNextFlags = new ConcurrentHashMap<>();

    /**
     * Raw response body for each tag, written by fetchList before parsing, so it is kept even if
     * parsing later fails.
     */
    private static final ConcurrentHashMap<String, String> responseCache = new ConcurrentHashMap<>();
    /**
     * Decrypted response text for each tag, written by requestList before parsing.
     */
    private static final ConcurrentHashMap<String, String> rawResponses = new ConcurrentHashMap<>();

    /**
     * Returns null when no base URL has been recorded for the tag or when it was removed.
     */
    public static String getBaseUrl(String tag) {
        return baseUrls.get(tag);
    }

    public static String postForString(
            final Map params,
            final String tag,
            String url)
    {
        // Plain request: parameters are sent unencrypted and the body is returned as received, or
        // null on any failure.
        LogUtils2.logControlled(TAG, tag + "_url:" + url);

        String response = null;
        final RequestFuture<String> futureRequest = RequestFuture.newFuture();
        Request request = new StringRequest(
                Request.Method.POST, url, futureRequest, futureRequest)
        {
            @Override
            protected Map<String, String> getParams() {
                // A copy of the map is logged without "vaid"; the unmodified map is still what
                // gets sent.
                if (params != null && params.size() > 0) {
                    // 日志中不输出 vaid
                    Map<String, String> logParams = new HashMap<>(params);
                    logParams.remove("vaid");
                    LogUtils2.logControlled(TAG, tag + "_params:" + logParams.toString());
                }
                return params;
            }
        };
        // Volley retry policy: 2500 ms initial timeout and one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                1,
                1.0f));
        NetworkRequestHelper.getInstance().addRequest(request, futureRequest, tag);
        try {
            // get() blocks the calling thread until the request delivers a body or an error.
            response = futureRequest.get();
            LogUtils2.logControlled(TAG, tag + "_response = " + response);
            if (futureRequest.isCancelled()) {
                futureRequest.cancel(true);
            }
        } catch (InterruptedException | ExecutionException e) {
            // On interruption or a Volley error, response stays null.
            LogUtils2.logError(TAG, "exceptrion:" + e.getMessage());
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "exception:", e);
        }
        return response;
    }

    /**
     * 加密请求参数并解密返回数据，集中处理各请求的错误码
     */
    public static RequestResult requestEncrypted(
            final Map params,
            final String tag,
            String url,
            final String... vapid)
    {
        // Encrypted request. It returns a RequestResult rather than throwing: data holds the
        // decrypted text or null, and code holds 200, an HTTP status or one of the E_CODE values.
        LogUtils2.logControlled(TAG, tag + "_url:" + url);
        // Clearing the tag's base URL first means a reply without one cannot leave a value from an
        // earlier call in place.
        removeBaseUrl(tag);

        // The result starts at code 200 and an empty message. parseNetworkError may fill it from
        // Volley's thread before get() returns here.
        final RequestResult result = new RequestResult();
        final RequestFuture<String> futureRequest = RequestFuture.newFuture();
        Request request = new CacheStringRequest(
                Request.Method.POST, url, futureRequest, futureRequest, vapid)
        {
            @Override
            protected Map<String, String> getParams() {
                if (params != null && params.size() > 0) {
                    // 日志中不输出 vaid
                    Map<String, String> logParams = new HashMap<>(params);
                    logParams.remove("vaid");
                    LogUtils2.logControlled(TAG, tag + "_params:" + logParams);
                }

                // Only the encrypted map is sent; the plain params appear only in the log line
                // above.
                Map<String, String> encryptedParams =
                        SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext())
                                .toSecurityMap(params);
                LogUtils2.logControlled(TAG,
                        tag + "_encrypt_params:" + encryptedParams);
                return encryptedParams;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Records the error text and, when an HTTP reply exists, its status. Example: a
                // 500 reply first sets code 500, then get() throws ExecutionException and the
                // catch below replaces it with 603. A timeout has no networkResponse, so code
                // stays 200 until that same catch runs.
                if (volleyError != null) {
                    result.message = volleyError.toString();
                    NetworkResponse networkResponse = volleyError.networkResponse;
                    if (null != networkResponse) {
                        result.code = networkResponse.statusCode;
                    }
                    LogUtils2.logControlled(TAG, result.code + ": " + result.message);
                }
                return super.parseNetworkError(volleyError);
            }

            @Override
            protected Response parseNetworkResponse(NetworkResponse response) {
                // A null network response yields a null parsed response instead of calling the
                // base parser.
                if (response != null) {
                    LogUtils2.logControlled(TAG, tag +
                            "parseNetworkResponse _response = " +
                            response);
                    return super.parseNetworkResponse(response);
                }
                return null;
            }
        };
        // Tags containing "AppInfoUtils" get a 1000 ms initial timeout; all other tags get 2500
        // ms. Both allow one retry.
        if (tag.contains("AppInfoUtils")) {
            request.setRetryPolicy(new DefaultRetryPolicy(
                    1000,
                    1,
                    1.0f));
        }
        else {
            request.setRetryPolicy(new DefaultRetryPolicy(
                    2500,
                    1,
                    1.0f));
        }
        NetworkRequestHelper.getInstance().addRequest(request, futureRequest, tag);
        try {
            String response = futureRequest.get();
            LogUtils2.logControlled(TAG, tag + "_response = " + response);
            // The body is decrypted before it is stored, so result.data never holds the encrypted
            // text.
            response = SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext()).
                    decryptSafely(response);
            result.data = response;
            // A body that decrypts to null is reported as 602 but is still returned normally, with
            // data null.
            if (response == null) {
                result.code = RequestResult.E_CODE_INVALID_DATA;
            }
            LogUtils2.logControlled(TAG, tag + "_response2 = " + response);
            if (futureRequest.isCancelled()) {
                futureRequest.cancel(true);
            }
            // This early return means the removeBaseUrl call below runs only on the exception
            // paths.
            return result;
        } catch (InterruptedException | ExecutionException e) {
            LogUtils2.logError(TAG, "exceptrion:" +
                    e.getMessage());
            // Interruption or a Volley error sets 603; data stays null.
            result.code = RequestResult.E_CODE_EXCEPTION;
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "exception:", e);
            // Other exceptions only set the message, so code keeps whatever value it had, possibly
            // 200.
            result.message = e.getMessage();
        }
        removeBaseUrl(tag);
        return result;
    }

    /**
     * Encrypted request whose data field must be a JSON array. Each element becomes one
     * objectClass instance, decoded with item deserializers that receive the envelope's base URL.
     * An empty array yields an empty list. An empty response, a failed envelope, a non-array data
     * field or any parse error yields null.
     */
    public static List requestList(Map params, String tag, String url, Class objectClass, String... vapid) {
        RequestResult result = requestEncrypted(params, tag, url, vapid);
        String response = (String) result.data;
        if (!TextUtils.isEmpty(response)) {
            // The decrypted text is stored before parsing, so it is kept even when decoding fails.
            rawResponses.put(tag, response);
            Gson gson = TipsApplication.getGson();
            List list = new ArrayList();
            try {
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                if (!TextUtils.isEmpty(baseResponse.getBaseUrl())) {
                    baseUrls.put(tag, baseResponse.getBaseUrl());
                }
                if (baseResponse.success()) {
                    hasNextFlags.put(tag, baseResponse.hasNext());
                    Object data = baseResponse.getData();
                    LogUtils2.logControlled(TAG, tag + "_data: " + data);
                    // getData() returns an already decoded Object, so it is written back to JSON
                    // and parsed into a tree that can be walked as an array. getAsJsonArray throws
                    // if data is not an array, and the catch below turns that into null.
                    JsonElement jsonElement = new JsonParser().parse(gson.toJson(data));
                    JsonArray jsonArrays = jsonElement.getAsJsonArray();

                    // A fresh Gson is built per call because the deserializers are bound to this
                    // response's base URL.
                    Gson gson2 = new GsonBuilder()
                            .registerTypeAdapter(TipItem.class, new TipItemDeserializer(baseResponse.getBaseUrl()))
                            .registerTypeAdapter(SingleTip.class, new TipJsonDeserializer(baseResponse.getBaseUrl()))
                            .registerTypeAdapter(SubjectAndSceneEntry.class, new SubjectAndSceneItemDeserializer(baseResponse.getBaseUrl()))
                            .create();
                    for (JsonElement jsonArray : jsonArrays) {
                        Object responseData = gson2.fromJson(
                                jsonArray, objectClass);
                        list.add(responseData);
                    }
                    return list;
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Same array decoding as requestList, applied to text the caller already has. No request is
     * sent and no raw text is stored. Only the TipItem and SingleTip deserializers are registered
     * here.
     */
    public static List parseList(String response, String tag, Class objectClass) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = TipsApplication.getGson();
            List list = new ArrayList();
            try {
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                if (!TextUtils.isEmpty(baseResponse.getBaseUrl())) {
                    baseUrls.put(tag, baseResponse.getBaseUrl());
                }
                if (baseResponse.success()) {
                    hasNextFlags.put(tag, baseResponse.hasNext());
                    Object data = baseResponse.getData();
                    LogUtils2.logControlled(TAG, tag + "_data: " + data);
                    JsonElement jsonElement = new JsonParser().parse(gson.toJson(data));
                    JsonArray jsonArrays = jsonElement.getAsJsonArray();

                    Gson gson2 = new GsonBuilder()
                            .registerTypeAdapter(TipItem.class, new TipItemDeserializer(baseResponse.getBaseUrl()))
                            .registerTypeAdapter(SingleTip.class, new TipJsonDeserializer(baseResponse.getBaseUrl()))
                            .create();
                    for (JsonElement jsonArray : jsonArrays) {
                        Object responseData = gson2.fromJson(
                                jsonArray, objectClass);
                        list.add(responseData);
                    }
                    return list;
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Unencrypted counterpart of requestList. It caches the raw body per tag and decodes the
     * elements with the shared Gson, so no base-URL-aware deserializer applies to the items.
     */
    public static List fetchList(Map params, String tag, String url, Class objectClass) {
        String response = postForString(params, tag, url);
        if (!TextUtils.isEmpty(response)) {
            responseCache.put(tag, response);
            Gson gson = TipsApplication.getGson();
            List list = new ArrayList();
            try {
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                if (!TextUtils.isEmpty(baseResponse.getBaseUrl())) {
                    baseUrls.put(tag, baseResponse.getBaseUrl());
                }
                if (baseResponse.success()) {
                    hasNextFlags.put(tag, baseResponse.hasNext());
                    Object data = baseResponse.getData();
                    LogUtils2.logControlled(TAG, tag + "_data: " + data);
                    JsonElement jsonElement = new JsonParser().parse(gson.toJson(data));
                    JsonArray jsonArrays = jsonElement.getAsJsonArray();
                    for (JsonElement jsonArray : jsonArrays) {
                        Object responseData = gson.fromJson(
                                jsonArray, objectClass);
                        list.add(responseData);
                    }
                    return list;
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Encrypted request whose data field is decoded into one objectClass instance, with the
     * TipItem, SingleTip and SuggestionInfo deserializers bound to the envelope's base URL. It
     * returns null on an empty response, a failed envelope or a parse error.
     */
    public static <T> T fetchObject(Map params, String tag, String url, Class<T> objectClass, String... vapid) {
        RequestResult result = requestEncrypted(params, tag, url, vapid);
        String response = (String) result.data;
        String errorMsg = result.message;
        // The code and message are logged at error level on every call, including successful ones.
        LogUtils2.logError(
                TAG,
                "errorCode = " + result.code + ", errorMsg = " + errorMsg);

        if (!TextUtils.isEmpty(response)) {
            Gson gson = TipsApplication.getGson();
            try {
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                if (!TextUtils.isEmpty(baseResponse.getBaseUrl())) {
                    baseUrls.put(tag, baseResponse.getBaseUrl());
                }
                if (baseResponse.success()) {
                    hasNextFlags.put(tag, baseResponse.hasNext());
                    Object data = baseResponse.getData();
                    LogUtils2.logControlled(TAG, tag + "_data: " + data);
                    Gson gson2 = new GsonBuilder()
                            .registerTypeAdapter(TipItem.class, new TipItemDeserializer(baseResponse.getBaseUrl()))
                            .registerTypeAdapter(SingleTip.class, new TipJsonDeserializer(baseResponse.getBaseUrl()))
                            .registerTypeAdapter(SuggestionInfo.class, new SuggestionInfoDeserializer(baseResponse.getBaseUrl()))
                            .create();
                    return gson2.fromJson(
                            gson.toJson(data),
                            objectClass);
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Decodes caller-supplied text into one object with the shared Gson only, so no base-URL-aware
     * deserializer is used.
     */
    public static <T> T parseObject(String response, String tag, Class<T> objectClass) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = TipsApplication.getGson();
            try {
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                if (!TextUtils.isEmpty(baseResponse.getBaseUrl())) {
                    baseUrls.put(tag, baseResponse.getBaseUrl());
                }
                if (baseResponse.success()) {
                    hasNextFlags.put(tag, baseResponse.hasNext());
                    Object data = baseResponse.getData();
                    LogUtils2.logControlled(TAG, tag + "_data: " + data);
                    T responseData = gson.fromJson(
                            gson.toJson(data),
                            objectClass);
                    return responseData;
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns only the decoded data from parseResult, dropping its code; null covers every failure
     * case.
     */
    public static Object parseData(String response, String tag, Class objectClass) {
        RequestResult result = parseResult(response, tag, objectClass);
        return result.data;
    }

    /**
     * Outcomes by case: empty text or a failed envelope keeps code 200 with null data. Success
     * with null data sets 704, then converts "null" to null. Success with data sets 200 and the
     * decoded object. A Gson IO error, syntax error or any other exception overrides the code with
     * 701, 702 or 703.
     */
    public static RequestResult parseResult(String response, String tag, Class objectClass) {
        RequestResult result = new RequestResult();
        if (!TextUtils.isEmpty(response)) {
            Gson gson = TipsApplication.getGson();
            try {
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                if (!TextUtils.isEmpty(baseResponse.getBaseUrl())) {
                    baseUrls.put(tag, baseResponse.getBaseUrl());
                }
                if (baseResponse.success()) {
                    hasNextFlags.put(tag, baseResponse.hasNext());
                    Object data = baseResponse.getData();
                    // The code is set before conversion, so a conversion exception below replaces
                    // it with a 70x code.
                    if (data == null) {
                        result.code = RequestResult.E_CODE_PARSE_NULL_DATA;
                    } else {
                        result.code = 200;
                    }
                    LogUtils2.logControlled(TAG, tag + "_data: " + data);
                    Gson gson2 = new GsonBuilder()
                            .registerTypeAdapter(TipItem.class, new TipItemDeserializer(baseResponse.getBaseUrl()))
                            .registerTypeAdapter(SingleTip.class, new TipJsonDeserializer(baseResponse.getBaseUrl()))
                            .registerTypeAdapter(SuggestionInfo.class, new SuggestionInfoDeserializer(baseResponse.getBaseUrl()))
                            .create();
                    result.data = gson2.fromJson(
                            gson.toJson(data),
                            objectClass);
                }
            } catch (JsonIOException e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
                result.code = RequestResult.E_CODE_IO_EXCEPTION;
            } catch (JsonSyntaxException e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
                result.code = RequestResult.E_CODE_JSON_SYNTAX_EXCEPTION;
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
                result.code = RequestResult.E_CODE_UNKNOWN_FORMAT;
            }
        }
        return result;
    }

    /**
     * Uses the SDK envelope, whose data is already typed as SdkContentEntry, so no second
     * conversion pass is needed. It returns null on an empty response, a failed envelope or a
     * parse error.
     */
    public static SdkContentEntry fetchSdkContent(Map params, String tag, String url, String... vapid) {
        RequestResult result = requestEncrypted(params, tag, url, vapid);
        String response = (String) result.data;
        if (!TextUtils.isEmpty(response)) {
            Gson gson = TipsApplication.getGson();
            try {
                SdkResponse sdkResponse = gson.fromJson(response, SdkResponse.class);
                if (!TextUtils.isEmpty(sdkResponse.getBaseUrl())) {
                    baseUrls.put(tag, sdkResponse.getBaseUrl());
                }
                if (sdkResponse.success()) {
                    hasNextFlags.put(tag, sdkResponse.hasNext());
                    SdkContentEntry data = sdkResponse.getData();
                    LogUtils2.logVerboseAlt(TAG, tag + "_data: " + data);
                    return data;
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, "error : " + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns the removed base URL, or null if none was stored for the tag.
     */
    public static String removeBaseUrl(String tag) {
        return baseUrls.remove(tag);
    }

    /**
     * 请求结果：code 为状态码，message 为错误信息，data 为返回数据
     */
    public static class RequestResult {
        /**
         * 200 by default; otherwise an HTTP status or one of the E_CODE constants below.
         */
        public int code;
        public String message;
        public Object data;

        /**
         * Set by requestEncrypted: 602 when the body decrypts to null, 603 when the request is
         * interrupted or fails.
         */
        public static final int E_CODE_INVALID_DATA = 602;
        public static final int E_CODE_EXCEPTION = 603;

        /**
         * Set only by parseResult, according to the kind of parsing failure or a successful
         * envelope with null data.
         */
        public static final int E_CODE_IO_EXCEPTION = 701;
        public static final int E_CODE_JSON_SYNTAX_EXCEPTION = 702;
        public static final int E_CODE_UNKNOWN_FORMAT = 703;
        public static final int E_CODE_PARSE_NULL_DATA = 704;

        public RequestResult() {
            this.code = 200;
            this.message = "";
        }
    }
}
