/*
 * A Volley string request that can store its response under a custom cache key and, optionally, a
 * fixed max age. The varargs cacheValue picks one of three modes at construction. getCacheKey
 * appends the custom key, ROM version and app-info hash to Volley's key. parseNetworkResponse
 * rewrites Cache-Control only for responses that addMarker has flagged as coming from the network.
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;

import java.io.UnsupportedEncodingException;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

public abstract class CacheStringRequest extends StringRequest {
    /**
     * Set once Volley marks the HTTP exchange complete, which tells a network response apart from
     * a cache hit.
     */
    private boolean parsedFromNet;
    private String requestType = "no_cache";
    private String customCacheKey;
    private int customMaxAge;

    /**
     * Accepted forms are empty or {no_cache}, {cache_no_age, key}, and {cache_with_age, seconds,
     * key}. Any other shape, or a non-numeric seconds value, leaves requestType at no_cache
     * without calling setShouldCache. Example: {cache_with_age, 3600, k} gives a max age of 3600
     * and key k.
     */
    public CacheStringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String... cacheValue) {
        super(method, url, listener, errorListener);
        if (cacheValue.length == 0 || TextUtils.equals(cacheValue[0], "no_cache")) {
            this.requestType = "no_cache";
            this.setShouldCache(false);
        } else if (TextUtils.equals(cacheValue[0], "cache_no_age") && cacheValue.length == 2) {
            this.requestType = "cache_no_age";
            this.customCacheKey = cacheValue[1];
            this.setShouldCache(true);
        } else if (TextUtils.equals(cacheValue[0], "cache_with_age") && cacheValue.length == 3) {
            try {
                this.customMaxAge = Integer.parseInt(cacheValue[1]);
                this.requestType = "cache_with_age";
                this.customCacheKey = cacheValue[2];
                this.setShouldCache(true);
            } catch (Exception e) {
                LogUtils2.logError("CacheStringRequest", "e = " + e.getMessage());
            }
        }

    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        LogUtils2.logControlled("CacheStringRequest", "parseNetworkResponse: mRequestType = " + this.requestType + " mCustomMaxAge = " + this.customMaxAge + " mIsParseFromNet = " + this.parsedFromNet);

        String parsedString;
        try {
            parsedString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsedString = new String(response.data);
        }

        // Replaces the server's caching header so Volley derives expiry from the custom age; a
        // negative age leaves the server header in place.
        if (TextUtils.equals("cache_with_age", this.requestType) && this.customMaxAge >= 0 && this.parsedFromNet) {
            response.headers.put("Cache-Control", "max-age=" + this.customMaxAge);
        }

        return Response.success(parsedString, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        if (TextUtils.equals(tag, "network-http-complete")) {
            this.parsedFromNet = true;
        }

    }

    @Override
    public String getCacheKey() {
        LogUtils2.logControlled("CacheStringRequest", "getCacheKey: mRequestType = " + this.requestType + " superKey = " + super.getCacheKey() + " mCustomCacheKey = " + this.customCacheKey + "/" + ViewUtils.getRomVersion() + "/" + CustomRequestHelper.getAppInfoKey());
        // The key is extended only when caching is on and a custom key exists, giving
        // base/customKey/romVersion/appInfoHash, the same shape CustomRequestHelper.buildCacheKey
        // builds for lookups.
        return !TextUtils.equals("no_cache", this.requestType) && this.customCacheKey != null ? super.getCacheKey() + "/" + this.customCacheKey + "/" + ViewUtils.getRomVersion() + "/" + CustomRequestHelper.getAppInfoKey() : super.getCacheKey();
    }
}
