/*
 * Performs blocking POST requests through Volley and turns the replies into typed objects. request
 * calls sendRequest, which passes the parameters through SecurityUtils.toSecurityMap, queues the
 * request via NetworkRequestHelper, waits on a RequestFuture and decrypts the reply body.
 * parseResponse then checks the JSON envelope's "stat", records its "baseUrl" per tag in a shared
 * static map, and deserializes "data" with a Gson whose adapter rewrites link fields against that
 * base URL. Failures are returned as a Result rather than thrown. Because the future's get()
 * blocks, callers need to be off the main thread.
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.BaseBody;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SecurityUtils;
import com.vivo.Tips.utils.ViewUtils;

import app.launch.NetworkRequestHelper;
import app.result.Result;
import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class NetDataTransfer {

    private static final JsonParser jsonParser = new JsonParser();
    /**
     * Maps a request tag to the last baseUrl parsed for it; each successful envelope overwrites
     * the entry for its tag.
     */
    private static final ConcurrentHashMap BASE_URLS = new ConcurrentHashMap<>();

    /**
     * Copies the envelope fields onto the result only when it is a BaseBody; results of any other
     * type are left unchanged.
     */
    private static void populateBody(String stat, String msg, String baseUrl, Object data) {
        if (data instanceof BaseBody) {
            BaseBody body = (BaseBody) data;
            body.setStat(stat);
            body.setMsg(msg);
            body.setBaseUrl(baseUrl);
        }

    }

    /**
     * Chains sendRequest and parseResponse and turns every failure into an error Result.
     */
    public static Result request(final Map postParams, String tag, String url, Class cls) {

        Result result = sendRequest(postParams, tag, url);
        // Transport, timeout or decryption failures are passed through as an error Result.
        if (!result.isSuccess()) {
            return Result.ofError(result.getError());
        }
        // This default holds when the decrypted body is empty, so an empty reply yields an error
        // Result instead of a null value.
        Result parsed = Result.ofError(new IllegalArgumentException("response is empty..."));
        String response = (String) result.getValue();
        if (!TextUtils.isEmpty(response)) {
            try {
                parsed = parseResponse(response, cls, tag);
                if (!parsed.isSuccess()) {
                    // A parse error is rethrown so that the catch below logs it when it is an
                    // Exception. A Throwable that is not an Exception, such as an Error, is
                    // wrapped without logging.
                    throw parsed.getError();
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable("NetDataTransfer", "error : " + e.getMessage(), e);
                parsed = Result.ofError(e);
            } catch (Throwable e) {
                parsed = Result.ofError(e);
            }
        }
        return parsed;
    }

    /**
     * Returns null for a tag that has never had a successful parse.
     */
    public static String getBaseUrl(String tag) {
        return (String) BASE_URLS.get(tag);
    }

    private static Gson createGson(final String baseUrl, Class clz) {
        return new GsonBuilder().registerTypeAdapter(clz, new AbstractJsonDeserializer() {
            // Resolves the entry's links against baseUrl and appends the device query parameters
            @Override
            void onDeserialized(Object obj) {
                if (obj instanceof PelroTec) {
                    PelroTec entry = (PelroTec) obj;
                    entry.setShareLink(ViewUtils.joinUrl(baseUrl, entry.getShareLink()));
                    entry.setShareIconUri(ViewUtils.joinUrl(baseUrl, entry.getShareIconUri()));
                    entry.setVideoUri(ViewUtils.joinUrl(baseUrl, entry.getVideoUri()));
                    entry.setJumpH5Url(ViewUtils.joinUrl(baseUrl, entry.getJumpH5Url()));
                    if (!TextUtils.isEmpty(entry.getJumpH5Url())) {
                        entry.setJumpH5Url(entry.getJumpH5Url()
                                + (entry.getJumpH5Url().contains("?") ? "&" : "?") + "deviceType=" + ViewUtils.getDeviceType()
                                + "&isiqoo=" + ViewUtils.isIqoo() + "&share=true" + "&jumpApp=true" + "&pageFrom=app");
                    }
                    // The rich-text URL receives only deviceType and isiqoo, without the share,
                    // jumpApp and pageFrom flags.
                    entry.setRichTextUrl(ViewUtils.joinUrl(baseUrl, entry.getRichTextUrl()));
                    if (!TextUtils.isEmpty(entry.getRichTextUrl())) {
                        entry.setRichTextUrl(entry.getRichTextUrl()
                                + (entry.getRichTextUrl().contains("?") ? "&" : "?") + "deviceType=" + ViewUtils.getDeviceType()
                                + "&isiqoo=" + ViewUtils.isIqoo());
                    }
                } else if (obj instanceof SubjectDetailInfoEntry) {
                    // This branch uses the same rewriting as the PelroTec branch, except that
                    // there is no video URI to join.
                    SubjectDetailInfoEntry entry = (SubjectDetailInfoEntry) obj;
                    entry.setShareLink(ViewUtils.joinUrl(baseUrl, entry.getShareLink()));
                    entry.setShareIconUri(ViewUtils.joinUrl(baseUrl, entry.getShareIconUri()));
                    entry.setJumpH5Url(ViewUtils.joinUrl(baseUrl, entry.getJumpH5Url()));
                    if (!TextUtils.isEmpty(entry.getJumpH5Url())) {
                        entry.setJumpH5Url(entry.getJumpH5Url() + (entry.getJumpH5Url().contains("?") ? "&" : "?") + "deviceType=" +
                                ViewUtils.getDeviceType() + "&isiqoo=" + ViewUtils.isIqoo() + "&share=true" + "&jumpApp=true"+ "&pageFrom=app");
                    }
                    entry.setRichTextUrl(ViewUtils.joinUrl(baseUrl, entry.getRichTextUrl()));
                    if (!TextUtils.isEmpty(entry.getRichTextUrl())) {
                        entry.setRichTextUrl(entry.getRichTextUrl()
                                + (entry.getRichTextUrl().contains("?") ? "&" : "?") + "deviceType=" + ViewUtils.getDeviceType()
                                + "&isiqoo=" + ViewUtils.isIqoo());
                    }
                }
            }
        }).create();
    }

    /**
     * request passes no excludeKeys, so the array is empty on that path.
     */
    private static Result sendRequest(final Map postParams, final String tag, String url, String... excludeKeys) {
        LogUtils2.logControlled("NetDataTransfer",tag + "_url:" + url);
        RequestFuture<String> requestFuture = RequestFuture.newFuture();
        Request request = new CacheStringRequest(Request.Method.POST, url, requestFuture, requestFuture, excludeKeys) {
            @Override
            protected Map getParams() {
                // The logged copy is made only for a non-empty map, and removing the key affects
                // the log only, not the parameters that are sent.
                if (postParams != null && postParams.size() > 0) {
                    // "vaid" is left out of the logged parameters
                    Map map = new HashMap(postParams);
                    map.remove("vaid");
                    LogUtils2.logControlled("NetDataTransfer",tag + "_params:" + map);
                }
                // The request sends the map returned by toSecurityMap, not postParams itself; the
                // plain values appear only in the log above.
                Map tempMap = SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext()).toSecurityMap(postParams);
                LogUtils2.logControlled("NetDataTransfer",tag + "_encrypt_params:" + tempMap);
                return tempMap;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                return super.parseNetworkError(error);
            }
        };
        // Sets a 2500 ms initial timeout with one retry. Under Volley's policy, the retry timeout
        // grows by 2500 × 1.0 to 5000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1.0f));
        NetworkRequestHelper.getInstance().addRequest(request, requestFuture, tag);
        Result result;
        try {
            // Blocks until Volley delivers a reply or an error. An error or an interruption
            // surfaces as an exception here and becomes an error Result.
            String response = requestFuture.get();
            LogUtils2.logControlled("NetDataTransfer",tag + "_response = " + response);
            // The body is decrypted before it is returned, and both the raw and the decrypted
            // forms are logged.
            response = SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext()).decrypt(response);
            LogUtils2.logControlled("NetDataTransfer",tag + "_response2 = " + response);
            if (requestFuture.isCancelled()) {
                requestFuture.cancel(true);
            }
            // The success value is the decrypted string, which may be empty; request treats an
            // empty string as an error.
            result = Result.ofSuccess(response);
            return result;
        } catch (Exception e) {
            result = Result.ofError(e);
            return result;
        }
    }

    /**
     * Missing "stat", "msg", "baseUrl" or "data" keys make JsonObject.get return null, and the
     * chained call then throws; request catches that throw.
     */
    private static Result parseResponse(String string, Class cls, String tag) {
        JsonObject rootObj = jsonParser.parse(string).getAsJsonObject();


        String stat = rootObj.get("stat").getAsString();
        String msg = rootObj.get("msg").getAsString();

        // Only the stat "200" is accepted. For example, stat "500" with msg "busy" gives the error
        // "stat is 500,with msg is busy".
        if (!"200".equals(stat)) {
            return Result.ofError(new IllegalArgumentException("stat is " + stat + ",with msg is " + msg ));
        }

        String baseUrl = rootObj.get("baseUrl").getAsString();
        // The base URL is stored before "data" is parsed, so a later failure on "data" still
        // leaves it recorded for getBaseUrl.
        BASE_URLS.put(tag, baseUrl);
        JsonObject dataObj = rootObj.get("data").getAsJsonObject();
        // A fresh Gson is built for each response so the adapter joins links against this
        // response's own baseUrl.
        Gson gson = createGson(baseUrl, cls);
        Object ret = gson.fromJson(dataObj, cls);
        populateBody(stat, msg, baseUrl, ret);
        return Result.ofSuccess(ret);
    }
}
